/*
 * Reacts to a definition choice in the player. It picks the label for the checked radio button
 * and, when one exists, its stream URL, then stores the choice in preferences, collapses the
 * picker and restarts playback. The restart path depends on player state: a prepared player saves
 * its position and stops, while any other state sends message 0 to eventHandler. pendingPlay is
 * set before either path runs.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.view.View;
import android.widget.RadioGroup;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.VideoDefinitionPrefs;

/**
 * 切换清晰度监听
 */
class ResolutionCheckListener implements RadioGroup.OnCheckedChangeListener {
	final CyberPlayerFragment fragment;

	ResolutionCheckListener(CyberPlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (!fragment.isAdded()) {
			return;
		}
		// This fallback label is kept only when checkedId matches no case.
		String definition = "流畅";
		switch (checkedId) {
		case R.id.original_definition:
			definition = fragment.getActivity().getResources().getString(R.string.original_definition);
			// When qualityUrls lacks the key, originalUrl keeps the previous definition's URL even
			// though the label still changes.
			if (fragment.qualityUrls.containsKey("原画")) {
				fragment.originalUrl = fragment.qualityUrls.get("原画");
			}
			break;
		case R.id.HD_definition:
			definition = fragment.getActivity().getResources().getString(R.string.HD_definition);
			if (fragment.qualityUrls.containsKey("高清")) {
				fragment.originalUrl = fragment.qualityUrls.get("高清");
			}
			break;
		case R.id.SD_definition:
			definition = fragment.getActivity().getResources().getString(R.string.SD_definition);
			if (fragment.qualityUrls.containsKey("标清")) {
				fragment.originalUrl = fragment.qualityUrls.get("标清");
			}
			break;
		case R.id.ld_definition:
			definition = fragment.getActivity().getResources().getString(R.string.ld_definition);
			if (fragment.qualityUrls.containsKey("流畅")) {
				fragment.originalUrl = fragment.qualityUrls.get("流畅");
			}
			break;
		}
		fragment.definitionName = definition;

		fragment.definitionToggle.setText(definition);

		VideoDefinitionPrefs.setPlayDefinition(fragment.getActivity(), definition);
		fragment.definitionGroup.setVisibility(View.GONE);
		fragment.definitionToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.up_arrow, 0);

		fragment.pendingPlay = true;

		// For example, switching to 流畅 while the player is prepared calls savePositionAndStop;
		// while the player is still loading, message 0 is posted instead.
		if (fragment.playerStatus == CyberPlayerFragment.PLAYER_STATUS.PLAYER_PREPARED) {
			fragment.savePositionAndStop();
		} else {
			fragment.eventHandler.sendEmptyMessage(0);
		}

		fragment.playPauseButton.setImageResource(R.drawable.ic_play_arrow_white_48dp);
	}
}
