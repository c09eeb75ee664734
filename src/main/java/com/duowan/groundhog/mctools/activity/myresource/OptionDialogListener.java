/*
 * Callback for the option dialog, which passes it the id of the clicked button.
 */
package com.duowan.groundhog.mctools.activity.myresource;

public interface OptionDialogListener{
        void onButtonClick(int resId);
}
