package com.norratia.android.ui.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.norratia.android.AuthListener;
import com.norratia.android.Norratia;
import com.norratia.android.NorratiaConfig;
import com.norratia.android.SdkConfig;
import com.norratia.android.core.VideoInfo;
import com.norratia.android.share.ShareRegistry;
import com.norratia.android.share.ShareTarget;
import com.norratia.android.util.ResourceHelper;

/**
 * Shares one recording: its thumbnail (a tap replays it), a title and a description, the voice
 * track switch, and a button per share target the host app lists. The recording comes as a
 * serialized VideoInfo in the "serialized" argument.
 */
public final class UploadFragment extends Fragment implements AuthListener {
    VideoInfo videoInfo;
    EditText titleEdit;
    EditText descriptionEdit;
    Button shareButton;
    ImageView thumbnailView;
    CheckBox voiceCheckBox;
    ShareTarget[] shareTargets;
    ToggleButton[] targetButtons;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceHelper.getIdentifier("layout", "z_norratia_fragment_upload"), container, false);
        titleEdit = (EditText) view.findViewById(ResourceHelper.getIdentifier("id", "titleEdit"));
        descriptionEdit = (EditText) view.findViewById(ResourceHelper.getIdentifier("id", "descriptionEdit"));
        shareButton = (Button) view.findViewById(ResourceHelper.getIdentifier("id", "shareButton"));
        thumbnailView = (ImageView) view.findViewById(ResourceHelper.getIdentifier("id", "thumbnail"));
        voiceCheckBox = (CheckBox) view.findViewById(ResourceHelper.getIdentifier("id", "voiceCheckBox"));
        view.setOnTouchListener(new FocusClearTouchListener(this));
        thumbnailView.setOnTouchListener(new ImagePressAlphaTouchListener(this));

        int[] ids = NorratiaConfig.getShareTargetIds();
        shareTargets = new ShareTarget[ids.length];
        targetButtons = new ToggleButton[ids.length];
        LinearLayout targets = (LinearLayout) view.findViewById(ResourceHelper.getIdentifier("id", "shareTargets"));
        for (int i = 0; i < ids.length; i++) {
            shareTargets[i] = ShareRegistry.getTargetById(ids[i]);
            targetButtons[i] = new ToggleButton(getActivity());
            if (shareTargets[i] != null) {
                String name = getString(shareTargets[i].getNameResource());
                targetButtons[i].setText(name);
                targetButtons[i].setTextOn(name);
                targetButtons[i].setTextOff(name);
            }
            targetButtons[i].setOnClickListener(new ShareTargetClickListener(this, i));
            targets.addView(targetButtons[i]);
        }
        new VideoLoadRunnable(this, new Gson().fromJson(getArguments().getString("serialized"), VideoInfo.class)).run();
        Norratia.getAuthCenter().addAuthListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Norratia.getAuthCenter().removeAuthListener(this);
    }

    void loadVideo(VideoInfo video) {
        videoInfo = video;
        new Thread(new BitmapLoadRunnable(this, video)).start();
        thumbnailView.setOnClickListener(new ReplayClickListener(this, getActivity()));
        shareButton.setOnClickListener(new ShareClickListener(this, this, video));
        // The voice track can go along only when the recording has one; without the setting on, a
        // tap asks to turn it on.
        voiceCheckBox.setVisibility(video.hasVoice() ? View.VISIBLE : View.GONE);
        if (!SdkConfig.isVoiceOverlayEnabled()) {
            voiceCheckBox.setOnClickListener(new VoiceOverlayPromptClickListener(this));
        }
        updateViews();
    }

    /** Shows each target button checked while the user has it switched on. */
    void updateViews() {
        SharedPreferences prefs = Norratia.getSharedPreferences();
        for (int i = 0; i < shareTargets.length; i++) {
            targetButtons[i].setChecked(shareTargets[i] != null
                    && prefs.getBoolean("shareOn" + shareTargets[i].getName(), false));
        }
    }

    /** Switches a target on or off; true when it is on now. */
    boolean checkShareTarget(int index) {
        if (shareTargets[index] == null) {
            return false;
        }
        String key = "shareOn" + shareTargets[index].getName();
        boolean on = !Norratia.getSharedPreferences().getBoolean(key, false);
        Norratia.getSharedPreferences().edit().putBoolean(key, on).commit();
        targetButtons[index].setChecked(on);
        return on;
    }

    void uncheckShareTarget(int index) {
        Norratia.getSharedPreferences().edit().putBoolean("shareOn" + shareTargets[index].getName(), false).commit();
        targetButtons[index].setChecked(false);
    }

    public void onUploadStarted() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new UploadStartRunnable(this));
        }
    }

    public void onUploadFinished(boolean success) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new UploadFinishRunnable(this, success));
        }
    }

    @Override
    public void onAuthChange(String target, boolean loggedIn) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new AuthChangeRunnable(this, loggedIn, target));
        }
    }

    @Override
    public void onUsernameUpdate(String target) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new FragmentUpdateRunnable(this));
        }
    }
}
