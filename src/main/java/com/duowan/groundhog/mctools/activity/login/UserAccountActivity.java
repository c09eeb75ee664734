/*
 * Shows which external accounts are bound and starts binding. onResume reads the YY id and QQ open
 * id stored on MyApplication; for each one present, it shows the account text, makes that row
 * unclickable and hides its bind hint. Tapping the YY row opens UserBindYYActivity. Tapping the QQ
 * row runs a Tencent QQ login whose callbacks go to loginListener, and onActivityResult forwards
 * the login's results to the Tencent SDK so that the listener receives them.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.core.log.Analytics;
import com.selbezo.model.entity.QQInfoRespone;
import com.selbezo.util.StringUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

/**
 * 账号绑定界面
 */
public class UserAccountActivity extends BaseActionBarActivity implements View.OnClickListener {

    protected final String tag = "UserAccountActivity";

    String userName;
    String openId;
    QQInfoRespone qqInfo;
    Tencent tencent;
    /**
     * Both listeners are built with this activity when the instance is created, so the same
     * objects serve every login attempt.
     */
    IUiListener loginListener = new QqLoginListener(this);
    IUiListener userInfoListener = new QqUserInfoListener(this);
    Handler handler = new UserAccountHandler(this);


    /**
     * The Tencent instance is created once and then reused. A valid session is logged out first,
     * so every tap asks for a new login with the "all" scope.
     */
    private void loginByQq() {
        if (tencent == null) {
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        }
        Analytics.getInstance().writeLog("loginbyqq", "login...");
        Analytics.getInstance().flush();
        if (!tencent.isSessionValid()) {
            tencent.login(this, "all", loginListener);
        } else {
            tencent.logout(this);
            tencent.login(this, "all", loginListener);
        }
    }

    void logoutQq() {
        if (tencent != null)
            tencent.logout(this);
    }

    View yyBindButton;
    View qqBindButton;

    /**
     * Updates only the QQ account text; unlike onResume, it leaves the row clickable and the bind
     * hint visible.
     */
    protected void refreshBindInfo() {
        MyApplication myApplication = (MyApplication) getApplication();
        if (!StringUtil.isBlank(myApplication.getQqOpenId())) {
            TextView qq_account_tv = (TextView) findViewById(R.id.qq_account);
            qq_account_tv.setText(getResources().getString(R.string.mc_bind_qq_account) + myApplication.getQqNickname());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // data may be null, so its action is read only behind a null check.
        Analytics.getInstance().writeLog("login", "-->onActivityResult " + requestCode + " resultCode=" + resultCode + ", intent:" + (data == null ? "null" : data.getAction()));
        Analytics.getInstance().flush();
        // QQ login / API request codes
        if (requestCode == 11101 ||
                requestCode == 10102) {
            // Other request codes skip the Tencent SDK and go only to the superclass.
            Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yy_account_container:
                Intent intent = new Intent(this, UserBindYYActivity.class);
                startActivity(intent);
                break;
            case R.id.qq_account_container:
                loginByQq();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_bind);
        TextView titleTv = (TextView) findViewById(R.id.title_1);
        titleTv.setText(getResources().getString(R.string.mc_set_account_title));
        yyBindButton = findViewById(R.id.yy_account_container);
        yyBindButton.setOnClickListener(this);
        qqBindButton = findViewById(R.id.qq_account_container);
        qqBindButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication myApplication = (MyApplication) getApplication();
        // A bound account is shown as label plus id. A blank id leaves the row as laid out and
        // still clickable.
        if (!StringUtil.isBlank(myApplication.getYyId())) {
            TextView yy_account_tv = (TextView) findViewById(R.id.yy_account);
            yy_account_tv.setText(getResources().getString(R.string.mc_bind_yy_account) + myApplication.getYyId());
            yyBindButton.setClickable(false);
            View v = findViewById(R.id.yy_account_bind_tv);
            v.setVisibility(View.GONE);
        }
        if (!StringUtil.isBlank(myApplication.getQqOpenId())) {
            TextView qq_account_tv = (TextView) findViewById(R.id.qq_account);
            qq_account_tv.setText(getResources().getString(R.string.mc_bind_qq_account) + myApplication.getQqNickname());
            qqBindButton.setClickable(false);
            View v = findViewById(R.id.qq_account_bind_tv);
            v.setVisibility(View.GONE);

        }
    }
}
