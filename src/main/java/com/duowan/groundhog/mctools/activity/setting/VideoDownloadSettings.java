/*
 * Edits video download preferences kept through VideoDefinitionPrefs: download quality, storage
 * location and an auto switch. onCreate shows the stored quality and storage, showing phone
 * storage when no writable volume exists, and binds the two rows to dialogs. Each dialog
 * preselects the current value and gives its radios a listener holding this activity and the
 * dialog. saveQuality and saveStorage write a choice and update the row text.
 */
package com.duowan.groundhog.mctools.activity.setting;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.app.util.StorageUtils;
import com.selbezo.app.widget.WiperSwitch;
import com.selbezo.util.ToastUtil;
import com.selbezo.util.VideoDefinitionPrefs;

public class VideoDownloadSettings extends BaseActionBarActivity implements View.OnClickListener {

    private TextView qualityText;
    private TextView storageText;
    private WiperSwitch cacheSwitch;

    /**
     * Matches the stored quality, defaulting to the smooth label, against four labels. An
     * unmatched value leaves every radio unchecked. One listener serves all four radios.
     */
    private void showQualityDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.radiogroup_layout_quality_choose, null);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogView).show();
        dialog.setCanceledOnTouchOutside(true);
        RadioGroup rGroup = (RadioGroup) dialogView.findViewById(R.id.feedback_type_content);

        String quality = VideoDefinitionPrefs.getDownloadDefinition(this, "流畅");
        if (quality.equals("流畅")) {
            rGroup.check(R.id.radio_smooth);
        } else if (quality.equals("标清")) {
            rGroup.check(R.id.radio_sd);
        } else if (quality.equals("高清")) {
            rGroup.check(R.id.radio_hd);
        } else if (quality.equals("原画")) {
            rGroup.check(R.id.radio_oc);
        }

        View.OnClickListener listener = new VideoQualityClickListener(this, dialog);
        dialogView.findViewById(R.id.radio_oc).setOnClickListener(listener);
        dialogView.findViewById(R.id.radio_hd).setOnClickListener(listener);
        dialogView.findViewById(R.id.radio_sd).setOnClickListener(listener);
        dialogView.findViewById(R.id.radio_smooth).setOnClickListener(listener);
    }

    /**
     * Stores the label as given and shows it unchanged, so the row and the dialog compare the same
     * strings.
     */
    void saveQuality(final String quality) {
        VideoDefinitionPrefs.setDownloadDefinition(this, quality);
        qualityText.setText(quality);
    }

    /**
     * A request for SD storage falls back to phone storage with a toast when no writable volume is
     * found. The flag written here therefore never selects a card that is absent at that moment.
     */
    void saveStorage(boolean storeOnSdCard) {
        if (storeOnSdCard && !StorageUtils.hasWritableVolume(this)) {
            storeOnSdCard = false;
            ToastUtil.showShort(getApplicationContext(), "没有插入SD卡");
        }

        VideoDefinitionPrefs.setVideoStoreSd(this, storeOnSdCard);
        storageText.setText(storeOnSdCard ? "SD卡" : "手机存储");
    }

    /**
     * Without a writable volume, the SD option and its divider are hidden and phone storage is
     * checked, even if the stored flag says SD. The stored flag itself is not changed here.
     */
    private void showStorageDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.radiogroup_video_download_storage, null);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogView).show();
        dialog.setCanceledOnTouchOutside(true);
        RadioGroup rGroup = (RadioGroup) dialogView.findViewById(R.id.feedback_type_content);

        boolean storeOnSdCard = VideoDefinitionPrefs.isVideoStoreSd(this, true);
        if (!StorageUtils.hasWritableVolume(this)) {
            storeOnSdCard = false;
            dialogView.findViewById(R.id.view42).setVisibility(View.GONE);
            dialogView.findViewById(R.id.storage_sd).setVisibility(View.GONE);
        }

        if (storeOnSdCard) {
            rGroup.check(R.id.storage_sd);
        } else {
            rGroup.check(R.id.storage_phone);
        }

        View.OnClickListener listener = new VideoAutoDownloadClickListener(this, dialog);
        dialogView.findViewById(R.id.storage_phone).setOnClickListener(listener);
        dialogView.findViewById(R.id.storage_sd).setOnClickListener(listener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_quality_layout:
                showQualityDialog();
                break;
            case R.id.storage_layout:
                showStorageDialog();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_download_settings);
        setActionBarTitle(this.getResources().getString(R.string.setting_download_settings));

        String quality = VideoDefinitionPrefs.getDownloadDefinition(this, "流畅");
        // Defaults to SD when unset. Without a writable volume the label falls back to phone
        // storage, while the preference keeps its stored value.
        boolean storeOnSdCard = VideoDefinitionPrefs.isVideoStoreSd(this, true);
        if (!StorageUtils.hasWritableVolume(this)) {
            storeOnSdCard = false;
        }

        qualityText = (TextView) findViewById(R.id.video_quality_text);
        qualityText.setText(quality);
        storageText = (TextView) findViewById(R.id.storage_text);
        storageText.setText(storeOnSdCard ? "SD卡" : "手机存储");
        cacheSwitch = (WiperSwitch) findViewById(R.id.AutoDownloadAlarm);

        findViewById(R.id.video_quality_layout).setOnClickListener(this);
        findViewById(R.id.storage_layout).setOnClickListener(this);

        // The switch reads isAutoPlay, which defaults to true when unset, and its listener
        // receives this activity.
        cacheSwitch.setChecked(VideoDefinitionPrefs.isAutoPlay(this, true));
        cacheSwitch.setOnChangedListener(new VideoDownloadToggleListener(this));
    }
}
