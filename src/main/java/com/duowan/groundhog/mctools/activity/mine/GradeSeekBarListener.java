/*
 * Keeps the badgeLv1 view floating above the point on the grade seek bar that matches its
 * progress, moving it through its RelativeLayout margins on every progress change. Touch start and
 * stop are ignored.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.widget.RelativeLayout;
import android.widget.SeekBar;

class GradeSeekBarListener implements SeekBar.OnSeekBarChangeListener{
    final MyGradeActivity activity;

    GradeSeekBarListener(MyGradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser){
        int p =  activity.gradeSeekBar.getProgress();
        float w =  activity.gradeSeekBar.getWidth();

        float s=  activity.gradeSeekBar.getLeft();
        // Values are in pixels; before the badge has been laid out its height and width read as 0.
        float top =  activity.gradeSeekBar.getTop() -  activity.badgeLv1.getHeight() - 6;  // 距离底部间隔
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)  activity.badgeLv1.getLayoutParams();
        // Centers the badge over progress percent of the bar: progress 37, width 600, left 20 and
        // badge width 40 give 37*600/100+20-20 = 222.
        layoutParams.leftMargin = (int) (p * w / 100 + s - activity.badgeLv1.getWidth() / 2);
        layoutParams.topMargin =  (int)top;
        activity.badgeLv1.setLayoutParams(layoutParams);
        activity.badgeLv1.invalidate();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar){
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar){
    }
}
