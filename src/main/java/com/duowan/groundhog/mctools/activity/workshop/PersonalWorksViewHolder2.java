/*
 * Caches the views of one works row, so PersonalWorksAdapter2 can rebind a recycled row without
 * looking its views up again.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.widget.ImageView;
import android.widget.TextView;

class PersonalWorksViewHolder2 {
    TextView titleView;
    TextView typeView;
    TextView statView;
    TextView briefView;
    ImageView coverView;
    TextView rankView;
    final  PersonalWorksAdapter2 adapter;

    PersonalWorksViewHolder2(PersonalWorksAdapter2 adapter) {
        this.adapter = adapter;
    }
}
