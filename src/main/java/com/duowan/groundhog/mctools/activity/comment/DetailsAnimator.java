/*
 * Starts a 300 ms HeightAnimation that moves a view's height from its current value to the given
 * one; expand and collapse differ only in the target height the caller passes.
 */
package com.duowan.groundhog.mctools.activity.comment;

import android.view.View;

public class DetailsAnimator {
    public static void expand(View v, final int height) {  
        HeightAnimation a = new HeightAnimation(v, height);  
        a.setDuration(300);  
        v.startAnimation(a);  
    }  
  
    public static void collapse(View v, final int height) {  
        HeightAnimation a = new HeightAnimation(v, height);  
        a.setDuration(300);  
        v.startAnimation(a);  
    }  
}
