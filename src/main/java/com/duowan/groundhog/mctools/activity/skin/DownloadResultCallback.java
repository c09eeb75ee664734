/*
 * Receives the result of the version compatibility check and, when it reports "1", applies the
 * downloaded skin through the fragment's skin selector. The selector's result code decides the
 * follow-up: show an error and relabel the button, switch the button to start the game, or report
 * a checksum mismatch. Because the button's tag is what ActionClickListener reads, relabelling
 * here changes the branch its next click takes.
 */
package com.duowan.groundhog.mctools.activity.skin;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.skin.manager.SkinSelector;
import com.selbezo.util.Task;
import com.selbezo.util.ToastUtil;

class DownloadResultCallback implements Task {
        final ActionClickListener parent;

        DownloadResultCallback(ActionClickListener parent) {
            this.parent = parent;
        }

        @Override
        public void execute(Object... result) {
            // A null result means the dialog produced nothing, so the button is left as it is.
            if (result == null)
                return;
            if (result[0].toString().equals("1")) {
                Integer handleResult = parent.fragment.skinSelector.applySkin(parent.fragment.fileName, parent.fragment.resourceDetail.getEncryptType(),parent.fragment.resourceDetail.getMd5());
                if (handleResult == SkinSelector.RESULT_NONE) {
                    ToastUtil.showShortDirect(parent.fragment.activity, parent.fragment.activity.getResources().getString(R.string.skin_apply_error));
                    parent.fragment.downloadButton.setText(parent.fragment.getResources().getString(R.string.apply));
                    parent.fragment.downloadButton.setTag(parent.fragment.getResources().getString(R.string.apply));
                } else if (handleResult == SkinSelector.RESULT_SET) {
                    parent.fragment.recommendListView.invalidate();
                    parent.fragment.downloadButton.setBackgroundResource(R.drawable.bg_button_orange);
                    parent.fragment.downloadButton.setText(parent.fragment.getResources().getString(R.string.start));
                    parent.fragment.downloadButton.setTag(parent.fragment.getResources().getString(R.string.start));
                }else if (handleResult==SkinSelector.RESULT_CHECKSUM_MISMATCH){
                    ToastUtil.showShortDirect(parent.fragment.activity.getApplicationContext(), parent.fragment.activity.getResources().getString(R.string.resource_checksum_mismatch));
                }
            }

        }
    }
