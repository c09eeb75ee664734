/*
 * One menu entry: a drawable resource id for the icon and a string resource id for the title.
 */
package com.duowan.groundhog.mctools.activity.user;

class MenuItem2 {
    final UserActionsFragment fragment;
    public int iconRes;
    public int title;

    public MenuItem2(UserActionsFragment fragment, int iconRes, int title) {
        this.fragment = fragment;
        this.iconRes = iconRes;
        this.title = title;

    }
}
