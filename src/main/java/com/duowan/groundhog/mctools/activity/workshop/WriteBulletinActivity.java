/*
 * Lets a workshop member write a bulletin with a title, a body and a public flag, and publish it
 * to the workshop named by the workshopId extra. onCreate reads the id and inflates the layout;
 * initActionBar then wires the custom bar, the fields and their length filters, and focusInput
 * raises the keyboard. submitBulletin checks the text, blocks repeat submits through canSubmit and
 * sends the request, whose callback receives this activity.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.mycontribute.ContributeHelper;
import com.selbezo.app.api.ApiClient;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;
import com.umeng.message.PushAgent;

import java.util.Timer;

/**
 * 编写工作室公告
 */
public class WriteBulletinActivity extends AppCompatActivity {

    /**
     * 0 when the intent has no workshopId extra.
     */
    private long workshopId;

    TextView submitProgress;
    private EditText titleEdit;
    private EditText contentEdit;
    private CheckBox publicCheckBox;

    Context appContext;

    /**
     * Cleared while a publish request is running, so that repeat taps only get a toast; the
     * no-network branch sets it back at once.
     */
    boolean canSubmit = true;

    private void initActionBar() {

        ActionBar ab = getSupportActionBar();
        final ActionBar.LayoutParams viewParams = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View view = LayoutInflater.from(this).inflate(R.layout.write_bulletin_action_bar, null);

        view.findViewById(R.id.cancel).setOnClickListener(new BulletinCloseClickListener(this));

        ab.setCustomView(view, viewParams);
        ab.setDisplayHomeAsUpEnabled(false);
        ab.setDisplayShowTitleEnabled(false);
        ab.setDisplayShowCustomEnabled(true);
        ab.setDisplayShowHomeEnabled(false);

        // These lookups need the content view, so initActionBar must run after setContentView.
        submitProgress = (TextView) findViewById(R.id.submit_progress);
        titleEdit = (EditText) findViewById(R.id.bulletin_title);
        contentEdit = (EditText) findViewById(R.id.bulletin_content);
        publicCheckBox = (CheckBox) findViewById(R.id.bulletin_public);

        // Typing is capped at 20 and 2000 characters, with these toast messages; submitBulletin
        // checks the same upper bounds again and adds minimum lengths.
        titleEdit.setFilters(new InputFilter[]{new MaxLengthInputFilter(this, this, 20, "标题不能大于20个字")});
        contentEdit.setFilters(new InputFilter[]{new MaxLengthInputFilter(this, this, 2000, "内容不能大于2000个字")});

        findViewById(R.id.submit).setOnClickListener(new BulletinSubmitClickListener(this));
    }

    final void hideKeyboard() {
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    final void submitBulletin() {
        if (!canSubmit) {
            ToastUtil.showShortDirect(appContext, "正在发布中，请稍候...");
            return;
        }

        String title = titleEdit.getText().toString();

        if (StringUtil.isBlank(title)) {
            ToastUtil.showShortDirect(this, "请输入标题");
            return;
        }

        // Accepted titles are 5 to 20 characters long; e.g. a 4-character title is rejected here.
        if (title.length() < 5) {
            ToastUtil.showShortDirect(this, "标题不能少于5个字");
            return;
        }

        if (title.length() > 20) {
            ToastUtil.showShortDirect(this, "标题不能大于20个字");
            return;
        }

        // Blank lines are collapsed before any check, so the 10 to 2000 character bounds apply to
        // the collapsed text.
        String content = ContributeHelper.collapseBlankLines(contentEdit.getText().toString());

        if (StringUtil.isBlank(content)) {
            ToastUtil.showShortDirect(this, "请输入内容");
            return;
        }

        if (content.length() < 10) {
            ToastUtil.showShortDirect(this, "内容不能少于10个字");
            return;
        }

        if (content.length() > 2000) {
            ToastUtil.showShortDirect(this, "内容不能大于2000个字");
            return;
        }

        // Locked before the request is sent, so a second tap while the call is running is refused.
        canSubmit = false;

        hideKeyboard();

        submitProgress.setVisibility(View.VISIBLE);

        if (NetToolUtil.isNetworkAvailable(this)) {
            // The public checkbox is sent as 1 when ticked and 0 otherwise.
            ApiClient.getWorkshopApi().publishBulletin(workshopId, title, content, publicCheckBox.isChecked() ? 1 : 0, new BulletinSubmitCallback(this));
        } else {
            canSubmit = true;
            submitProgress.setVisibility(View.GONE);
            ToastUtil.showResDirect(getApplicationContext(), R.string.network_disconnected);
        }

    }

    /**
     * Focuses the title field when it is visible, otherwise the body. The keyboard is requested
     * 200ms later by a Timer task.
     */
    public void focusInput() {
        EditText editText = titleEdit.getVisibility() == View.VISIBLE ? titleEdit : contentEdit;

        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();

        Timer timer = new Timer();
        timer.schedule(new ShowKeyboardTask(this, editText), 200);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate and cleared in onDestroy; the "publishing" toast in
        // submitBulletin uses it.
        appContext = this;

        workshopId = getIntent().getLongExtra("workshopId", 0);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_bulletin);

        initActionBar();
        focusInput();

        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    public void onDestroy() {
        appContext = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        hideKeyboard();
        super.onBackPressed();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch-down that reaches the activity, meaning no child view consumed it, hides the
        // keyboard.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideKeyboard();
        }
        return super.onTouchEvent(event);
    }

}
