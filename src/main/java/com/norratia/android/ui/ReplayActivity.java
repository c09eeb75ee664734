package com.norratia.android.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.norratia.android.ui.fragments.ReplayPlayerFragment;
import com.norratia.android.util.ResourceHelper;

/** Plays a recording on the device before it is shared (its "serialized" extra says which). */
public class ReplayActivity extends FragmentActivity {
    private boolean backPressed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getIdentifier("layout", "z_norratia_activity"));
        if (savedInstanceState == null) {
            ReplayPlayerFragment fragment = new ReplayPlayerFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(ResourceHelper.getIdentifier("id", "rootViewContainer"), fragment).commit();
        }
    }

    /** True once the replay is being left, so its end does not leave a second time. */
    public boolean getBackPressed() {
        return backPressed;
    }

    @Override
    public void onBackPressed() {
        backPressed = true;
        super.onBackPressed();
    }
}
