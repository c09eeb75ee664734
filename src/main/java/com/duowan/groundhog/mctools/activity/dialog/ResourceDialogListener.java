/*
 * Receives McResourceDialog's outcome: a cancel, or a confirm with the chosen plug state.
 */
package com.duowan.groundhog.mctools.activity.dialog;

public interface ResourceDialogListener{
    public void onCancel();
    public void onConfirm(int plugState);
}
