/*
 * On click, opens McResourceSearchActivity from the texture manager, passing the manager's
 * classify list and the texture base-type code as intent extras.
 */
package com.duowan.groundhog.mctools.activity.texture;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.activity.fragment.McResourceSearchActivity;
import com.selbezo.model.enums.McResourceBaseTypeEnums;

import java.io.Serializable;

class SearchClickListener implements View.OnClickListener{
	final TextureManagerActivity activity;

	SearchClickListener(final TextureManagerActivity aActivity) {
		activity = aActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.self, McResourceSearchActivity.class);
		// The cast needs the list's runtime type to be Serializable, or the click throws
		// ClassCastException. The extra keys must match what the search activity reads.
		intent.putExtra("classfyList", (Serializable) activity.classifyList);
		intent.putExtra("baseTypeId", McResourceBaseTypeEnums.Texture.getCode());
		activity.startActivity(intent);
	}
}
