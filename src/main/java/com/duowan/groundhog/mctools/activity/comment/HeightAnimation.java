/*
 * Animation that moves a view's layout height from its height at construction to a target,
 * following the interpolated time, and requests a layout on every frame.
 */
package com.duowan.groundhog.mctools.activity.comment;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class HeightAnimation extends Animation {  
    View target;  
    int targetHeight;  
    int startHeight;
    int heightDelta;

    protected HeightAnimation(View target, int targetHeight) {  
        this.target = target;  
        this.targetHeight = targetHeight;  
        // Read when the animation is created, so a view that has not been laid out yet starts from
        // 0.
        this.startHeight = target.getHeight();
        this.heightDelta = this.targetHeight - this.startHeight;
    }  
  
    @Override  
    protected void applyTransformation(float interpolatedTime, Transformation t) {  
        // Example: start 200 and target 0 give a delta of -200; at time 0.5 the height is 0 + 200
        // * 0.5 = 100, and at time 1 it is exactly 0.
        int h = (int) (targetHeight - heightDelta * (1 - interpolatedTime));  
        target.getLayoutParams().height = h;  
        target.requestLayout();  
    }  
}
