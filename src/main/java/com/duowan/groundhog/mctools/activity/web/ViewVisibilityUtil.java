package com.duowan.groundhog.mctools.activity.web;

import android.view.View;

public class ViewVisibilityUtil {

    /**
     * Sets the visibility only when it changes, so an unchanged view asks for no new layout.
     */
    public static void setVisibility(View view, int visibility) {
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
}
