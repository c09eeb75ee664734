/*
 * Shows the screen reached after a VIP payment. It reads three intent extras and picks one of two
 * layouts: a renewal bar when the keep-VIP flag is set, or a new-member banner plus a duration and
 * expiry bar otherwise. Construction stops early with a toast and finish when the duration extra
 * is missing, so initViews only runs with a non-null duration.
 */
package com.duowan.groundhog.mctools.activity.vip;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.pay.BasePayActivity;
import com.selbezo.util.DateUtil;
import com.selbezo.util.ToastUtil;

public class VipPayDoneActivity extends BasePayActivity {

    private boolean keepVip;
    private long expireTime;
    private String vipDuration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras default to false and 0. Only the duration string is checked, so an absent
        // expiry still reaches the date formatter as 0.
        keepVip = getIntent().getBooleanExtra("EXTRA_BOOL_KEEP_VIP", false);
        vipDuration = getIntent().getStringExtra("EXTRA_STRING_VIP_DURATION");
        expireTime = getIntent().getLongExtra("EXTRA_LONG_VIP_EXPIRE", 0);
        // Checked before setContentView, so a launch without a duration never inflates the layout.
        if (vipDuration == null) {
            ToastUtil.showToast(MyApplication.getInstance(), "参数错误");
            finish();
        } else {
            setContentView(R.layout.vip_pay_done_activity);
            initViews();
        }
    }

    private void initViews() {
        setActionBarTitle("盒子会员");
        getSupportActionBar().getCustomView().setBackgroundColor(getResources().getColor(R.color.vip_blue_background));
        String months = vipDuration;
        String expire = DateUtil.format(expireTime, DateUtil.DATE_FORMAT);

        // Both branches write into views with the ids text_months and text_expire, but each looks
        // them up inside its own bar, so the ids can repeat across the two bars; only the
        // new-member branch adds label text in front of the values.
        if (keepVip) {
            ((ImageView) findViewById(R.id.image_done)).setImageResource(R.drawable.vip_keep_done);
            View bar = findViewById(R.id.bar_keep_vip);
            bar.setVisibility(View.VISIBLE);
            ((TextView) bar.findViewById(R.id.text_months)).setText(months);
            ((TextView) bar.findViewById(R.id.text_expire)).setText(expire);
        } else {
            ((ImageView) findViewById(R.id.image_done)).setImageResource(R.drawable.vip_new_done);
            findViewById(R.id.bar_new_vip).setVisibility(View.VISIBLE);
            View bar = findViewById(R.id.bar_days);
            bar.setVisibility(View.VISIBLE);
            ((TextView) bar.findViewById(R.id.text_months)).setText("会员有效期：" + months);  // 时长
            ((TextView) bar.findViewById(R.id.text_expire)).setText("会员到期时间：" + expire); // 到期时间
        }


        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
