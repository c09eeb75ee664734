/*
 * Status screen for an active membership, built like the expired one, with a renewal action on the
 * right and a tip showing the remaining days. The tip comes from the first entry of the
 * application's cached VIP list after initViews has finished.
 */
package com.duowan.groundhog.mctools.activity.vip;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.selbezo.model.entity.vip.ApiUserVipInfo;

import java.util.List;

/**
 * VIP状态为已开通
 *
 */
public class VipStateHasPayActivity extends VipStateActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_state_has_pay);
        initViews();
        TextView tipTv = (TextView) findViewById(R.id.top_tips);
        List<ApiUserVipInfo> vipList = MyApplication.getInstance().vipInfoList;
        // When the cached list is null, the tip keeps the text from its layout.
        if (vipList != null && vipList.get(0) != null) {
            // For example, 5 remaining days shows a five-days-left text; zero or a negative count
            // shows the expires-today text.
            if (vipList.get(0).remainDays > 0) {
                tipTv.setText(vipList.get(0).remainDays + "天后到期");
            } else {
                tipTv.setText("今天到期");
            }
        }
    }

    @Override
    protected boolean shouldShowPrivilege() {
        return true;
    }

    @Override
    protected void initViews() {
        super.initViews();
        initPrivilegeFragment();
        initPropFragment();
        initCoinFragment();
        findViewById(R.id.right_tv).setVisibility(View.VISIBLE);
        findViewById(R.id.right_tv).setOnClickListener(this);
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
