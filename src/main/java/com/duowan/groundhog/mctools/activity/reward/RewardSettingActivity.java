/*
 * Lets the user turn rewards on or off and edit three texts: a begging text, a thanks text and a
 * private message. onResume reloads the account each time, so changes made in
 * RewardAccountSettingActivity show on return; bindAccountInfo copies the switch state and texts
 * into the views. Toggling the switch sends tipSwitch to the server, keeps it in the "reward"
 * preferences on success and flips the switch back on error. Tapping a text row opens
 * showInputDialog, which limits input by display length and passes the sanitized text to saveText;
 * saveText updates the row through an InputCallback only when the server reports success.
 */
package com.duowan.groundhog.mctools.activity.reward;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.duowan.groundhog.mctools.activity.mycontribute.TextSanitizer;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.widget.WiperSwitch;
import com.selbezo.model.entity.reward.RewardAccountResult;
import com.selbezo.netapi.ApiClient;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.netapi.response.ResponseCallback;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class RewardSettingActivity extends BaseActionBarActivity implements View.OnClickListener {
    private View noNetLayout;
    private WiperSwitch rewardSwitch;
    private View rewardSettingView;
    private View begDescLayout;
    private View thankDescLayout;
    private View thankPrivateLayout;
    private TextView tipTxt;
    private TextView rewardTxt;
    private TextView msgTxt;
    /**
     * Latest account data from the server, null until the first successful load. showInputDialog
     * fills the editor only once this is set, and the account setting row passes its tipUserDetail
     * on, or null before it has loaded.
     */
    private RewardAccountResult accountResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reward_setting_layout);
        setActionBarTitle("投币设置");
        initViews();
        // The indicator is hidden by loadAccountInfo, which onResume runs right after creation.
        showLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up edits made on the account setting screen.
        loadAccountInfo();
    }

    private void initViews() {
        noNetLayout = findViewById(R.id.no_net_layout);
        rewardSwitch = (WiperSwitch) findViewById(R.id.reward_switch);
        rewardSettingView = findViewById(R.id.reward_setting_view);
        rewardSwitch.setOnChangedListener(new WiperSwitch.OnChangedListener() {
            @Override
            public void onChanged(final WiperSwitch wiperSwitch, final boolean checked) {
                // The settings panel is shown or hidden right away, before the server answers;
                // only an error reverts it, through the switch.
                if (checked) {
                    rewardSettingView.setVisibility(View.VISIBLE);
                } else {
                    rewardSettingView.setVisibility(View.GONE);
                }
                Map<String, String> params = new HashMap<String, String>();
                // "1" means on and "0" off, the same encoding bindAccountInfo checks with
                // tipSwitch == 1.
                params.put("tipSwitch", checked ? "1" : "0");
                ApiClient.getInstance().submitInfo(MyApplication.getInstance().getCookieParams(), params, new ResponseCallback<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse result) {
                        if (isFinishing()) {
                            return;
                        }
                        try {
                            // commit() writes synchronously; any exception is caught and printed
                            // so it cannot escape the callback.
                            getSharedPreferences("reward", MODE_PRIVATE).edit().putInt("tipSwitch", checked ? 1 : 0).commit();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        if (isFinishing()) {
                            return;
                        }
                        ToastUtil.showMessage(getApplicationContext(), message);
                        // Revert the switch when the server rejects the change
                        wiperSwitch.setChecked(!checked);
                    }

                    @Override
                    public boolean isCanceled() {
                        if (isFinishing()) {
                            return true;
                        }
                        return false;
                    }
                });

            }
        });
        begDescLayout = findViewById(R.id.beg_desc_layout);
        thankDescLayout = findViewById(R.id.thank_desc_layout);
        thankPrivateLayout = findViewById(R.id.thank_private_layout);
        begDescLayout.setOnClickListener(this);
        thankDescLayout.setOnClickListener(this);
        thankPrivateLayout.setOnClickListener(this);
        tipTxt = (TextView) findViewById(R.id.tip_txt);
        rewardTxt = (TextView) findViewById(R.id.reward_txt);
        msgTxt = (TextView) findViewById(R.id.msg_txt);
        findViewById(R.id.account_setting_layout).setOnClickListener(this);
    }

    private void bindAccountInfo() {
        // Each level is checked for null; if any is missing, the switch and the texts keep what
        // they showed before.
        if (accountResult != null && accountResult.item != null && accountResult.item.tipUserDetail != null) {
            if (accountResult.item.tipUserDetail.tipSwitch == 1) {
                rewardSwitch.setChecked(true);
                rewardSettingView.setVisibility(View.VISIBLE);
            } else {
                rewardSwitch.setChecked(false);
                rewardSettingView.setVisibility(View.GONE);
            }
            tipTxt.setText(accountResult.item.tipUserDetail.tipText);
            rewardTxt.setText(accountResult.item.tipUserDetail.rewardText);
            msgTxt.setText(accountResult.item.tipUserDetail.msgText);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.beg_desc_layout:
                // Type numbers 1 (begging text), 2 (thanks text) and 3 (private message) must
                // match the cases in showInputDialog and saveText. The limits are 50, 50 and 100,
                // measured with AppHelper2.getDisplayLength.
                showInputDialog(1, "设置求赏文案", "限制50个字,允许为空", 50, new InputCallback() {
                    @Override
                    public void onInput(String inputTxt) {
                        tipTxt.setText(inputTxt);
                    }
                });
                break;
            case R.id.thank_desc_layout:
                showInputDialog(2, "设置感谢文案", "限制50个字,允许为空", 50, new InputCallback() {
                    @Override
                    public void onInput(String inputTxt) {
                        rewardTxt.setText(inputTxt);
                    }
                });
                break;
            case R.id.thank_private_layout:
                showInputDialog(3, "设置私信文案", "限制100个字,允许为空", 100, new InputCallback() {
                    @Override
                    public void onInput(String inputTxt) {
                        msgTxt.setText(inputTxt);
                    }
                });
                break;
            case R.id.account_setting_layout:
                // tipUserDetail is passed only once accountResult and its item are loaded; before
                // that the extra is null.
                startActivity(new Intent(this, RewardAccountSettingActivity.class).putExtra("tipUser", accountResult != null && accountResult.item != null ? accountResult.item.tipUserDetail : null));
                break;
        }
    }

    /**
     * Online, the request is sent and the no-network view and loading indicator are hidden at
     * once, without waiting for the reply. Offline, it shows the no-network view instead.
     * isCanceled always returns false, so replies are still delivered after the screen finishes,
     * and each callback checks isFinishing itself.
     */
    private void loadAccountInfo() {
        if (NetToolUtil.isNetworkAvailable(this)) {
            ApiClient.getInstance().getRewardAccount(MyApplication.getInstance().getCookieParams(), MyApplication.getInstance().getUserId(), new ResponseCallback<ApiResponse<RewardAccountResult>>() {
                @Override
                public void onSuccess(ApiResponse<RewardAccountResult> result) {
                    if (isFinishing()) {
                        return;
                    }
                    if (result != null && result.getResult() != null) {
                        accountResult = result.getResult();
                        bindAccountInfo();
                    }
                }

                @Override
                public void onError(int errorCode, String message) {
                    if (isFinishing()) {
                        return;
                    }
                    ToastUtil.showMessage(getApplicationContext(), message);
                }

                @Override
                public boolean isCanceled() {
                    return false;
                }
            });
            noNetLayout.setVisibility(View.GONE);
            hideLoading();
        } else {
            hideLoading();
            noNetLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * type selects which row's current text fills the editor: 1 for the begging text, 2 for thanks
     * and 3 for the private message. maxLength caps the display length in the counter and in the
     * watcher, and callback receives the text once saveText succeeds.
     */
    private void showInputDialog(final int type, String title, final String limitText, final int maxLength, final InputCallback callback) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.reward_setting_input_layout, null);
        ((TextView) dialogView.findViewById(R.id.title)).setText(title);
        final TextView limitTipView = (TextView) dialogView.findViewById(R.id.limit_tip);
        final TextView limitNumView = (TextView) dialogView.findViewById(R.id.limit_num);
        limitTipView.setText(limitText);
        final EditText editText = (EditText) dialogView.findViewById(R.id.edit);
        if (accountResult != null && accountResult.item != null && accountResult.item.tipUserDetail != null) {
            String txt = null;
            switch (type) {
                case 1:
                    txt = tipTxt.getText().toString();
                    break;
                case 2:
                    txt = rewardTxt.getText().toString();
                    break;
                case 3:
                    txt = msgTxt.getText().toString();
                    break;
            }
            if (!TextUtils.isEmpty(txt)) {
                // Width is counted with getDisplayLength, but trimming uses substring, which
                // counts characters. For that reason the width is counted again at the next step;
                // the two counts need not match.
                int len = AppHelper2.getDisplayLength((CharSequence) txt);
                // With maxLength 50, text whose display length is 60 is cut to its first 50
                // characters; text within the limit is kept as it is.
                if (len > maxLength) {
                    txt = txt.substring(0, maxLength);
                }
                int num = AppHelper2.getDisplayLength((CharSequence) txt);
                // Reaching the limit exactly, as in 50/50, already turns the counter to the
                // warning color.
                if (num >= maxLength) {
                    limitNumView.setTextColor(Color.parseColor("#ec4f44"));
                }
                // The counter reads like "12/50": current display length, then the limit.
                limitNumView.setText(String.format("%d/%d", num, maxLength));
                editText.setText(txt);
            }
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Text from before the current edit, put back in afterTextChanged when the edit
            // exceeds the limit.
            CharSequence originalText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                this.originalText = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Restore the previous text once the limit is exceeded
                if (AppHelper2.getDisplayLength(s) > maxLength) {
                    // setText runs this watcher again on the restored text, which is within the
                    // limit, so that nested pass sets the normal color; the line after this one
                    // then sets the warning color again, and that color stays.
                    editText.setText(this.originalText);
                    limitNumView.setTextColor(Color.parseColor("#ec4f44"));
                } else {
                    limitNumView.setTextColor(Color.parseColor("#989696"));
                }
                limitNumView.setText(String.format("%d/%d", AppHelper2.getDisplayLength((CharSequence) editText.getText().toString()), maxLength));
            }
        });
        // Moves the cursor to the end of any pre-filled text.
        editText.setSelection(editText.getText().length());
        final Dialog dialog = new Dialog(this, R.style.loading_dialog);
        dialogView.findViewById(R.id.btn_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Editable editable = editText.getText();
                if (editable == null || editable.toString() == null) {
                    ToastUtil.showMessage(getApplicationContext(), limitText);
                }
                // The text is trimmed and then passed through TextSanitizer before saving; an
                // empty result is still sent, as the limit tip allows.
                String inputTxt = TextSanitizer.sanitize(editable.toString().trim());
                saveText(type, inputTxt, callback);
                // The dialog closes as soon as the request is sent; the row text changes later,
                // and only if the server accepts it.
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(dialogView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        dialog.show();
    }

    /**
     * type picks the request parameter: 1 sends tipText, 2 rewardText and 3 msgText; any other
     * type sends an empty map. callback runs only when the response reports success.
     */
    private void saveText(final int type, final String inputTxt, final InputCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        final SharedPreferences sp = getSharedPreferences("reward", MODE_PRIVATE);
        switch (type) {
            case 1:
                params.put("tipText", inputTxt);
                sp.edit().putString("tipText", inputTxt);
                break;
            case 2:
                params.put("rewardText", inputTxt);
                sp.edit().putString("tipText", inputTxt);
                break;
            case 3:
                params.put("msgText", inputTxt);
                sp.edit().putString("tipText", inputTxt);
                break;
        }
        ApiClient.getInstance().submitInfo(MyApplication.getInstance().getCookieParams(), params, new ResponseCallback<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse result) {
                if (isFinishing()) {
                    return;
                }
                try {
                    // The row is updated only on success; an exception here is caught and printed,
                    // not passed on.
                    if (result.isSuccess()) {
                        callback.onInput(inputTxt);
                        sp.edit().commit();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                if (isFinishing()) {
                    return;
                }
                ToastUtil.showMessage(getApplicationContext(), message);
            }

            @Override
            public boolean isCanceled() {
                if (isFinishing()) {
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Receives the saved text after the server accepts it; each text row supplies one that writes
     * the text into its own TextView.
     */
    interface InputCallback {
        void onInput(String inputTxt);
    }
}
