/*
 * Starts an upload from UploadFragment when the share button is tapped, or shows only a
 * no-connection dialog when the device is offline. Online, it locks the text fields and buttons,
 * then builds an UploadBuilder from the entered text. The builder gets one ShareModel per enabled
 * share target plus the video's stored fields. Finally it registers the fragment with
 * UploadManager and starts the service from the intent the builder makes. UploadFinishRunnable
 * re-enables the same widgets.
 */
package com.norratia.android.ui.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import com.norratia.android.Norratia;
import com.norratia.android.SdkConfig;
import com.norratia.android.UploadManager;
import com.norratia.android.core.VideoInfo;
import com.norratia.android.server.model.sdk.ShareModel;
import com.norratia.android.server.api.UploadBuilder;
import com.norratia.android.share.EmailShare;
import com.norratia.android.share.FacebookShare;
import com.norratia.android.share.KakaoTalkShare;
import com.norratia.android.share.LineShare;
import com.norratia.android.share.NicoNicoShare;
import com.norratia.android.share.TwitterShare;
import com.norratia.android.share.YouTubeShare;
import com.norratia.android.ui.dialogs.NoConnectionDialogFragment;
import com.norratia.android.ui.util.DialogUtils;
import com.norratia.auth.oauth.model.OAuthToken;

import com.norratia.android.util.ResourceHelper;

/**
 * fragment supplies the share targets, voice box and activity, while layoutHolder supplies the
 * widgets that are locked and read; both are UploadFragment references and may be the same object.
 */
final class ShareClickListener implements View.OnClickListener {

    private UploadFragment fragment;
    private UploadFragment layoutHolder;
    private VideoInfo video;

    ShareClickListener(UploadFragment f, UploadFragment l, VideoInfo v) {
        fragment = f;
        layoutHolder = l;
        video = v;
    }

    @Override
    public final void onClick(View v) {
        UploadBuilder builder;
        Intent intent;
        String title;
        String description;

        if (!ResourceHelper.isOnline()) {
            NoConnectionDialogFragment dialog = new NoConnectionDialogFragment();
            dialog.show(fragment.getActivity().getFragmentManager(), null);
        } else {
            // Turning off focusability, touch-mode focus and the enabled state stops edits to both
            // fields during the upload; UploadFinishRunnable turns all three back on.
            layoutHolder.titleEdit.setFocusable(false);
            layoutHolder.titleEdit.setFocusableInTouchMode(false);
            layoutHolder.titleEdit.setEnabled(false);
            layoutHolder.descriptionEdit.setFocusable(false);
            layoutHolder.descriptionEdit.setFocusableInTouchMode(false);
            layoutHolder.descriptionEdit.setEnabled(false);

            // The label is a string resource looked up by name; disabling this button and every
            // target button keeps a second tap from starting another upload.
            layoutHolder.shareButton.setText(ResourceHelper.getIdentifier("string", "norratiaUploading"));
            layoutHolder.shareButton.setEnabled(false);
            for (int i = 0; i < fragment.targetButtons.length; i++) {
                layoutHolder.targetButtons[i].setEnabled(false);
            }

            title = layoutHolder.titleEdit.getEditableText().toString();
            // An empty title becomes null so each target below can fall back to its own default;
            // for example, a blank field gives YouTube the bracketed prefix followed by the
            // default title.
            if (title != null && title.length() == 0) {
                title = null;
            }

            description = layoutHolder.descriptionEdit.getEditableText().toString();
            if (description != null && description.length() == 0) {
                description = null;
            }

            // An empty description is replaced by the SDK default right away. As a result, the
            // per-target description fallbacks below only apply if that default is itself null.
            if (description == null) {
                description = SdkConfig.getDefaultDescription();
            }

            builder = new UploadBuilder();

            SharedPreferences prefs = Norratia.getSharedPreferences();
            // A target takes part only when it is non-null and the preference "shareOn" plus its
            // name is true, with false as the default; for example, a target named X is read from
            // the key shareOnX.
            for (int i = 0; i < fragment.shareTargets.length; i++) {
                if (fragment.shareTargets[i] != null && prefs.getBoolean("shareOn" + fragment.shareTargets[i].getName(), false)) {
                    ShareModel model = new ShareModel();
                    // set defaults
                    if (fragment.shareTargets[i] instanceof EmailShare) {
                        model.source = ShareModel.Source.EMAIL;
                        model.title = title != null ? title : SdkConfig.getEmailTitle();
                        model.description = description != null ? description : SdkConfig.getEmailDescription();
                    } else if (fragment.shareTargets[i] instanceof FacebookShare) {
                        model.source = ShareModel.Source.FACEBOOK;
                        model.title = title != null ? title : SdkConfig.getDefaultTitle();
                        model.description = description != null ? description : SdkConfig.getFacebookDescription();
                        OAuthToken token = FacebookShare.getSavedToken();
                        if (token != null) {
                            model.access_token = token.getAccessToken();
                        }
                    } else if (fragment.shareTargets[i] instanceof LineShare) {
                        model.source = ShareModel.Source.LINE;
                        model.title = title != null ? title : SdkConfig.getDefaultTitle();
                    } else if (fragment.shareTargets[i] instanceof NicoNicoShare) {
                        model.source = ShareModel.Source.NICO_NICO;
                        model.title = "[" + SdkConfig.getTitlePrefix() + "] "
                                      + (title != null ? title : SdkConfig.getDefaultTitle());
                        model.description = description != null ? description : SdkConfig.getNicoNicoDescription();
                        OAuthToken token = NicoNicoShare.getSavedToken();
                        if (token != null) {
                            model.access_token = token.getAccessToken();
                            model.refresh_token = token.getRefreshToken();
                        }
                    } else if (fragment.shareTargets[i] instanceof TwitterShare) {
                        model.source = ShareModel.Source.TWITTER;
                        model.title = title != null ? title : SdkConfig.getTwitterTitle();
                        model.description = description != null ? description : SdkConfig.getTwitterDescription();
                    } else if (fragment.shareTargets[i] instanceof YouTubeShare) {
                        model.source = ShareModel.Source.YOUTUBE;
                        model.title = "[" + SdkConfig.getTitlePrefix() + "] "
                                      + (title != null ? title : SdkConfig.getDefaultTitle());
                        model.description = description != null ? description : SdkConfig.getYouTubeDescription();
                        OAuthToken token = YouTubeShare.getSavedToken();
                        if (token != null) {
                            model.access_token = token.getAccessToken();
                            model.refresh_token = token.getRefreshToken();
                        }
                    } else if (fragment.shareTargets[i] instanceof KakaoTalkShare) {
                        model.source = ShareModel.Source.KAKAOTALK;
                        // KakaoTalk falls back to its own title when the title is null or empty.
                        model.title = title != null
                                      && !title.isEmpty() ? title : SdkConfig.getKakaoTitle();
                    }

                    // A target of any other type leaves source null and is skipped, so it adds
                    // nothing to the upload.
                    if (model.source != null) {
                        builder.addShare(model);
                    }
                }
            }

            // The builder gets the title, which may be null, and the defaulted description, not
            // the per-target values.
            builder.setUserTitle(title);
            builder.setDescription(description);
            builder.setVideoDirectory(video.videoDirectory);
            builder.setLocalId(video.localId);

            // Voice is enabled only when the video has a voice track, voice overlay is on in
            // SdkConfig and the voice box is checked.
            boolean voiceEnabled = video.hasVoice() && SdkConfig.isVoiceOverlayEnabled() && fragment.voiceCheckBox.isChecked();
            builder.setVoiceEnabled(voiceEnabled);

            builder.setMetadata(video.metadata);

            builder.setServerId(video.serverId);
            builder.setVideoHash(video.videoHash);
            builder.setTampered(video.tampered);

            // A reshare of a video that already has a server id is marked as a reshare and shows
            // no progress view; any other upload shows the progress view in the activity's
            // mainlayout.
            if (video.reshare && video.serverId != null) {
                builder.markAsReshare();
                // don't update the progress view
            } else {
                DialogUtils.showUploadProgress((ViewGroup) fragment.getActivity().findViewById(ResourceHelper.getIdentifier("id", "mainlayout")));
            }

            // UploadManager is given the fragment before the service is started with the built
            // intent.
            UploadManager.startUpload(fragment);

            intent = builder.buildIntent();
            layoutHolder.getActivity().startService(intent);
        }
    }
}
