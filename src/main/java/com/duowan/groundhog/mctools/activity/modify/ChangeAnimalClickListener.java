/*
 * Handles the buttons of the single-animal edit screen: the age toggle, a baby button, the sheep
 * color dialog and the count save.
 */
package com.duowan.groundhog.mctools.activity.modify;

import android.view.View;

import com.duowan.groundhog.mctools.R;

class ChangeAnimalClickListener implements View.OnClickListener {
    final ModifyChangeAnimalActivity activity;

    ChangeAnimalClickListener(ModifyChangeAnimalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.animalAgeBtn: {

                // Any age of 10 or more becomes 0 with the baby label; anything lower becomes 10
                // with the adult label.
                if (activity.animalAge >= 10) {
                    activity.animalAge = 0;
                    activity.ageButton.setText(activity.getResources().getString(R.string.btn_age_baby));
                    activity.ageButton.setBackgroundResource(R.drawable.btn_animal_adult_bg);

                } else {
                    activity.animalAge = 10;
                    activity.ageButton.setText(activity.getResources().getString(R.string.str_adult));
                    activity.ageButton.setBackgroundResource(R.drawable.btn_animal_female_bg);
                }
            }
            break;

            case R.id.animalBabyBtn: {
                // Sets the age directly, without changing the age button's text or background.
                activity.animalAge = 0;
            }
            break;

            case R.id.sheepColorBtn:
                activity.showColorDialog(activity);
                break;

            case R.id.removeAnimalBtn:
                activity.saveCount();
                break;
            default:

                break;
        }
    }

}
