/*
 * Hosts a HeadlinesNormalFragment in a shared container layout and makes the container view
 * visible.
 */
package com.duowan.groundhog.mctools.activity.headlines;

import android.os.Bundle;
import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;

public class HeadlineSearchResultAcitivity  extends BaseActionBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_fragment_container_layout);
        findViewById(R.id.container).setVisibility(View.VISIBLE);
        // Adds the fragment only on first creation, because after recreation the fragment manager
        // restores the existing fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new HeadlinesNormalFragment()).commit();
        }
    }
}
