/*
 * Single click handler for the report dialog's confirm, clear-image, add-image and close buttons,
 * told apart by view id. Confirm checks the dialog's selected type, reason and image path before
 * calling its ReportSubmitListener. The image buttons keep imagePath and the preview in step.
 */
package com.duowan.groundhog.mctools.activity.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.mycontribute.imagechoose.ImgFileListActivity;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;

class ReportButtonClickListener implements View.OnClickListener {
    final ContributeReportDialog dialog;

    ReportButtonClickListener(ContributeReportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm_report) {
            if (dialog.selectedTypeBox == null) {
                ToastUtil.showShortDirect(dialog.context, "请选择举报类型");
                return;
            }
            // Length is counted before trimming, so "ab   " counts as 5 and passes, but the reason
            // sent is the trimmed "ab".
            if (dialog.reportInput.getText().toString().length() < 5) {
                ToastUtil.showShortDirect(dialog.context, "理由填写5个字以上");
                return;
            }

            if (StringUtil.isBlank(dialog.imagePath)) {
                ToastUtil.showShortDirect(dialog.context, dialog.context.getString(R.string.str_add_img_before_release));
                return;
            }
            if (dialog.callback != null) {
                String reason = dialog.reportInput.getText().toString().trim();
                // The type box tag must be a decimal integer string. Anything else makes parseInt
                // throw here, before the dialog is dismissed.
                String replaceStr = (String) dialog.selectedTypeBox.getTag();
                dialog.callback.onSubmit(dialog.imagePath, reason, Integer.parseInt(replaceStr));
            }
            // Runs even when no callback is set.
            dialog.dismiss();
        } else if (v.getId() == R.id.btn_clear_select_img) {
            dialog.previewImage.setImageBitmap(null);
            dialog.clearButton.setVisibility(View.GONE);
            dialog.imagePath = "";
        } else if (v.getId() == R.id.btn_adduserpic) {
            // Opens the picker only while no image is chosen. It asks for one file with request
            // code 3 and an empty file list.
            if (StringUtil.isBlank(dialog.imagePath)) {
                Intent intent = new Intent(dialog.context, ImgFileListActivity.class);
                Bundle bundle = new Bundle();
                ArrayList<String> files = new ArrayList<String>();
                bundle.putStringArrayList("filelist", files);
                intent.putExtra("filelist", bundle);
                intent.putExtra("pickNum", 1);
                dialog.activity.startActivityForResult(intent, 3);
            }
        } else if (v.getId() == R.id.btn_close_dialog) {
            dialog.dismiss();
        }
    }
}
