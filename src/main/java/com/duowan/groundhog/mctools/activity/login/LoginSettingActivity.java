/*
 * Runs the profile screen shown after sign-in, where the user sets an avatar and a nickname.
 * onCreate fills both from the "headurl" and "username" extras, or falls back to the serialized
 * "loginRespone". An avatar change goes: showAvatarSheet, then request 1 (album) or 2 (camera),
 * then cropAvatar, then request 3, which decodes the cropped file and calls uploadAvatar.
 * saveNickname checks the format and the weighted length before updateNickname sends it. Back logs
 * out of QQ and opens an exit dialog; backOrLogin then picks its route by loginMode.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.util.AppHelper;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.widget.actionsheet.ActionSheet;
import com.selbezo.core.log.Analytics;
import com.selbezo.model.entity.loginentity.LoginRespone;
import com.selbezo.model.entity.loginentity.UserInfo;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 登录后的资料设置页面
 */
public class LoginSettingActivity extends BaseActionBarActivity {
    /**
     * 昵称输入框
     */
    EditText nicknameInput;
    /**
     * Shows the current avatar; tapping it opens the avatar actions.
     */
    ImageView avatarView;
    /**
     * 来自上一个页面的用户登录信息
     */
    LoginRespone loginResponse;
    /**
     * 保存资料按钮
     */
    Button saveButton;
    /**
     * 原始头像
     */
    Bitmap avatarBitmap;
    /**
     * 头像剪切后的头像
     */
    Bitmap croppedBitmap;
    /**
     * Holds the raw text that saveNickname last read; the trimmed form is what gets sent.
     */
    String nickname;
    /**
     * 来自上一个页面的用户昵称
     */
    String username;
    /**
     * 来自上一个页面的用户头像
     */
    String headUrl;
    CharSequence nicknameText;
    /**
     * 登录方式
     */
    int loginMode;
    Handler handler = new LoginSettingHandler(this);
    ActionSheet actionSheet;

    /**
     * Checks the network first; offline, it shows a toast and sends nothing, which leaves the save
     * button in whatever state saveNickname gave it.
     */
    private void updateNickname(String nickname) {
        if (!NetToolUtil.isNetworkAvailable(LoginSettingActivity.this)) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.network_exception), Toast.LENGTH_SHORT)
                    .show();
        } else {
            Object[] requestParams = new Object[] { "nickName", nickname };
            ApiClient.getInstance().updateNickname(new LoginCallback(this), requestParams);
        }
    }

    /**
     * Stores the user in the application and then loads the simple profile for the application's
     * current user id.
     */
    protected void saveUserInfo(UserInfo userInfo) {

        MyApplication application = MyApplication.getInstance();
        application.updateUserInfo(userInfo);
        AppHelper.loadUserSimple(application.getUserId());
    }

    /**
     * 更新头像
     */
    final void uploadAvatar() {
        if (!NetToolUtil.isNetworkAvailable(LoginSettingActivity.this)) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.network_exception), Toast.LENGTH_SHORT)
                    .show();
        } else { /** 更新头像 **/
            ApiClient.getInstance().uploadAvatar(new LoginSettingAvatarCallback(this));
        }
    }

    final void exitSetting() {
        showExitDialog();
    }

    /**
     * Mode 1 uses the normal back behaviour; mode 2 opens LoginActivity and closes this screen.
     */
    final void backOrLogin() {
        if (loginMode == 1) {
            super.onBackPressed();
        } else {
            startActivity(new Intent(LoginSettingActivity.this, LoginActivity.class));
            this.finish();
        }
    }

    /**
     * Builds a new dialog on each call; both buttons' listeners get this instance so they can
     * close it.
     */
    private void showExitDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.layout_dialog_exit_setting, null);
        final Dialog dialog = new Dialog(LoginSettingActivity.this, R.style.dialog);
        View buttonCancel = v.findViewById(R.id.button_captcha_dialog_cancel);
        buttonCancel.setOnClickListener(new LoginSettingConfirmClickListener(this, dialog));

        View buttonSubmit = v.findViewById(R.id.button_captcha_dialog_submit);
        buttonSubmit.setOnClickListener(new LoginSettingDismissClickListener(this, dialog));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(v, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dialog.show();
    }

    /**
     * The items are offered in this order, take photo at index 0 and choose from album at index 1,
     * and AvatarSheetListener handles the choice.
     */
    protected void showAvatarSheet() {
        actionSheet = new ActionSheet(this);
        actionSheet.show(new String[] { getResources().getString(R.string.take_photo),
                getResources().getString(R.string.choose_from_album) }, new AvatarSheetListener(this));
    }

    /**
     * Makes sure mctools/user exists, then asks a crop activity for a 1:1 image of 150×150 written
     * to mctools/user/profile. With return-data false, the result is read from that file when
     * request 3 returns.
     */
    public void cropAvatar(Uri photofile) {
        File file = new File(Environment.getExternalStorageDirectory(), "mctools/user");
        if (!file.exists()) {
            file.mkdirs();
        }
        final Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(photofile, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        Uri cropFilePath = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "mctools/user/profile"));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropFilePath);
        intent.putExtra("return-data", false);
        startActivityForResult(intent, 3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored completely, including the call to super.
        if (resultCode != RESULT_CANCELED) {
            String url = null;
            switch (requestCode) {
            // Album pick: crops the returned URI, or does nothing when the URI is missing.
            case 1:// 相册选择
                if (data != null && data.getData() != null) {
                    cropAvatar(data.getData());
                }
                break;
            case 2:// 拍照
                // Camera: decodes mctools/user/mc_box_tmp and inserts it into the media store to
                // get a URI to crop. If the file is missing or cannot be decoded, it returns
                // without calling super.
                File avatarCamera = new File(Environment.getExternalStorageDirectory(), "mctools/user/mc_box_tmp");
                if (avatarCamera.exists()) {
                    Bitmap cameraBitmap = BitmapFactory.decodeFile(avatarCamera.getAbsolutePath());
                    if (cameraBitmap != null) {
                        url = MediaStore.Images.Media.insertImage(getContentResolver(), cameraBitmap, "", "");
                        if (!StringUtil.isBlank(url)) {
                            cropAvatar(Uri.parse(url));
                        }
                        break;
                    }
                }
                return;
            case 3:// 剪切
                // Crop: reads the file that cropAvatar asked for; a missing file shows a failure
                // toast, and an undecodable one returns silently.
                File file = new File(Environment.getExternalStorageDirectory(), "mctools/user/profile");
                if (!file.exists()) {
                    ToastUtil.showShort(getApplicationContext(), "头像设置失败");
                    return;
                }
                croppedBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                if (croppedBitmap != null) {
                    uploadAvatar();
                    break;
                }
                return;
            default:
                break;
            }
            // Reached only through the break paths, i.e. after a crop is started, after an upload
            // is started, or for other request codes.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 昵称的验证：只允许字母、数字和汉字
     */
    protected boolean isNicknameValid(CharSequence cs) {
        // Null or empty input counts as valid. Otherwise the whole text must be ASCII letters,
        // digits or CJK characters in U+4E00–U+9FA5, and a failure shows a toast. E.g. "abc中"
        // passes and "a b" fails on the space.
        if (cs == null || "".equals(cs)) {
            return true;
        }
        Pattern nicknamePattern = Pattern.compile("^[a-zA-Z0-9\u4e00-\u9fa5]+$");
        Matcher nicknameMatcher = nicknamePattern.matcher(cs);
        if (nicknameMatcher.matches()) {
            return true;
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.nickname_format_error), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * 计算昵称的长度
     */
    protected int getNicknameLength(CharSequence cs) {
        // Each character in U+4E00–U+9FA5 counts 2 and every other char counts 1; null or empty
        // gives 0. E.g. "我的abc" gives 2+2+1+1+1 = 7.
        int cnt = 0;
        if (cs != null && !"".equals(cs)) {
            Pattern nicknamePattern = Pattern.compile("[\u4e00-\u9fa5]");
            // 存在汉字时按 照2个字符计数，否则按照1个算
            for (int i = 0; i < cs.length(); i++) {
                Matcher nicknameMatcher = nicknamePattern.matcher(cs.charAt(i) + "");
                if (nicknameMatcher.matches()) {
                    cnt += 2;
                } else {
                    cnt += 1;
                }
            }
            return cnt;
        }
        return cnt;

    }

    /**
     * The format check runs on the untrimmed text, so leading or trailing spaces fail it; the
     * length check runs on the trimmed text and must fall between 6 and 24. E.g. "abcde" = 5 is
     * too short, and "中文ab" = 6 is accepted.
     */
    protected void saveNickname() {
        nickname = nicknameInput.getText().toString();
        if (nickname == null || nickname.trim().length() < 1) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.nickname_msg_null), Toast.LENGTH_SHORT).show();
            nicknameInput.setFocusable(true);
            nicknameInput.requestFocus();
        } else {
            if (!isNicknameValid(nickname)) {
                nicknameInput.setFocusable(true);
                nicknameInput.requestFocus();
                return;
            }
            int length = getNicknameLength(nickname.trim());
            if (length < 6) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.nickname_format_too_short), Toast.LENGTH_SHORT)
                        .show();
                return;
                // 最多24个字符
            } else if (length > 24) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.nickname_format_too_long), Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            if (length >= 6 && length <= 24) {
                // The button shows the updating label and stops taking clicks only when online;
                // offline, updateNickname shows the network toast instead.
                if (NetToolUtil.isNetworkAvailable(LoginSettingActivity.this)) {
                    saveButton.setText(getResources().getString(R.string.updating));
                    saveButton.setClickable(false);
                }
                updateNickname(nickname.trim());
            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.nickname_format_total_error),
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * A fresh Tencent instance is created to log out of QQ, and any exception is only printed. The
     * exit dialog replaces the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        // 注销QQ授权
        try {
            Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
            tencent.logout(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        exitSetting();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logon_settings);
        TextView title = (TextView) findViewById(R.id.textview_actionbar_title);
        title.setText(getResources().getString(R.string.logon_settings));
        Intent i = getIntent();
        loginMode = i.getBooleanExtra("login", false) ? 1 : 2;
        findViewById(R.id.button_unsave).setOnClickListener(new LoginSettingClickListener(this));
        avatarView = (ImageView) findViewById(R.id.imageview_profile_avatar);
        nicknameInput = (EditText) findViewById(R.id.edittext_nickname);
        // 来自其他的登录方式
        loginResponse = (LoginRespone) getIntent().getSerializableExtra("loginRespone");
        headUrl = getIntent().getStringExtra("headurl");
        username = getIntent().getStringExtra("username");
        // The note is shown only when the application-wide flag facePrevAudit equals 1.
        if (MyApplication.facePrevAudit == 1) {
            findViewById(R.id.textview_note).setVisibility(View.VISIBLE);
        }
        nicknameInput.addTextChangedListener(new LoginSettingInputWatcher(this));
        if (!StringUtil.isBlank(headUrl)) {
            // 给日志添加QQ标签
            Analytics.getInstance().writeLog("loginbyqq", "get qq profile:" + headUrl);
            Analytics.getInstance().flush();
            // 加载来自QQ的头像
            ImageLoader.loadTarget(this, headUrl, new QqProfileBitmapCallback(this));
        } else {
            // 加载用户其他登陆方式的头像
            if (loginResponse != null && loginResponse.getResult() != null) {
                UserInfo userinfo = loginResponse.getResult().getUserSimple();
                if (userinfo != null)
                    headUrl = userinfo.getAvatarUrl();
            }
            if (!StringUtil.isBlank(headUrl)) {
                ImageLoader.loadTarget(this, headUrl, new LoginSettingBitmapCallback(this));
            }
        }
        // 用户授权登录的用户名称的获取与设置
        if (!StringUtil.isBlank(username)) {
            nicknameInput.setText(username);
        } else { // 从用户登录信息中获取用户名称
            if (loginResponse != null && loginResponse.getResult() != null) {
                UserInfo userinfo = loginResponse.getResult().getUserSimple();
                if (userinfo != null) {
                    username = userinfo.getNickName();
                    if (!StringUtil.isBlank(username))
                        nicknameInput.setText(username);
                }
            }
        }
        // Both the avatar image and the change-avatar control lead to the avatar actions through
        // their own listeners.
        avatarView.setOnClickListener(new LoginSettingActionClickListener(this));
        findViewById(R.id.image_imageview_change_avatar).setOnClickListener(new LoginSettingRetryClickListener(this));
        saveButton = (Button) findViewById(R.id.btnSave);
        saveButton.setOnClickListener(new LoginSettingOtherClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
