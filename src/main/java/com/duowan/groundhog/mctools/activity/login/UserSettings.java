/*
 * Profile screen that either edits the signed-in user's profile or shows another user's profile
 * read-only, depending on whether a UserInfo extra was passed. bindUserInfo fills the views from
 * MyApplication or from that UserInfo and either wires or disables the rows. Row clicks open
 * dialogs or action sheets whose listener objects receive this activity. The update methods each
 * check the network and send one API request with a callback object. Avatar changes run through
 * onActivityResult: a gallery or camera image goes to a system crop written to a fixed file on
 * external storage, which is then decoded and uploaded.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.duowan.groundhog.mctools.activity.comment.RoundedCornerTransform;
import com.duowan.groundhog.mctools.activity.mine.MyCardActivity;
import com.google.zxing.WriterException;
import com.selbezo.app.ApiHolder;
import com.selbezo.app.widget.actionsheet.ActionSheet;
import com.selbezo.app.widget.datepicker.BirthdayPicker;
import com.selbezo.app.widget.datepicker.DatePickerFactory;
import com.selbezo.app.widget.datepicker.RegionPicker;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.util.QrCodeGenerator;
import com.selbezo.model.entity.loginentity.UserInfo;
import com.selbezo.util.DensityUtil;
import com.selbezo.util.DateUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserSettings extends BaseActionBarActivity implements View.OnClickListener {

    /**
     * Opens this screen for a nickname card; the card type, ticket id, name and icon are passed as
     * intent extras.
     */
    public static void startWithNicknameCard(Context context, long ticketEntityId, String cardName, String cardIcon) {
        startWithCard(context, "nickname", ticketEntityId, cardName, cardIcon);
    }

    public static void startWithAvatarCard(Context context, long ticketEntityId, String cardName, String cardIcon) {
        startWithCard(context, "avatar", ticketEntityId, cardName, cardIcon);
    }

    /**
     * Shared builder for both card starters. No userInfo extra is added, so bindUserInfo takes the
     * own-profile branch.
     */
    private static void startWithCard(Context context, String cardType, long ticketEntityId, String cardName, String cardIcon) {
        Intent intent = new Intent(context, UserSettings.class);
        intent.putExtra("cardType", cardType);
        intent.putExtra("ticketEntityId", ticketEntityId);
        intent.putExtra("cardName", cardName);
        intent.putExtra("cardIcon", cardIcon);
        context.startActivity(intent);
    }


    ActionSheet actionSheet;
    String pendingValue;
    /**
     * EditText of the most recently opened edit dialog; showEditDialog replaces it on every call.
     */
    EditText editText;
    /**
     * Set by showBirthdayDialog and null until that dialog is first opened.
     */
    BirthdayPicker birthdayPicker;
    /**
     * Set by showRegionDialog and null until that dialog is first opened.
     */
    RegionPicker regionPicker;
    ImageView avatarView;
    TextView nickNameView, sexView, birthdayView, schoolView, gradeView, signatureView;
    UserInfo userInfo;
    CharSequence pendingText;
    /**
     * 头像
     */
    Bitmap oldAvatar, newAvatar;
    /**
     * Application handler, assigned only in own-profile mode and cleared in onDestroy; logout2
     * sends message 1 through it.
     */
    Handler uiHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_settings);

        // A UserInfo extra means another user's profile is shown; without it the signed-in user's
        // data from MyApplication is used.
        userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");

        avatarView = (ImageView) findViewById(R.id.user_settings_avatar);
        nickNameView = (TextView) findViewById(R.id.user_settings_nickname);
        signatureView = (TextView) findViewById(R.id.user_settings_signature);
        sexView = (TextView) findViewById(R.id.user_settings_sex);
        birthdayView = (TextView) findViewById(R.id.user_settings_birthday);
        schoolView = (TextView) findViewById(R.id.user_settings_school);
        gradeView = (TextView) findViewById(R.id.user_settings_grade);
        bindUserInfo();
    }

    /**
     * Reads the display values from one of two sources, then wires or disables the rows. A common
     * tail fills the views, so both modes share the same formatting and blank checks.
     */
    protected void bindUserInfo() {
        String avatar, nickName, selbezoId, sex, birthday, school, grade, signature;
        String userAuth = null, authTypeImgUrl = null;
        long createTime;
        boolean isAuthed;

        // Own profile: values come from the application object, and the editable rows get this
        // activity as their click listener.
        if (userInfo == null) {
            setActionBarTitle(getResources().getString(R.string.user_profile));
            MyApplication instance = (MyApplication) getApplication();
            uiHandler = instance.getHandler();
            avatar = instance.getProfileUrl();
            nickName = instance.getNickname();
            selbezoId = String.valueOf(instance.getSelbezoId());
            createTime = instance.getCreateTime();
            isAuthed = instance.isUserAuthed();
            if (isAuthed) {
                authTypeImgUrl = instance.authTypeImgUrl;
                userAuth = instance.getUserAuth();
            }
            // Sex is turned into text in both branches so the shared tail can compare it against
            // "1".
            sex = String.valueOf(instance.getSex());
            birthday = instance.getBirthday();
            school = instance.school;
            grade = instance.grade;
            signature = instance.getSignature();
            findViewById(R.id.user_settings_avatar_layout).setOnClickListener(this);
            findViewById(R.id.user_settings_nickname_layout).setOnClickListener(this);
            findViewById(R.id.user_settings_redbean).setVisibility(View.VISIBLE);
            findViewById(R.id.user_settings_account_layout).setClickable(true);
            findViewById(R.id.user_settings_account_layout).setOnClickListener(this);
            findViewById(R.id.user_settings_sex_layout).setOnClickListener(this);
            findViewById(R.id.user_settings_birthday_layout).setOnClickListener(this);
            findViewById(R.id.user_settings_school_layout).setOnClickListener(this);
            findViewById(R.id.user_settings_region_layout).setOnClickListener(this);
            findViewById(R.id.user_settings_mycard).setOnClickListener(this);
            findViewById(R.id.user_settings_signature_layout).setOnClickListener(this);
        } else {
            setActionBarTitle(getResources().getString(R.string.user_settings_profile));

            // Here the birthday is a timestamp and goes through formatBirthday, while in
            // own-profile mode the stored string is shown as is.
            avatar = userInfo.getAvatarUrl();
            nickName = userInfo.getNickName();
            selbezoId = String.valueOf(userInfo.selbezoId);
            createTime = userInfo.getCreateTime();
            isAuthed = userInfo.isAuthed();
            if (isAuthed) {
                authTypeImgUrl = userInfo.authTypeImgUrl;
                userAuth = userInfo.getUserAuth();
            }
            sex = String.valueOf(userInfo.getSex());
            birthday = formatBirthday(userInfo.getBirthday());
            school = userInfo.school;
            grade = userInfo.grade;
            signature = userInfo.getSignature();

            // another user's profile is read-only
            findViewById(R.id.user_settings_avatar_arrow).setVisibility(View.GONE);
            findViewById(R.id.user_settings_nickname_arrow).setVisibility(View.GONE);
            findViewById(R.id.user_settings_redbean).setVisibility(View.GONE);
            findViewById(R.id.user_settings_sex_arrow).setVisibility(View.GONE);
            findViewById(R.id.user_settings_birthday_arrow).setVisibility(View.GONE);
            findViewById(R.id.user_settings_school_arrow).setVisibility(View.GONE);
            findViewById(R.id.user_settings_region_arrow).setVisibility(View.GONE);
            findViewById(R.id.user_settings_mycard_arrow).setVisibility(View.GONE);
            findViewById(R.id.user_settings_signature_arrow).setVisibility(View.GONE);

            findViewById(R.id.user_settings_avatar_layout).setClickable(false);
            findViewById(R.id.user_settings_nickname_layout).setClickable(false);
            findViewById(R.id.user_settings_account_layout).setClickable(false);
            findViewById(R.id.user_settings_sex_layout).setClickable(false);
            findViewById(R.id.user_settings_birthday_layout).setClickable(false);
            findViewById(R.id.user_settings_school_layout).setClickable(false);
            findViewById(R.id.user_settings_region_layout).setClickable(false);
            findViewById(R.id.user_settings_mycard).setVisibility(View.GONE);
            findViewById(R.id.user_settings_mycard_divider).setVisibility(View.GONE);
            findViewById(R.id.user_settings_signature_layout).setClickable(false);
        }

        // A null avatar URL leaves the image from the layout in place.
        if (avatar != null) {
            ImageLoader.displayUrlTransformed(this, avatar, avatarView, null, new RoundedCornerTransform(0.0F), getResources().getDrawable(R.drawable.default_bg), null);
        }
        if (nickName != null) {
            nickNameView.setText(nickName);
        }
        ((TextView) findViewById(R.id.user_settings_user_id)).setText(selbezoId);
        ((TextView) findViewById(R.id.user_settings_join_date)).setText(formatCreateTime(createTime));

        // The badge image and label are only changed when the user is authed and the value is
        // non-blank; otherwise the layout's views keep their defaults.
        if (isAuthed) {
            if (!StringUtil.isBlank(authTypeImgUrl)) {
                ImageView typeImage = (ImageView) findViewById(R.id.avatar_user_type);
                ViewGroup.LayoutParams imgLp = typeImage.getLayoutParams();
                ((RelativeLayout.LayoutParams) imgLp).width = AppHelper2.dpToPx(this, 18.0F);
                // Height copies the width, so the badge is an 18 dp square. The cast above
                // requires the badge to sit in a RelativeLayout.
                imgLp.height = imgLp.width;
                typeImage.setLayoutParams(imgLp);
                ImageLoader.displayUrlTransformed(this, authTypeImgUrl, typeImage, null, new RoundedCornerTransform(0.0F), null, null);
            }
            if (!StringUtil.isBlank(userAuth)) {
                TextView typeText = (TextView) findViewById(R.id.user_settings_user_type);
                ViewGroup.LayoutParams textLp = typeText.getLayoutParams();
                ((RelativeLayout.LayoutParams) textLp).leftMargin = AppHelper2.dpToPx(this, 5.0F);
                typeText.setLayoutParams(textLp);
                typeText.setText(userAuth);
            }
        }

        // Only "1" maps to male; any other value, including 0, shows female.
        sex = "1".equals(sex) ? getResources().getString(R.string.sex_male) : getResources().getString(R.string.sex_female);
        sexView.setText(sex);

        // A blank birthday, school or grade leaves the text set by the layout.
        if (!StringUtil.isBlank(birthday)) {
            birthdayView.setText(birthday);
        }
        if (!StringUtil.isBlank(school)) {
            schoolView.setText(school);
        }
        if (!StringUtil.isBlank(grade)) {
            gradeView.setText(grade);
        }
        if (signature != null) {
            signatureView.setText(signature);
        }
    }

    /**
     * Join-date text. A zero or negative time shows the long_ago string. Otherwise the formatted
     * date-time is cut at its first space, keeping only the part before it, and a null or empty
     * format result becomes an empty string.
     */
    String formatCreateTime(long time) {
        String result;
        if (time <= 0) {
            result = getString(R.string.long_ago);
        } else {
            result = DateUtil.formatDateTime(time);
            if (result == null || "".equals(result)) {
                result = "";
            } else {
                result = result.substring(0, result.indexOf(" "));
            }
        }
        return result;
    }

    /**
     * Cuts the text the same way as formatCreateTime, but a non-positive time yields null, so
     * bindUserInfo's blank check leaves the birthday view unchanged.
     */
    String formatBirthday(long time) {
        String result;
        if (time <= 0) {
            result = null;
        } else {
            result = DateUtil.formatDateTime(time);
            if (result == null || "".equals(result)) {
                result = "";
            } else {
                result = result.substring(0, result.indexOf(" "));
            }
        }
        return result;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_settings_avatar_layout:
                // Avatar and nickname edits are gated by MyApplication. When an edit is not
                // allowed, a toast shows the remaining wait from getProfileLeftTime or
                // getNicknameLeftTime.
                if (MyApplication.getInstance().isCanSetProfile()) {
                    showAvatarOptions();
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.profile_leftTime, MyApplication.getInstance().getProfileLeftTime()), Toast.LENGTH_SHORT).show();
                }
                break;
            // The logout row only opens a confirm sheet; it does not log out directly.
            case R.id.user_settings_logout:
                showAvatarSheet();
                break;
            case R.id.user_settings_nickname_layout:
                if (MyApplication.getInstance().isCanSetNickname()) {
                    showEditDialog("nickname");
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.nickname_leftTime, MyApplication.getInstance().getNicknameLeftTime()), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.user_settings_account_layout:
                // The account row opens UserAccountActivity; in read-only mode bindUserInfo makes
                // this row unclickable.
                startActivity(new Intent(this, UserAccountActivity.class));
                break;
            case R.id.user_settings_sex_layout:
                showSexDialog();
                break;
            case R.id.user_settings_birthday_layout:
                showBirthdayDialog();
                break;
            case R.id.user_settings_school_layout:
                showEditDialog("school");
                break;
            case R.id.user_settings_region_layout:
                showRegionDialog();
                break;
            case R.id.user_settings_signature_layout:
                showEditDialog("signature");
                break;
            case R.id.user_settings_mycard:
                showMyCard();
                break;
        }
    }

    /**
     * Builds a 600-pixel QR code for the user's share page, using the current avatar bitmap as its
     * logo, and opens MyCardActivity with it.
     */
    private void showMyCard() {
        Bitmap logo = null;
        Bitmap qrImage=null;
        String shareAppUrl="http://app.example/box/user/shareV2/1/"+MyApplication.getInstance().getUserId()+".html";
        // The cast expects the avatar drawable to be a BitmapDrawable. With no drawable, the QR
        // code is generated with a null logo.
        if (avatarView.getDrawable() != null) {
            logo = ((BitmapDrawable) avatarView.getDrawable()).getBitmap();
        }
        // On WriterException qrImage stays null, and MyCardActivity still opens with a null
        // cardBitmap.
        try {
            qrImage= QrCodeGenerator.generate(shareAppUrl, 600, logo);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(this, MyCardActivity.class);
        // The QR bitmap is handed over through a static field, while the logo, name and user id go
        // as intent extras.
        MyCardActivity.cardBitmap=qrImage;
        intent.putExtra("logo", logo);
        intent.putExtra("name", MyApplication.getInstance().getNickname());
        intent.putExtra("userId", MyApplication.getInstance().getUserId());
        startActivity(intent);
    }


    /**
     * Sends a field update without comparing it to the current value. The field code is also
     * handed to ProfileFieldCallback.
     */
    protected void updateUserField(final int field, final String text) {
        if (!NetToolUtil.isNetworkAvailable(this)) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.unavailable_network), Toast.LENGTH_SHORT).show();
        } else {
            ApiHolder.ApiClient.getInstance().updateUserField(field, MyApplication.getInstance().getUserId(), text, new ProfileFieldCallback(this, field));
        }
    }


    /**
     * Skips the request when the new text equals the stored signature; a null stored signature
     * always sends. Without network only a toast is shown.
     */
    protected void updateSignature(final String text) {
        if (MyApplication.getInstance().getSignature() == null || !MyApplication.getInstance().getSignature().equals(text)) {
            if (!NetToolUtil.isNetworkAvailable(this)) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.unavailable_network), Toast.LENGTH_SHORT).show();
            } else {
                Object[] os = {"signature", text};
                ApiHolder.ApiClient.getInstance().modifySignature(new SignatureCallback(this), os);
            }
        }
    }

    /**
     * Compares against the stored int, so choosing the current sex sends nothing. The value goes
     * to the API as text, e.g. 1 becomes "1".
     */
    void setSex(int sex) {
        if (MyApplication.getInstance().getSex() != sex) {
            if (!NetToolUtil.isNetworkAvailable(this)) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.unavailable_network), Toast.LENGTH_SHORT).show();
            } else {
                Object[] os = {"sex", String.valueOf(sex)};
                ApiHolder.ApiClient.getInstance().modifySex(new UserProfileResponseCallback(this), os);
            }
        }
    }

    /**
     * Uses the same unchanged check as updateSignature, against the stored birthday string; the
     * response goes to a UserProfileNicknameCallback.
     */
    final void updateBirthday(final String text) {
        if (MyApplication.getInstance().getBirthday() == null || !MyApplication.getInstance().getBirthday().equals(text)) {
            if (!NetToolUtil.isNetworkAvailable(this)) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.unavailable_network), Toast.LENGTH_SHORT).show();
            } else {
                Object[] os = {"birthday", text};
                ApiHolder.ApiClient.getInstance().modifyBirthday(new UserProfileNicknameCallback(this), os);
            }
        }
    }

    /**
     * Sends the nickname only when it differs from the stored one or none is stored.
     */
    final void updateNickName(final String text) {
        if (MyApplication.getInstance().getNickname() == null || !MyApplication.getInstance().getNickname().equals(text)) {
            if (!NetToolUtil.isNetworkAvailable(this)) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.unavailable_network), Toast.LENGTH_SHORT).show();
            } else {
                Object[] os = {"nickName", text};
                ApiHolder.ApiClient.getInstance().modifyNickName(new NicknameCallback(this), os);
            }
        }
    }

    /**
     * type selects the dialog. "signature" and "school" get their own title and length watcher.
     * Any other value, including the "nickname" passed by onClick, falls through to the nickname
     * setup with a 35 dp tall field.
     */
    public void showEditDialog(String type) {
        View profileEditView = LayoutInflater.from(this).inflate(R.layout.dialog_profile_edit, null);
        TextView textView = (TextView) profileEditView.findViewById(R.id.title_lable);
        TextView unitView = (TextView) profileEditView.findViewById(R.id.content_unit);
        editText = (EditText) profileEditView.findViewById(R.id.content_text);
        if ("signature".equals(type)) {
            textView.setText(getResources().getString(R.string.user_settings_signature));
            unitView.setVisibility(View.GONE);
            // Prefills with the shown signature, dropping one char at a time from the end until
            // its countChars width is at most 60. For example, 31 CJK characters (width 62) lose
            // one to reach 60.
            String value = signatureView.getText().toString();
            int valueChar = value.length();
            while (countChars(value) > 60) {
                value = value.substring(0, --valueChar);
            }
            editText.setText(value);
            editText.addTextChangedListener(new SignatureLengthWatcher(this));
        } else if ("school".equals(type)) {
            textView.setText(getResources().getString(R.string.user_settings_school));
            unitView.setVisibility(View.GONE);
            editText.setText(schoolView.getText());
            editText.addTextChangedListener(new DescriptionLengthWatcher(this));
        } else {
            ((RelativeLayout.LayoutParams) editText.getLayoutParams()).height = DensityUtil.dip2px(this, 35);
            editText.setText(nickNameView.getText());
            editText.addTextChangedListener(new NicknameLengthWatcher(this));
        }
        // Puts the cursor at the end of the prefilled text.
        editText.setSelection(editText.getText().length());

        // Both buttons get the dialog so their listeners can close it; the confirm listener also
        // receives type.
        final Dialog profileDialog = new Dialog(this, R.style.SimpleDialog);
        View cancelButton = profileEditView.findViewById(R.id.btn_left);
        cancelButton.setOnClickListener(new DialogDismissListener(this, profileDialog));
        View confirmButton = profileEditView.findViewById(R.id.confirm_save_btn);
        confirmButton.setOnClickListener(new UserSettingsEditConfirmListener(this, type, profileDialog));
        profileDialog.setCanceledOnTouchOutside(true);
        profileDialog.setCancelable(true);
        profileDialog.setContentView(profileEditView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        profileDialog.show();
    }

    public void showSexDialog() {
        View sexView = LayoutInflater.from(this).inflate(R.layout.dialog_profile_sex, null);

        final AlertDialog sexDialog = new AlertDialog.Builder(this).setView(sexView).show();
        sexDialog.setCanceledOnTouchOutside(true);

        RadioGroup radioGroup = (RadioGroup) sexView.findViewById(R.id.sex_alert_group);
        // Preselects male only when the stored sex is 1 and female otherwise, matching
        // bindUserInfo's mapping.
        if (((MyApplication) getApplication()).getSex() == 1) {
            radioGroup.check(R.id.sex_alert_male);
        } else {
            radioGroup.check(R.id.sex_alert_female);
        }

        View saveBtn = sexView.findViewById(R.id.confirm_save_btn);
        saveBtn.setOnClickListener(new RadioDialogClickListener(this, radioGroup, sexDialog));
        radioGroup.setOnCheckedChangeListener(new UserSettingsGenderChangeListener(this));
    }

    public void showBirthdayDialog() {
        View birthdayView = LayoutInflater.from(this).inflate(R.layout.dialog_profile_birthday, null);
        DatePickerFactory factory = new DatePickerFactory(this);
        birthdayPicker = new BirthdayPicker(birthdayView);
        // The start year is set statically to the current year before the picker's adapter and
        // date are assigned.
        BirthdayPicker.setStartYear(Calendar.getInstance().get(Calendar.YEAR));
        birthdayPicker.adapter = factory.createAdapter();
        String birthday = MyApplication.getInstance().getBirthday();
        // A stored birthday of the form year-month-day presets the picker. For example,
        // "2001-05-09" becomes 2001, 4, 9, because the month is made zero-based like
        // Calendar.MONTH in the fallback branches. Any other shape, or no birthday, falls back to
        // today.
        if (birthday != null) {
            String[] dates = birthday.split("-");
            if (dates.length == 3) {
                int year = Integer.parseInt(dates[0]); // 年
                int month = Integer.parseInt(dates[1]) - 1; // 月
                int day = Integer.parseInt(dates[2]); // 日
                birthdayPicker.setDate(year, month, day);
            } else {
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR); // 年
                int month = calendar.get(Calendar.MONTH); // 月
                int day = calendar.get(Calendar.DAY_OF_MONTH); // 日
                birthdayPicker.setDate(year, month, day);
            }
        } else {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR); // 年
            int month = calendar.get(Calendar.MONTH); // 月
            int day = calendar.get(Calendar.DAY_OF_MONTH); // 日
            birthdayPicker.setDate(year, month, day);
        }

        final AlertDialog birthdayDialog = new AlertDialog.Builder(this)
                .setView(birthdayView).show();
        birthdayDialog.setCanceledOnTouchOutside(true);

        // Despite the variable name, this is the confirm button; its listener receives the dialog.
        View cancel = birthdayView.findViewById(R.id.confirm_save_btn);
        cancel.setOnClickListener(new SettingsPickerConfirmListener(this, birthdayDialog));
    }

    public void showRegionDialog() {
        View regionView = LayoutInflater.from(this).inflate(R.layout.dialog_profile_region, null);
        DatePickerFactory factory = new DatePickerFactory(this);
        regionPicker = new RegionPicker(regionView);
        regionPicker.adapter = factory.createAdapter();
        regionPicker.init();

        final AlertDialog regionDialog = new AlertDialog.Builder(this)
                .setView(regionView).show();
        regionDialog.setCanceledOnTouchOutside(true);

        View save = regionView.findViewById(R.id.confirm_save_btn);
        save.setOnClickListener(new SettingsSaveListener(this, regionDialog));
    }

    protected void showAvatarOptions() {
        // A new sheet is created on each call and kept in actionSheet so onDestroy can dismiss it.
        actionSheet = new ActionSheet(this);
        // The subtitle depends on the static facePrevAudit flag; only the value 1 selects the
        // longer text.
        String subTitle = MyApplication.facePrevAudit == 1
                ? "\u5df2\u5f00\u542f\u5934\u50cf\u5ba1\u6838\uff0c\u5ba1\u6838\u901a\u8fc7\u540e\u624d\u80fd\u663e\u793a\u4fee\u6539\u540e\u7684\u5934\u50cf\n30\u5929\u53ef\u4fee\u6539\u4e00\u6b21\uff0c\u6d89\u9ec4\u7b49\u975e\u6cd5\u5934\u50cf\u6c38\u4e45\u5c01\u7981"
                : "30\u5929\u53ef\u4fee\u6539\u4e00\u6b21\uff0c\u6d89\u9ec4\u7b49\u975e\u6cd5\u5934\u50cf\u6c38\u4e45\u5c01\u7981";
        // The options are, in order, camera then gallery.
        actionSheet.showWithTitle(subTitle, new String[]{
                getResources().getString(R.string.choose_photo_title_camera), getResources().getString(R.string.choose_photo_title_gallery)}, new AvatarSheetListener(this));
    }

    protected void showAvatarSheet() {
        actionSheet = new ActionSheet(this);
        actionSheet.showConfirm(getResources().getString(R.string.choose_photo_title), getResources().getString(R.string.personal_setting_logout), new UserSettingsSheetListener(this));
    }

    /**
     * Cancelled results are ignored entirely. Request 1 is a picked image, 2 a camera shot and 3
     * the finished crop. A break reaches super.onActivityResult, while a return skips it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case 1:
                    if (data != null && data.getData() != null) {
                        Uri uri = data.getData();
                        cropAvatar(uri);
                    }
                    break;
                case 2:
                    // The camera image is read from this fixed file, decoded and inserted into
                    // MediaStore to obtain a content URI for the crop intent.
                    final File cameraFile = new File(Environment.getExternalStorageDirectory(), "mctools/user/mc_box_tmp");
                    if (cameraFile.exists()) {
                        Bitmap cameraBitmap = BitmapFactory.decodeFile(cameraFile.getAbsolutePath());
                        if (cameraBitmap != null) {
                            String cameraUriString = MediaStore.Images.Media.insertImage(getContentResolver(), cameraBitmap, "", "");
                            if (!StringUtil.isBlank(cameraUriString)) {
                                cropAvatar(Uri.parse(cameraUriString));
                            }
                            // Once the bitmap decodes, the case breaks even if the insert gave a
                            // blank URI; in that case no crop starts.
                            break;
                        }
                    }
                    // A missing or undecodable camera file ends here without any message.
                    return;
                case 3:
                    // This is the same path cropAvatar passes as the crop output, so the cropped
                    // image is read from here.
                    final File saveFile = new File(Environment.getExternalStorageDirectory(), "mctools/user/profile");
                    if (!saveFile.exists()) {
                        ToastUtil.showShort(getApplicationContext(), "头像设置失败");
                        return;
                    }
                    // saveAvatar works from this field, so it has to be set before uploadAvatar
                    // runs.
                    newAvatar = BitmapFactory.decodeFile(saveFile.getAbsolutePath());
                    if (newAvatar != null) {
                        uploadAvatar();
                        break;
                    }
                    return;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The upload request goes through LoginToastCallback. Without network only a toast appears,
     * and newAvatar keeps the decoded bitmap.
     */
    private void uploadAvatar() {
        if (!NetToolUtil.isNetworkAvailable(this)) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.unavailable_network), Toast.LENGTH_SHORT).show();
        } else {
            ApiHolder.ApiClient.getInstance().uploadAvatar(new LoginToastCallback(this));
        }
    }

    /**
     * Launches the system crop action for a square 150 by 150 result. The result is written to
     * mctools/user/profile and read back under request code 3.
     */
    public void cropAvatar(Uri uri) {
        File cropDir = new File(Environment.getExternalStorageDirectory(), "mctools/user");
        // The directory has to exist for the crop output file to be written.
        if (!cropDir.exists()) {
            cropDir.mkdirs();
        }

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("output", Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "mctools/user/profile")));
        // return-data false keeps the bitmap out of the result intent; the image is taken from the
        // output file instead.
        intent.putExtra("return-data", false);
        startActivityForResult(intent, 3);
    }

    /**
     * Turns newAvatar into a circle bitmap. Only if AppHelper2 accepts it for avatarView is the
     * previous bitmap recycled and the new one moved into oldAvatar. newAvatar is then cleared, so
     * the same bitmap is not swapped in twice.
     */
    final void saveAvatar() {
        newAvatar = AppHelper2.toCircleBitmap(newAvatar);
        if (AppHelper2.setBitmapIfValid(avatarView, newAvatar)) {
            AppHelper2.recycleBitmap(oldAvatar);
            oldAvatar = newAvatar;
            newAvatar = null;
        }
    }

    /**
     * QQ logout runs only when a QQ open id is stored. After that the application logs out,
     * message 1 goes to uiHandler and the screen closes.
     */
    protected void logout2() {
        if (!StringUtil.isBlank(((MyApplication) getApplication()).getQqOpenId())) {
            String appId = "YOUR_QQ_APP_ID";
            Tencent mTencent = Tencent.createInstance(appId, this);
            mTencent.logout(this);
        }
        ((MyApplication) getApplication()).logout(this);
        uiHandler.sendEmptyMessage(1);
        finish();
    }

    protected void saveUserInfo(UserInfo userinfo) {
        ((MyApplication) getApplication()).updateUserInfo(userinfo);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The sheet is dismissed so it does not outlive the activity, and uiHandler is dropped so
        // this screen stops holding the application handler.
        if (actionSheet != null) {
            actionSheet.dismiss();
        }
        uiHandler = null;
    }

    /**
     * Null or empty input counts as valid. Otherwise only ASCII letters, digits and CJK characters
     * from U+4E00 to U+9FA5 pass. For example, "abc中1" passes, while "a_b" fails and shows the
     * enter_nickname toast.
     */
    protected boolean validateNickName(CharSequence s) {
        boolean result = true;
        if (s != null && !"".equals(s)) {
            String regex = "^[a-zA-Z0-9\\u4E00-\\u9FA5]+$";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(s);
            result = matcher.matches();
            if (!result) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.enter_nickname), Toast.LENGTH_SHORT).show();
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * Counts display width: each CJK character counts as 2, any other character as 1.
     */
    protected int countChars(CharSequence s) {
        int result = 0;
        if (s != null && !"".equals(s)) {
            String regex = "[\u4E00-\u9fa5]";
            Pattern pattern = Pattern.compile(regex);
            // Each char is matched as a one-character string against the compiled pattern. For
            // example, "ab中" gives 1 + 1 + 2 = 4, and null or empty input gives 0.
            for (int index = 0; index < s.length(); index++) {
                boolean isChinese = pattern.matcher(s.charAt(index) + "").matches();
                if (isChinese) {
                    result += 2;
                } else {
                    result += 1;
                }
            }
        }
        return result;
    }
}
