/*
 * Confirm handler for the add-animal screen. A non-empty animalMap goes back to the caller as the
 * "addAnimal" extra with RESULT_OK, and the activity then finishes.
 */
package com.duowan.groundhog.mctools.activity.modify;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.ToastUtil;

import java.io.Serializable;

class AddAnimalConfirmListener implements View.OnClickListener {
	final AddNewAnimalActivity activity;

	AddAnimalConfirmListener(AddNewAnimalActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// An empty map keeps the screen open and only shows a toast asking the user to add an
		// animal.
		if (!activity.animalMap.isEmpty()) {
			Intent intent = new Intent();
			intent.putExtra("addAnimal", (Serializable) activity.animalMap);
			activity.setResult(activity.RESULT_OK, intent);
			activity.finish();
		} else {
			ToastUtil.showResDirect(activity.getApplicationContext(), R.string.mc_addpig);
		}

	}
}
