package com.norratia.android.ui.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.norratia.android.NorratiaConfig;
import com.norratia.android.SdkConfig;
import com.norratia.android.SdkSettings;
import com.norratia.android.ui.util.DialogUtils;
import com.norratia.android.util.ResourceHelper;

/** The SDK's settings: whether the microphone track is laid over recorded videos. */
public final class SettingsFragment extends Fragment {
    static final class VoiceOptions {
        CheckBox voiceCheckBox;
    }

    final VoiceOptions voiceOptions = new VoiceOptions();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceHelper.getIdentifier("layout", "z_norratia_fragment_settings"), container, false);
        DialogUtils.setupTitleBar(view, ResourceHelper.getString("norratiaSettings"));
        voiceOptions.voiceCheckBox = (CheckBox) view.findViewById(ResourceHelper.getIdentifier("id", "voiceCheckBox"));
        voiceOptions.voiceCheckBox.setVisibility(NorratiaConfig.isVoiceOverlayAvailable() ? View.VISIBLE : View.GONE);
        voiceOptions.voiceCheckBox.setChecked(SdkConfig.isVoiceOverlayEnabled());
        voiceOptions.voiceCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (voiceOptions.voiceCheckBox.isChecked()) {
                    // Turning it on is confirmed first; the negative button unchecks the box again.
                    new AlertDialog.Builder(getActivity())
                            .setTitle(ResourceHelper.getIdentifier("string", "norratiaVoiceOverlay"))
                            .setMessage(ResourceHelper.getIdentifier("string", "norratiaVoiceOverlayPrompt"))
                            .setPositiveButton(ResourceHelper.getIdentifier("string", "norratiaOk"), new VoiceOverlayAcceptClickListener())
                            .setNegativeButton(android.R.string.cancel, new UncheckClickListener(SettingsFragment.this))
                            .setCancelable(false)
                            .create().show();
                } else {
                    SdkConfig.setVoiceOverlayEnabled(false);
                    SdkSettings.save();
                }
            }
        });
        return view;
    }
}
