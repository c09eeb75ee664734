/*
 * Status screen for an expired membership. It sets its layout, runs the shared initViews, attaches
 * all three fragments with privileges shown, sets the expired tip, and wires a right-hand action
 * that opens payment as a renewal.
 */
package com.duowan.groundhog.mctools.activity.vip;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;

/**
 * VIP状态已过期
 *
 */
public class VipStateHasExpiredActivity extends VipStateActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_state_has_expired);
        initViews();
    }

    @Override
    protected void initViews() {
        super.initViews();
        initPrivilegeFragment();
        initPropFragment();
        initCoinFragment();
        TextView tipTv = (TextView) findViewById(R.id.top_tips);
        // Set after the shared setup, which does not touch this view.
        tipTv.setText("已过期");
        findViewById(R.id.right_tv).setVisibility(View.VISIBLE);
        findViewById(R.id.right_tv).setOnClickListener(this);
    }

    @Override
    protected boolean shouldShowPrivilege() {
        return true;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.right_tv:
                jumpToPay(true);
                break;
        }
    }
}
