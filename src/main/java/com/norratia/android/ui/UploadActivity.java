package com.norratia.android.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.norratia.android.ui.fragments.UploadFragment;
import com.norratia.android.util.ResourceHelper;

/** Shares a recording: hosts UploadFragment, which reads the recording from the "serialized" extra. */
public class UploadActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getIdentifier("layout", "z_norratia_activity_upload"));
        if (savedInstanceState == null) {
            UploadFragment fragment = new UploadFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(ResourceHelper.getIdentifier("id", "mainlayout"), fragment).commit();
        }
    }
}
