package com.duowan.groundhog.mctools.activity.community;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.duowan.groundhog.mctools.activity.mycontribute.imagechoose.ImgFileListActivity;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.model.entity.community.Forum;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;

/**
 * 粉丝圈设置。type 与服务端一致：1 圈头像，2 圈名称，3 圈背景，4 成员昵称，5 主题名称，6 圈简介。
 * 每次修改先向服务端确认可改并取得令牌，图片先上传再提交地址。
 */
public class VFansSettingsActivity extends BaseActionBarActivity implements View.OnClickListener {
    /** 圈子 */
    Forum forum;
    private ImageView avatarImage;
    private ImageView backgroundImage;
    private TextView nameText;
    private TextView nicknameText;
    private TextView codeText;
    private TextView descriptionText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vfans_settings_view);
        setActionBarTitle("圈子设置");
        forum = (Forum) getIntent().getSerializableExtra("forum");
        avatarImage = (ImageView) findViewById(R.id.img_vfans_avatars);
        backgroundImage = (ImageView) findViewById(R.id.img_vfans_background);
        nameText = (TextView) findViewById(R.id.tv_vfans_name);
        nicknameText = (TextView) findViewById(R.id.tv_vfans_nickname);
        codeText = (TextView) findViewById(R.id.tv_vfans_code);
        descriptionText = (TextView) findViewById(R.id.tv_vfans_description);
        int[] rows = {R.id.vfans_avatars_layout, R.id.vfans_name_layout, R.id.vfans_background_layout,
                R.id.vfans_nickname_layout, R.id.vfans_code_layout, R.id.vfans_description_layout,
                R.id.vfans_admin_list_layout, R.id.vfans_black_list_layout};
        for (int id : rows) {
            findViewById(id).setOnClickListener(this);
        }
        updateSettingView(1, forum.iconUrl);
        updateSettingView(2, forum.name);
        updateSettingView(3, forum.borderImage);
        updateSettingView(4, forum.memberName);
        updateSettingView(5, forum.subjectName);
        updateSettingView(6, forum.brief);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vfans_avatars_layout:
                pickImage(1);
                break;
            case R.id.vfans_background_layout:
                pickImage(3);
                break;
            case R.id.vfans_name_layout:
                showEditDialog(2, "圈子名称", forum.name, 10);
                break;
            case R.id.vfans_nickname_layout:
                showEditDialog(4, "成员昵称", forum.memberName, 6);
                break;
            case R.id.vfans_code_layout:
                showEditDialog(5, "主题名称", forum.subjectName, 6);
                break;
            case R.id.vfans_description_layout:
                showEditDialog(6, "圈子简介", forum.brief, 100);
                break;
            case R.id.vfans_admin_list_layout:
                openMembers(1);
                break;
            case R.id.vfans_black_list_layout:
                openMembers(2);
                break;
        }
    }

    /** 选一张图片，结果按 type 作为请求码返回 */
    private void pickImage(int type) {
        Intent intent = new Intent(this, ImgFileListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("filelist", new ArrayList<String>());
        intent.putExtra("filelist", bundle);
        intent.putExtra("pickNum", 1);
        startActivityForResult(intent, type);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 1 || requestCode == 3) && data != null && data.getBundleExtra("filelist") != null) {
            ArrayList<String> files = data.getBundleExtra("filelist").getStringArrayList("filelist");
            if (files != null && files.size() > 0) {
                checkCanEdit(requestCode, files.get(0));
            }
        }
    }

    private void showEditDialog(int type, String fieldName, String value, int maxLength) {
        Dialog dialog = new Dialog(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_vfans_setting_edit, null);
        ((TextView) view.findViewById(R.id.dialog_title)).setText(fieldName);
        EditText editText = (EditText) view.findViewById(R.id.edit);
        editText.setText(value);
        editText.addTextChangedListener(new MaxLengthTextWatcher(this, maxLength, editText, fieldName));
        view.findViewById(R.id.dialog_confirm).setOnClickListener(new SettingsConfirmClickListener(this, editText, type, dialog));
        view.findViewById(R.id.dialog_cancel).setOnClickListener(new DismissDialogClickListener2(this, dialog));
        dialog.setContentView(view);
        dialog.show();
    }

    private void openMembers(int memberType) {
        Intent intent = new Intent(this, VFansMemberActivity.class);
        intent.putExtra("forumId", forum.id);
        intent.putExtra("memberType", memberType);
        startActivity(intent);
    }

    final void submitType2Text(String text) {
        submitText(2, text, forum.name);
    }

    final void submitType4Text(String text) {
        submitText(4, text, forum.memberName);
    }

    final void submitType5Text(String text) {
        submitText(5, text, forum.subjectName);
    }

    final void submitType6Text(String text) {
        submitText(6, text, forum.brief);
    }

    /** 空内容提示，未改动的内容不提交 */
    private void submitText(int type, String text, String current) {
        String value = text.trim();
        if (StringUtil.isBlank(value)) {
            ToastUtil.showShortDirect(this, "内容不能为空");
        } else if (!value.equals(current)) {
            checkCanEdit(type, value);
        }
    }

    private void checkCanEdit(int type, String value) {
        if (!NetToolUtil.isNetworkAvailable(this)) {
            ToastUtil.showResDirect(getApplicationContext(), R.string.net_work_notconnect);
            return;
        }
        ApiClient.getCommunityApi().canEditGroup(forum.id, type, new CanCommentCallback2(this, type, value));
    }

    final void uploadSettingImage(String token, int type, String path) {
        ArrayList<String> files = new ArrayList<String>();
        files.add(path);
        ApiClient.getCommunityApi().uploadImages(0, 800, 4, files, null, new UploadImageCallback(this, token, type));
    }

    final void submitSetting(String token, int type, String value) {
        ApiClient.getCommunityApi().editGroup(forum.id, token, type, value, new ModifySettingsCallback(this, type, value));
    }

    final void updateSettingView(int type, String value) {
        switch (type) {
            case 1:
                forum.iconUrl = value;
                ImageLoader.displayCircle(this, ImageLoader.toAbsoluteUrl(value), avatarImage);
                break;
            case 2:
                forum.name = value;
                nameText.setText(value);
                break;
            case 3:
                forum.borderImage = value;
                ImageLoader.displayUrl(this, ImageLoader.toAbsoluteUrl(value), backgroundImage);
                break;
            case 4:
                forum.memberName = value;
                nicknameText.setText(value);
                break;
            case 5:
                forum.subjectName = value;
                codeText.setText(value);
                break;
            case 6:
                forum.brief = value;
                descriptionText.setText(value);
                break;
        }
    }
}
