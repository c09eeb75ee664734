/*
 * Keeps one personal-work row's cover, title, description, count and type views for reuse by
 * PersonalWorksAdapter.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.widget.ImageView;
import android.widget.TextView;

class PersonalWorksViewHolder {
    final PersonalWorksAdapter adapter;

    PersonalWorksViewHolder(PersonalWorksAdapter adapter) {
        this.adapter = adapter;
    }

    TextView title, desc, stat, type;
    ImageView cover;
}
