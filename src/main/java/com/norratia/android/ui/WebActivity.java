/*
 * Hosts a WebFragment in a window that lets touches outside it pass through yet still reports
 * them, and closes on such a touch or on back. In both cases the fragment's onClose runs before
 * the activity finishes.
 */
package com.norratia.android.ui;

import android.support.v4.app.FragmentActivity;
import com.norratia.android.util.ResourceHelper;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.norratia.android.ui.fragments.WebFragment;

public class WebActivity extends FragmentActivity {
  WebFragment webFragment;

  @Override public void onBackPressed() {
    if (webFragment != null) {
      webFragment.onClose();
    }
    super.onBackPressed();
  }

  @Override public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // Not touch-modal lets outside touches reach the windows behind; watching outside touches
    // makes them also arrive at onTouchEvent.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
        WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
    setContentView(ResourceHelper.getIdentifier("layout", "z_norratia_activity_login"));
    // Give the container a fixed id so the fragment can be added to it
    findViewById(ResourceHelper.getIdentifier("id", "main")).setId(0x3021);
    View content = findViewById(android.R.id.content);
    content.getViewTreeObserver().addOnGlobalLayoutListener(new FixContentOverflow(this, content));
    // webFragment is assigned only on a fresh start, so after recreation it stays null and back or
    // outside touches skip onClose.
    if(bundle == null) {
      webFragment = new WebFragment();
      webFragment.setArguments(getIntent().getExtras());
      getSupportFragmentManager().beginTransaction().add(0x3021, webFragment).commit();
    }
  }

  @Override public boolean onTouchEvent(MotionEvent event) {
    // A touch outside the window closes it
    if(4 == event.getAction()) {
      if (webFragment != null) {
        webFragment.onClose();
      }
      finish();
      return true;
    } else {
      return super.onTouchEvent(event);
    }
  }
}
