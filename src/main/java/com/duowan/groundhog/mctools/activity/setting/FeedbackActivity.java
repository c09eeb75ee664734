/*
 * Hosts the feedback screen, with three clickable rows. One opens the carrier selection dialog,
 * one requests a forum from the forum API, and one opens the network FAQ in the in-app web
 * activity. On creation it syncs the feedback agent and fills the carrier label from the stored
 * operator_selected preference.
 */
package com.duowan.groundhog.mctools.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.duowan.groundhog.mctools.activity.dialog.DialogFactory;
import com.duowan.groundhog.mctools.activity.web.WebNormalActivity;
import com.selbezo.app.api.ApiClient;
import com.selbezo.pesdk.mcfloat.util.LauncherUtil;
import com.selbezo.util.StatisticsUtil;
import com.umeng.fb.FeedbackAgent;

public class FeedbackActivity extends BaseActionBarActivity implements View.OnClickListener {
    private FeedbackAgent feedbackAgent;
    private LinearLayout contactLayout;
    private LinearLayout webLayout;

    public void finish() {
        super.finish();
    }

    /**
     * Dispatches by view id. The carrier row logs a statistics event before the dialog opens, and
     * the dialog's updater receives this activity.
     */
    @Override
    public void onClick(View v) {
        Intent i;
        switch (v.getId()) {
            case R.id.modify_feedback_type:
                StatisticsUtil.onEvent(this, "network_modify", null);
                DialogFactory.showOperatorSelectDialog(this, new FeedbackTextUpdater(this));
                break;
            case R.id.contact_layout:
                // The click only starts the request. Whatever follows is left to the callback,
                // which receives this activity.
                ApiClient.getForumApi().loadForum(0, 7L, new ForumOpenCallback(this));
                break;
            case R.id.network_faq_layout:
                // The page title comes from a string resource. The title and address are passed as
                // the title and url extras.
                i = new Intent(FeedbackActivity.this, WebNormalActivity.class);
                i.putExtra("title", getResources().getString(R.string.networkFaq));
                i.putExtra("url", "http://help.example/box/article/app/101995.html");
                startActivity(i);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setActionBarTitle("问题反馈");
        findViewById(R.id.modify_feedback_type).setOnClickListener(this);
        this.contactLayout = (LinearLayout) findViewById(R.id.contact_layout);
        this.webLayout = (LinearLayout) findViewById(R.id.network_faq_layout);
        this.contactLayout.setOnClickListener(this);
        this.webLayout.setOnClickListener(this);
        feedbackAgent = new FeedbackAgent(this);
        feedbackAgent.sync();
        // A missing key reads as 0, the automatic default. Stored values 0 to 3 map to the labels
        // below, and any other value leaves the label empty.
        int type = LauncherUtil.getPrefs(Context.MODE_PRIVATE).getInt("operator_selected", 0);
        String operatorLabel = "";
        switch (type) {
            case 0:
                operatorLabel = "自动(默认)";
                break;
            case 1:
                operatorLabel = "电信";
                break;
            case 2:
                operatorLabel = "移动";
                break;
            case 3:
                operatorLabel = "联通";
                break;
        }
        ((TextView) findViewById(R.id.feedback_type_text)).setText(operatorLabel);
    }

}
