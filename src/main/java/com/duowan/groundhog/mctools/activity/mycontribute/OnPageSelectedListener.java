/*
 * Callback that receives the index of the newly selected page.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

public interface OnPageSelectedListener
{
    void onPageSelected(int selectedPage);
}
