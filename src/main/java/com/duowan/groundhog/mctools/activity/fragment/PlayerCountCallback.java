/*
 * Receives the choice from the dialog opened for the player-count row and writes it to the
 * fragment's count label, using the same suffix refreshVersionUi appends.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import com.selbezo.util.Task;

class PlayerCountCallback implements Task {
    final ViewClickListener listener;

    PlayerCountCallback(ViewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void execute(Object... object) {
        // Acts only when exactly one value arrives; a null element makes toString throw, and that
        // exception is caught.
        if (object != null && object.length == 1) {
            try {
                String playerCount = object[0].toString();
                listener.fragment.playerCountText.setText(playerCount + "人");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
