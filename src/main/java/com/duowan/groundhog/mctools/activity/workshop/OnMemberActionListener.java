/*
 * Callback that the member dialog calls with the view id of the clicked button.
 */
package com.duowan.groundhog.mctools.activity.workshop;

public interface OnMemberActionListener {
    public void onMemberAction(int actionId);
}
