/*
 * Click listener that removes one given view from a RelativeLayout; ToolGridFragment's tip bubble
 * uses it so its button takes the bubble off screen.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

class DismissViewListener implements OnClickListener{
    final ToolGridFragment outer;
    final RelativeLayout layout;
    final View view;

    DismissViewListener(ToolGridFragment outer,RelativeLayout layout,View view){
        this.outer=outer;
        this.layout=layout;
        this.view=view;
    }
    public void onClick(View v) {
        layout.removeView(view);
    }
}
