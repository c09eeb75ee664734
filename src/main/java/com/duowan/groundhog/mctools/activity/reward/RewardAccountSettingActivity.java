/*
 * Lets a user edit the payout details (real name, account and phone) of a reward account, with
 * every submission gated behind an SMS code. The details come from the "tipUser" intent extra or,
 * when that is absent, from getRewardAccount. refreshViews copies them into the form on resume and
 * after each fetch. The submit button validates the form and opens showVerifyDialog with type 1,
 * which sends a code and submits once four characters are typed. The phone-change link uses type 2
 * instead: a correct code opens showPhoneEditDialog, whose new number loops back into a type 1
 * verification.
 */
package com.duowan.groundhog.mctools.activity.reward;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.widget.VerifyCodeView;
import com.selbezo.model.entity.reward.RewardAccountResult;
import com.selbezo.model.entity.reward.TipUser;
import com.selbezo.netapi.ApiClient;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.netapi.response.ResponseCallback;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.DensityUtil;
import com.selbezo.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * <p/>
 * 修改提现信息页面
 */
public class RewardAccountSettingActivity extends BaseActionBarActivity {

    private TextView extractTipTxt;
    /**
     * Server-side snapshot of the payout details. It stays null until the extra or the fetch
     * supplies it, and it is the baseline for hasChanges and the phone-change dialog.
     */
    private TipUser tipUser;
    private EditText nameEdit;
    private EditText accountEdit;
    private EditText phoneEdit;
    private TextView telModifyBtn;
    private TextView telModifyTip;
    private Button requestBtn;
    private TextView commitTipTxt;
    /**
     * Created on the activity's thread, so the delayed dismissal posted after a successful submit
     * runs on the UI thread.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reward_setting_account_layout);
        setActionBarTitle("修改提现信息");
        tipUser = (TipUser) getIntent().getSerializableExtra("tipUser");
        initViews();

        // Without an extra the form keeps its layout defaults until getRewardAccount answers.
        // onResume still calls refreshViews, which does nothing while tipUser is null.
        if (tipUser == null) {
            fetchTipUser();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate on first start, so data passed in the intent
        // reaches the form here rather than in onCreate.
        refreshViews();
    }

    private void initViews() {
        extractTipTxt = (TextView) findViewById(R.id.extract_setting_tip_txt);
        commitTipTxt = (TextView) findViewById(R.id.commit_tip_txt);
        telModifyBtn = (TextView) findViewById(R.id.tel_modify);
        // setFlags replaces the paint's existing flags, which is why anti-aliasing is set again on
        // the next line.
        telModifyBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        telModifyBtn.getPaint().setAntiAlias(true);
        telModifyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 2 verifies the currently bound number before a new one may be entered.
                showVerifyDialog(2, tipUser.tel);
            }
        });
        telModifyTip = (TextView) findViewById(R.id.tel_modify_tip);
        nameEdit = (EditText) findViewById(R.id.edit_name);
        accountEdit = (EditText) findViewById(R.id.edit_account);
        phoneEdit = (EditText) findViewById(R.id.edit_phone);

        requestBtn = (Button) findViewById(R.id.extract_request_btn);
        requestBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: empty fields, unchanged data, phone length. The first
                // failure shows a toast and stops, so an unchanged form never triggers an SMS.
                if (isEmptyText(nameEdit) || isEmptyText(accountEdit) || isEmptyText(phoneEdit)) {
                    ToastUtil.show(getApplicationContext(), "请填写完您的所有信息！");
                    return;
                }

                if (!hasChanges()) {
                    ToastUtil.show(getApplicationContext(), "您没有任何修改！");
                    return;
                }

                // Only the trimmed length is checked. Any 11 characters pass, with no test that
                // they are digits.
                if (phoneEdit.getText().toString().trim().length() != 11) {
                    ToastUtil.show(getApplicationContext(), "请检查输入的手机号是否正确！！");
                    return;
                }

                // Type 1 sends a code to the number in the form and, once the code is typed,
                // submits all three fields.
                showVerifyDialog(1, phoneEdit.getText().toString().trim());
            }
        });
    }

    private boolean isEmptyText(EditText edit) {
        // Returns true for a missing view or text, and for whitespace-only input, because the text
        // is trimmed before the emptiness test.
        return edit == null || edit.getText() == null || edit.getText().toString() == null || TextUtils.isEmpty(edit.getText().toString().trim());
    }

    /**
     * Each text field is overwritten only when the server value is non-empty, so a blank server
     * value leaves whatever the user typed.
     */
    private void refreshViews() {
        if (tipUser != null) {
            if (!TextUtils.isEmpty(tipUser.verifyAccountResult)) {
                extractTipTxt.setText(tipUser.verifyAccountResult);
            }
            if (!TextUtils.isEmpty(tipUser.buttonText)) {
                commitTipTxt.setText(tipUser.buttonText);
            }

            if (!TextUtils.isEmpty(tipUser.realName)) {
                nameEdit.setText(tipUser.realName);
            }

            if (!TextUtils.isEmpty(tipUser.accountInfo)) {
                accountEdit.setText(tipUser.accountInfo);
            }

            // A bound number cannot be edited inline: it is locked with a fixed background and can
            // only be replaced through the modify link.
            if (!TextUtils.isEmpty(tipUser.tel)) {
                phoneEdit.setEnabled(false);
                phoneEdit.setBackgroundColor(0xFFFAEED9);
                phoneEdit.setText(tipUser.tel);
                telModifyBtn.setVisibility(View.VISIBLE);
            } else {
                telModifyBtn.setVisibility(View.GONE);
            }

            // Only the value 1 enables. Any other value greys out and disables the phone-change
            // link.
            if (tipUser.canSubmitTel == 1) {
                telModifyBtn.setTextColor(0xFFF16C13);
                telModifyBtn.setEnabled(true);
            } else {
                telModifyBtn.setTextColor(0xFFD5BD9C);
                telModifyBtn.setEnabled(false);
            }

            if (tipUser.canSubmit == 1) { // 可提交
                requestBtn.setEnabled(true);
            } else {
                // This lock is one-way: a later refresh with canSubmit 1 enables the button again
                // but leaves the name and account fields disabled.
                nameEdit.setEnabled(false);
                nameEdit.setBackgroundColor(0xFFFAEED9);
                accountEdit.setEnabled(false);
                accountEdit.setBackgroundColor(0xFFFAEED9);
                requestBtn.setEnabled(false);
            }
        }
    }

    private void fetchTipUser() {
        // Without a network nothing is requested and no message is shown.
        if (NetToolUtil.isNetworkAvailable(this)) {
            ApiClient.getInstance().getRewardAccount(MyApplication.getInstance().getCookieParams(), MyApplication.getInstance().getUserId(), new ResponseCallback<ApiResponse<RewardAccountResult>>() {
                @Override
                public void onSuccess(ApiResponse<RewardAccountResult> apiResponse) {
                    // The result is applied only when every level of the response is present and
                    // the activity is still alive; otherwise the form keeps its current contents.
                    if (!RewardAccountSettingActivity.this.isFinishing() && apiResponse != null && apiResponse.getResult() != null && apiResponse.getResult().item != null &&
                            apiResponse.getResult().item.tipUserDetail != null) {
                        tipUser = apiResponse.getResult().item.tipUserDetail;
                        refreshViews();
                    }
                }

                @Override
                public void onError(int errorCode, String msg) {
                    if (!RewardAccountSettingActivity.this.isFinishing()) {
                        ToastUtil.show(getApplicationContext(), msg);
                    }
                }

                @Override
                public boolean isCanceled() {
                    // Never reports cancellation, so callbacks still arrive after the activity
                    // finishes; the isFinishing checks in the callbacks guard the UI instead.
                    return false;
                }

            });
        }
    }

    private boolean hasChanges() {
        // Missing baseline data counts as a change, so a first submission is always allowed.
        // Otherwise the trimmed inputs are compared with the stored strings, e.g. a stored name
        // "A" and input " A " count as unchanged.
        return tipUser == null
                || TextUtils.isEmpty(tipUser.realName) || TextUtils.isEmpty(tipUser.accountInfo) || TextUtils.isEmpty(tipUser.tel)
                || !tipUser.realName.equals(nameEdit.getText().toString().trim())
                || !tipUser.accountInfo.equals(accountEdit.getText().toString().trim())
                || !tipUser.tel.equals(phoneEdit.getText().toString().trim());
    }

    /**
     * Type 1 submits the form with the given phone after the code is entered; type 2 only checks
     * the code and then opens the new-number dialog. A code is requested as soon as the dialog is
     * built.
     */
    private void showVerifyDialog(final int type, final String phone) {
        LayoutInflater inflater = LayoutInflater.from(this);
        //获取布局
        final Dialog  dialog = new Dialog(this, R.style.loading_dialog);
        View dialogView = inflater.inflate(R.layout.reward_setting_phone_code_layout, null);
        final VerifyCodeView verifyCodeView = (VerifyCodeView) dialogView.findViewById(R.id.edit);

        TextView phoneView = (TextView) dialogView.findViewById(R.id.title);
        phoneView.setText(String.format("请输入%s收到的验证码", phone));

        dialogView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Starts enabled. Each successful code request disables it until its countdown runs out.
        final Button sendAgainBtn = (Button) dialogView.findViewById(R.id.send_again_btn);
        sendAgainBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resend requests a new code and, on success, restarts the countdown just as the
                // initial send below does. The typed characters are cleared immediately, before
                // the server answers.
                sendVerifyCode(phone, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Skips the countdown if the dialog was closed before the server answered.
                        if (dialog == null || !dialog.isShowing()) return;
                        final Timer timer = new Timer();
                        countdownSeconds = 60;
                        sendAgainBtn.setEnabled(false);
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Ticks keep updating while the dialog is showing; once it
                                        // is dismissed, the timer cancels itself on the next tick.
                                        if (dialog == null || dialog.isShowing() || sendAgainBtn == null) {
                                            // From 60, each tick shows the value and then
                                            // decrements it. The first tick, after one second,
                                            // shows 60; the 61st shows 0 and leaves -1; the 62nd
                                            // re-enables the button, about 62 seconds in total.
                                            if (countdownSeconds < 0) {
                                                timer.cancel();
                                                sendAgainBtn.setEnabled(true);
                                                sendAgainBtn.setText("重新发送");
                                            } else {
                                                sendAgainBtn.setText(String.format("重新发送(%d)", countdownSeconds));
                                                countdownSeconds--;
                                            }
                                        } else {
                                            timer.cancel();
                                        }
                                    }
                                });
                            }
                        }, 1000, 1000);
                    }
                });
                verifyCodeView.clear();
            }
        });

        // This is the initial send. Every countdown shares the single countdownSeconds field, so
        // starting a new one resets it to 60.
        sendVerifyCode(phone, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog == null || !dialog.isShowing()) return;
                final Timer timer = new Timer();
                countdownSeconds = 60;
                sendAgainBtn.setEnabled(false);
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (dialog == null || dialog.isShowing() || sendAgainBtn == null) {
                                    if (countdownSeconds < 0) {
                                        sendAgainBtn.setEnabled(true);
                                        sendAgainBtn.setText("重新发送");
                                        timer.cancel();
                                    } else {
                                        sendAgainBtn.setText(String.format("重新发送(%d)", countdownSeconds));
                                        countdownSeconds--;
                                    }
                                } else {
                                    timer.cancel();
                                }
                            }
                        });
                    }
                }, 1000, 1000);
            }
        });

        TextView notReceiveCodeTxt = (TextView) dialogView.findViewById(R.id.not_recieve_code);
        notReceiveCodeTxt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        notReceiveCodeTxt.getPaint().setAntiAlias(true);
        final TextView serverResponseTxt = (TextView) dialogView.findViewById(R.id.server_responce);
        notReceiveCodeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes a fixed app-scheme link to AppHelper2.handleUrlClick for users who
                // received no code.
                AppHelper2.handleUrlClick((Context) RewardAccountSettingActivity.this, "selbezo://2/138385");
            }
        });

        verifyCodeView.setInputListener(new VerifyCodeView.InputListener() {
            @Override
            public void onInput(String text) {
                try {
                    // Called as input changes, but acts only when exactly four trimmed characters
                    // are present; any other length is ignored.
                    if (text == null || text.toString().trim().length() != 4)
                        return;
                    if (type == 1) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("realName", nameEdit.getText().toString().trim());
                        map.put("accountInfo", accountEdit.getText().toString().trim());
                        // Uses the phone passed into this dialog, not the form field. After a
                        // phone change, the new number is submitted together with the form's
                        // current name and account.
                        map.put("tel", phone);
                        map.put("verifyCode", text.toString().trim());
                        ApiClient.getInstance().submitAccount(MyApplication.getInstance().getCookieParams(), map, new ResponseCallback<ApiResponse>() {
                            @Override
                            public void onSuccess(ApiResponse apiResponse) {
                                if (!RewardAccountSettingActivity.this.isFinishing()) {
                                    // Reloads the details so the form shows the saved state. The
                                    // server message stays in the dialog for two seconds before it
                                    // closes.
                                    fetchTipUser();
                                    serverResponseTxt.setText(apiResponse.getMsg() == null ? "设置成功" : apiResponse.getMsg());
                                    requestBtn.setEnabled(false);
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            dialog.dismiss();
                                        }
                                    }, 2000);
                                }
                            }

                            @Override
                            public void onError(int errorCode, String msg) {
                                if (!RewardAccountSettingActivity.this.isFinishing()) {
                                    serverResponseTxt.setText(msg == null ? "验证失败" : msg);
                                }
                            }

                            @Override
                            public boolean isCanceled() {
                                return false;
                            }

                        });
                    } else if (type == 2) {
                        ApiClient.getInstance().checkVerifyCode(MyApplication.getInstance().getCookieParams(), text.toString().trim(),
                                new ResponseCallback<ApiResponse>() {
                                    @Override
                                    public void onSuccess(ApiResponse apiResponse) {
                                        // A valid code opens the new-number dialog and closes this
                                        // one.
                                        showPhoneEditDialog();
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onError(int errorCode, String msg) {
                                        serverResponseTxt.setText(msg == null ? "验证失败" : msg);
                                    }

                                    @Override
                                    public boolean isCanceled() {
                                        return false;
                                    }

                                });
                    }
                } catch (Exception e) {
                    // Any exception while building a request is printed and otherwise ignored,
                    // which leaves the dialog open.
                    e.printStackTrace();
                }
            }
        });
        dialog.setCancelable(true);
        // Fixed width of 243 dp converted to pixels, with the height fitted to the content.
        dialog.setContentView(dialogView, new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 243), LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.show();
    }

    /**
     * Collects a replacement number after the old one has been verified, then passes it to a type
     * 1 verification dialog.
     */
    private void showPhoneEditDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        //获取布局
        final Dialog  dialog = new Dialog(this, R.style.loading_dialog);
        View dialogView = inflater.inflate(R.layout.reward_setting_phone_code_layout1, null);
        final EditText phoneInput = (EditText) dialogView.findViewById(R.id.edit);

        dialogView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        final TextView errorTip = (TextView) dialogView.findViewById(R.id.error_tip);
        Button btn = (Button) dialogView.findViewById(R.id.send_again_btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applies the same 11-character rule as the main form, but shows errors inline
                // rather than as toasts.
                if (isEmptyText(phoneInput) || phoneInput.getText().toString().trim().length() != 11) {
                    errorTip.setText("请检查输入的手机号是否正确！");
                    return;
                }

                // Re-entering the currently bound number is rejected, so this flow always changes
                // the number.
                if (phoneInput.getText().toString().trim().equals(tipUser.tel)) {
                    errorTip.setText("新的手机号码与当前绑定号码重复！");
                } else {
                    showVerifyDialog(1, phoneInput.getText().toString().trim());
                    dialog.dismiss();
                }
            }
        });
        dialog.setCancelable(true);
        dialog.setContentView(dialogView, new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 243), LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.show();
    }

    /**
     * Seconds left on the resend countdown. Both countdown timers decrement it inside
     * runOnUiThread blocks.
     */
    int countdownSeconds;

    /**
     * Requests an SMS code for phone and calls listener with a null view only when the response
     * reports success. Errors show the server message as a toast unless the activity is finishing.
     */
    public void sendVerifyCode(final String phone, final View.OnClickListener listener) {
        ApiClient.getInstance().getVerifyCode(MyApplication.getInstance().getCookieParams(), phone, new ResponseCallback<ApiResponse>() {

            @Override
            public void onSuccess(ApiResponse apiResponse) {
                if (apiResponse.isSuccess()) {
                    listener.onClick(null);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (!isFinishing()) {
                    ToastUtil.show(getApplicationContext(), msg);
                }
            }

            @Override
            public boolean isCanceled() {
                // Reports cancellation once the activity is finishing, unlike the other callbacks
                // in this class.
                return isFinishing();
            }
        });
    }
}
