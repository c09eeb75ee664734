/*
 * Shows the user's withdrawal status and lets them ask to withdraw their reward balance. initViews
 * finds the views and attaches listeners, then fetchExtractDetail loads the withdrawal detail into
 * extractDetail, and bindExtractDetail copies it into those views. onClick routes taps to a repeat
 * of the fetch, to the account setting or record screens, to a fixed in-app link, or to
 * requestExtract, which opens a success screen carrying the server's result. Every network
 * callback stops once the fragment is detached.
 */
package com.duowan.groundhog.mctools.activity.reward;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseFragment;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.model.entity.reward.RewardExtractDetailResult;
import com.selbezo.model.entity.reward.RewardExtractSuccessResult;
import com.selbezo.netapi.ApiClient;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.netapi.response.ResponseCallback;
import com.selbezo.util.ToastUtil;

public class RewardExtractFragment extends BaseFragment implements View.OnClickListener {
    private View gotoAccountSettingBtn;
    private View noAccountLayout;
    private View noNetLayout;
    private TextView accountTxt;
    private TextView modifyTxt;
    private TextView lastExtractTime;
    private TextView currentExtractTime;
    private TextView handlingChargeTxt;
    private Button extractRequestBtn;
    private TextView extractRequestTip;
    private TextView extractRecordTxt;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.reward_extract_fragment, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // initViews must run before the fetch, because bindExtractDetail writes into the views it
        // assigns.
        super.onActivityCreated(savedInstanceState);
        initViews();
        fetchExtractDetail();
    }

    /**
     * Last detail returned with a success flag; it stays null until then, and bindExtractDetail
     * checks for that.
     */
    private RewardExtractDetailResult extractDetail;

    private void fetchExtractDetail() {
        ApiClient.getInstance().getExtractDetail(MyApplication.getInstance().getCookieParams(), MyApplication.getInstance().getUserId(), new ResponseCallback<ApiResponse<RewardExtractDetailResult>>() {
            @Override
            public void onSuccess(ApiResponse<RewardExtractDetailResult> result) {
                if (!isAdded()) {
                    return;
                }
                // Needs isSuccess as well as a body; a response without it changes nothing and
                // shows no message.
                if (result != null && result.isSuccess() && result.getResult() != null) {
                    extractDetail = result.getResult();
                    bindExtractDetail();
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                if (!isAdded()) {
                    return;
                }
                ToastUtil.showMessage(getActivity(), message);
            }

            @Override
            public boolean isCanceled() {
                if (!isAdded()) {
                    return true;
                }
                return false;
            }
        });
    }

    private void initViews() {
        // The same button is fetched again into gotoAccountSettingBtn below; its click goes to
        // onClick.
        getView().findViewById(R.id.goto_account_setting_btn).setOnClickListener(this);
        TextView  attentionText = (TextView) getView().findViewById(R.id.extract_attention);
        // setFlags replaces every paint flag with underline alone, which drops anti-aliasing, so
        // the next line turns it back on. The same applies to modifyTxt.
        attentionText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        attentionText.getPaint().setAntiAlias(true);//抗锯齿
        attentionText.setOnClickListener(this);
        gotoAccountSettingBtn = getView().findViewById(R.id.goto_account_setting_btn);
        noAccountLayout = getView().findViewById(R.id.no_account_layout);
        noNetLayout = getView().findViewById(R.id.no_net_layout);
        accountTxt = (TextView) getView().findViewById(R.id.account_txt);
        modifyTxt = (TextView) getView().findViewById(R.id.modify);
        modifyTxt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        modifyTxt.getPaint().setAntiAlias(true);//抗锯齿
        modifyTxt.setOnClickListener(this);
        lastExtractTime = (TextView) getView().findViewById(R.id.last_extract_time);
        currentExtractTime = (TextView) getView().findViewById(R.id.current_extract_time);
        handlingChargeTxt = (TextView) getView().findViewById(R.id.handling_charge_txt);
        extractRequestTip = (TextView) getView().findViewById(R.id.extract_request_tip);
        extractRecordTxt = (TextView) getView().findViewById(R.id.extract_record_txt);
        extractRecordTxt.setOnClickListener(this);
        extractRequestBtn = (Button) getView().findViewById(R.id.extract_request_btn);
        extractRequestBtn.setOnClickListener(this);
        // The retry button repeats fetchExtractDetail through onClick.
        getView().findViewById(R.id.btn_connect).setOnClickListener(this);
    }

    /**
     * canPick equal to 1 enables the request button; any other value disables it. Each text is
     * written only when the server sends a non-empty value, so otherwise the layout's text stays.
     * The account line and the "modify" label change only when account info is present.
     */
    private void bindExtractDetail() {
        if (extractDetail != null && extractDetail.item != null) {
            if (extractDetail.item.canPick == 1) {
                extractRequestBtn.setEnabled(true);
            } else {
                extractRequestBtn.setEnabled(false);
            }
            if (!TextUtils.isEmpty(extractDetail.item.lastPeriods)) {
                // The period string is placed after a fixed label through %s.
                lastExtractTime.setText(String.format("上次提现周期: %s", extractDetail.item.lastPeriods));
            }
            if (!TextUtils.isEmpty(extractDetail.item.currentPeriods)) {
                currentExtractTime.setText(String.format("本次提现周期: %s", extractDetail.item.currentPeriods));
            }
            if (!TextUtils.isEmpty(extractDetail.item.pickText)) {
                handlingChargeTxt.setText(extractDetail.item.pickText);
            }
            if (!TextUtils.isEmpty(extractDetail.item.tipText)) {
                extractRequestTip.setText(extractDetail.item.tipText);
            }
            if (extractDetail.tipUser != null && extractDetail.tipUser.accountInfo != null) {
                accountTxt.setText(extractDetail.tipUser.accountInfo);
                modifyTxt.setText("修改");
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_connect:
                fetchExtractDetail();
                break;
            case R.id.modify:
            // Both the modify link and the account setting button open the same account setting
            // screen.
            case R.id.goto_account_setting_btn:
                startActivity(new Intent(getActivity(), RewardAccountSettingActivity.class));
                break;
            case R.id.extract_request_btn:
                requestExtract();
                break;
            case R.id.extract_record_txt:
                startActivity(new Intent(getActivity(), RewardRecordActivity.class));
                break;
            case R.id.extract_attention:
                // Hands a fixed in-app link to AppHelper2.handleUrlClick, which decides how to
                // open it.
                AppHelper2.handleUrlClick((Context) getActivity(), "selbezo://2/138409");
                break;
        }
    }

    /**
     * Sends only the cookie parameters, with no user id. On success the result body is passed to
     * ExtractSuccessActivity under the extra key "result", so RewardExtractSuccessResult must be a
     * type putExtra accepts. A reply without the success flag shows nothing.
     */
    private void requestExtract() {
        ApiClient.getInstance().extractReward(MyApplication.getInstance().getCookieParams(), new ResponseCallback<ApiResponse<RewardExtractSuccessResult>>() {
            @Override
            public void onSuccess(ApiResponse<RewardExtractSuccessResult> result) {
                if (!isAdded()) {
                    return;
                }
                if (result != null && result.isSuccess()) {
                    startActivity(new Intent(getActivity(), ExtractSuccessActivity.class).putExtra("result", result.getResult()));
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                if (!isAdded()) {
                    return;
                }
                ToastUtil.showMessage(getActivity(), message);
            }

            @Override
            public boolean isCanceled() {
                if (!isAdded()) {
                    return true;
                }
                return false;
            }
        });
    }
}
