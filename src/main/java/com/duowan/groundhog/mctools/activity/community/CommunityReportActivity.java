/*
 * Lets the user report a post or comment: pick one of six reason rows, enter the captcha text, and
 * submit. onCreate reads postId and commentId from the intent, with -1 when absent, then initViews
 * binds the listeners and starts the first captcha load. submitReport checks, in order, that a
 * reason is chosen, that the text field is non-empty and that a network connection exists, and
 * only then calls reportPost with the chosen type tag and the captcha id.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.app.api.ApiClient;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;

public class CommunityReportActivity extends BaseActionBarActivity {

    ArrayList<String> reportTypes = new ArrayList<String>();
    CheckBox selectedCheckBox;
    EditText contentEdit;
    ImageView captchaImage;
    String captchaId;
    Button uploadButton;
    Button submitButton;

    // 帖子id和评论id
    long postId;
    long commentId;
    String content;

  
    private void initViews() {
        submitButton = (Button) findViewById(R.id.submit);
        uploadButton = (Button) findViewById(R.id.upload);
        contentEdit = (EditText) findViewById(R.id.report_content);
        captchaImage = (ImageView) findViewById(R.id.image_captcha);

        submitButton.setOnClickListener(new ReportSubmitClickListener(this));
        uploadButton.setOnClickListener(new FinishClickListener(this));
        findViewById(R.id.editCaptcha).setOnClickListener(new CaptchaRefreshClickListener(this));
        captchaImage.setOnClickListener(new ReloadCaptchaClickListener(this));
        loadCaptcha();

        findViewById(R.id.type_normal_layout).setOnClickListener(new ReportReasonClickListener(this));
        findViewById(R.id.type_spam_layout).setOnClickListener(new ReportImageClickListener(this));
        findViewById(R.id.type_offence_layout).setOnClickListener(new ReportSubmitOptionClickListener(this));
        findViewById(R.id.type_adv_layout).setOnClickListener(new ReportFirstClickListener(this));
        findViewById(R.id.type_child_layout).setOnClickListener(new ReportSecondClickListener(this));
        findViewById(R.id.type_ts_layout).setOnClickListener(new ReportOptionClickListener(this));
    }

    /**
     * Keeps single selection by hand across checkboxes in separate rows. The checkbox's String tag
     * is the report type that is sent. Tapping the row that is already selected changes nothing,
     * so a reason can be switched but never cleared.
     */
    final void selectReportType(View view) {
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.type_checkbox);
        String type = (String) checkBox.getTag();
        if (selectedCheckBox != null && type.equals(selectedCheckBox.getTag())) {
            // 本身已经被选中
        } else {
            if (selectedCheckBox != null) {
                selectedCheckBox.setChecked(false);
            }
            checkBox.setChecked(true);
            selectedCheckBox = checkBox;
        }
    }

    /** 加载验证码 */
    final void loadCaptcha() {
        if (NetToolUtil.isNetworkAvailable(this)) {
            // The captcha id is emptied before the loader thread starts. Without a network
            // connection only a toast is shown and the previous id stays.
            captchaId = "";
            new CaptchaLoadThread(this).start();
        } else {
            ToastUtil.showShortDirect(getApplicationContext(), getResources().getString(R.string.network_invalidate));
        }
    }

    /** 提交举报 */
    final void submitReport() {
        if (selectedCheckBox == null) {
            ToastUtil.showShortDirect(this, "请选择举报类型");
        } else if (contentEdit.getText() == null || "".equals(contentEdit.getText().toString())) {
            ToastUtil.showShortDirect(this, "请输入验证码");
        } else {
            if (NetToolUtil.isNetworkAvailable(this)) {
                content = contentEdit.getText().toString().trim();
                String type = (String) selectedCheckBox.getTag();
                // commentId is passed last, after the callback. It is -1 when the intent had no
                // commentId.
                ApiClient.api().reportPost(postId, captchaId, type, content, new ReportApiCallback(this),
                        commentId);

            } else {
                ToastUtil.showShortDirect(getApplicationContext(), getResources().getString(R.string.network_invalidate));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN shifts the window, rather than resizing it, when the keyboard covers the
        // input fields.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.community_report);
        setActionBarTitle("社区举报");

        commentId = this.getIntent().getLongExtra("commentId", -1);
        postId = this.getIntent().getLongExtra("postId", -1);
        initViews();
    }
}
