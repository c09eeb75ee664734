/*
 * Handles clicks on the skin detail screen's main action button and its share button. The action
 * button's tag holds the label it currently shows, and that label picks the action: download the
 * resource, start the game, or check version compatibility before extracting. The extract path
 * hands a DownloadResultCallback to the dialog, and that callback rewrites the tag afterwards,
 * which changes what the next click does. A NullPointerException anywhere in the handler is caught
 * and printed, so the click is dropped instead of crashing the screen.
 */
package com.duowan.groundhog.mctools.activity.skin;

import android.content.Context;
import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.dialog.DialogFactory;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.core.settings.StoragePaths;
import com.selbezo.util.StatisticsUtil;

class ActionClickListener implements View.OnClickListener {
        final SkinDetailFragment fragment;

        ActionClickListener(SkinDetailFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.download_install_btn://下载


                        // The tag, not the visible text, is compared against the localized
                        // strings; a null tag throws here and ends in the catch below.
                        String label = fragment.downloadButton.getTag().toString();
                        if (label.equals(fragment.getResources().getString(R.string.download))) {
                            // The uploader's user id is passed when the resource has one;
                            // otherwise -1 is sent.
                            AppHelper2.downloadResource(fragment.resourceDetail,fragment.resourceDetail.getUserSimple() != null ? fragment.resourceDetail.getUserSimple().getUserId() : -1L,
                                    "mctools/skin",fragment.activity);
                            StatisticsUtil.recordEvent((Context) fragment.activity, "skin_detail_download_onclick", (String) null);
                        } else if (label.equals(fragment.getResources().getString(R.string.start))) {
                            ToolUtils.startGame(fragment.activity, true);
                        }
                        else if (label.equals(fragment.getResources().getString(R.string.extract))) {
                            // Only after the compatibility dialog reports back does
                            // DownloadResultCallback apply the skin.
                            DialogFactory.checkVersionCompatible(fragment.activity,2, StoragePaths.filterVersions(fragment.resourceDetail.getVersions(),fragment.resourceDetail.getBaseTypeId()), new DownloadResultCallback(this));
                        }
                        break;
                    case R.id.shareButton:
                        fragment.activity.share();
                        break;
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }
