/*
 * Status screen for a user without a membership. After the shared setup it attaches all three
 * fragments with privileges hidden and wires the join button to open payment as a first purchase;
 * the shared setup skips the avatar for this class.
 */
package com.duowan.groundhog.mctools.activity.vip;

import android.os.Bundle;
import android.view.View;

import com.duowan.groundhog.mctools.R;

/**
 * VIP状态为未开通
 *
 */
public class VipStateNoPayActivity extends VipStateActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_state_no_pay);
        initViews();
    }

    @Override
    protected boolean shouldShowPrivilege() {
        return false;
    }

    @Override
    protected void initViews() {
        super.initViews();
        initPrivilegeFragment();
        initPropFragment();
        initCoinFragment();
        // Wired after the shared setup; onClick defers to the base first, so the back button still
        // works.
        findViewById(R.id.join_vip).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.join_vip:
                jumpToPay(false);
                break;
        }
    }

}
