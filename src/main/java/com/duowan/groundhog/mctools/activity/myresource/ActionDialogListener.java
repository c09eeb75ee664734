/*
 * Callback for the action dialog, which passes it the id of the clicked button.
 */
package com.duowan.groundhog.mctools.activity.myresource;

public interface ActionDialogListener{
    void onButtonClick(int resId);
}
