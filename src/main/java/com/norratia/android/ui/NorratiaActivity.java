/*
 * Full-screen Android activity that restores or reads its settings, builds its window and adds the
 * first Norratia fragment. On a fresh start, onCreate takes orientation, mode, title, constraints
 * and sortModel from the intent extras. On recreation it reads them from the bundle that
 * onSaveInstanceState filled, and there it also re-initializes the SDK credentials. Any exception
 * in onCreate is logged with a stage counter and closes the activity. onDestroy clears Picasso's
 * cache and reports the view as gone.
 */
package com.norratia.android.ui;

import android.support.v4.app.FragmentActivity;
import com.norratia.android.util.ResourceHelper;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoTools;
import com.norratia.android.Norratia;
import com.norratia.android.NorratiaConfig;
import com.norratia.android.NorratiaInitializer;
import com.norratia.android.NorratiaLog;
import com.norratia.android.fonts.FontLoader;
import com.norratia.android.ui.fragments.DefaultFragment;
import com.norratia.android.ui.fragments.MetadataFragment;

/**
 * Full-screen host for Norratia screens. mode chooses whether rootViewContainer gets a
 * DefaultFragment or a MetadataFragment.
 */
public class NorratiaActivity extends FragmentActivity {

  /**
   * Values for the mode extra; only METADATA_MODE is tested here, so WATCH_ONLY_MODE and any other
   * value get a DefaultFragment.
   */
  public static final int DEFAULT_MODE = 0;
  public static final int WATCH_ONLY_MODE = 1;
  public static final int METADATA_MODE = 2;
  private int orientation;
  private int mode;
  private String title;
  private String constraints;
  private int sortModel;

  /**
   * Step counter for the error log: if setContentView throws it reads 4, since the restore, window
   * feature, orientation/font and flag steps each added one.
   */
  private int progress;

  @Override public void onCreate(Bundle savedInstanceState) {
    try {
      progress = 0;
      super.onCreate(savedInstanceState);

      if (savedInstanceState != null) {
        // On recreation the config context and the key, secret and app name are set again from
        // values saved in onSaveInstanceState, whose bundle keys must match the ones read here.
        NorratiaConfig.setContext((Context) this);
        Norratia.initKeyAndSecret(
            savedInstanceState.getString("dev_key"),
            savedInstanceState.getString("dev_secret"),
            savedInstanceState.getString("app_name"));
        orientation = savedInstanceState.getInt("orientation", 0);
        title = savedInstanceState.getString("title", "");
        constraints = savedInstanceState.getString("constraints", "");
        sortModel = savedInstanceState.getInt("sort_model");
        mode = savedInstanceState.getInt("mode", DEFAULT_MODE);

      } else {
        orientation = Norratia.getActivityOrientation();
        // A fresh start expects the intent to carry extras; if getExtras returns null the call
        // throws and the catch below finishes the activity.
        mode = getIntent().getExtras().getInt("mode", DEFAULT_MODE);
        title = getIntent().getExtras().getString("title", "");
        constraints = getIntent().getExtras().getString("constraints", "");
        sortModel = getIntent().getExtras().getInt("sort_model");
      }
      progress++;
      // Window features must be requested before setContentView, so this stays ahead of it.
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      progress++;
      setRequestedOrientation(orientation);
      FontLoader.overrideFont("SANS_SERIF", "proximanova_light.otf");
      progress++;
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
      progress++;
      setContentView(ResourceHelper.getIdentifier("layout", "z_norratia_activity"));
      // Fragments are added only on a fresh start; on recreation the fragment manager restores the
      // previous one, and the SDK is told the view appeared again instead.
      if (savedInstanceState == null && mode != METADATA_MODE) {
        getSupportFragmentManager()
            .beginTransaction()
            .add(ResourceHelper.getIdentifier("id", "rootViewContainer"), new DefaultFragment())
            .commit();
      } else if (savedInstanceState == null) {
        getSupportFragmentManager()
            .beginTransaction()
            .add(ResourceHelper.getIdentifier("id", "rootViewContainer"),
               new MetadataFragment(title, constraints, sortModel))
            .commit();
      }
      if (savedInstanceState != null) {
        Norratia.notifyViewDidAppear();
      }
      progress++;
      NorratiaInitializer.update(1);
    } catch (Exception e) {
      NorratiaLog.error("NorratiaActivity", "There was an error in onCreate, progress = " + progress);
      e.printStackTrace();
      finish();
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    PicassoTools.clearCache(Picasso.with(getApplicationContext()));
    Norratia.notifyViewDidDisappear();
  }

  @Override protected void onPause() {
    super.onPause();
  }

  @Override public void onResume() {
    super.onResume();
  }

  @Override public void onSaveInstanceState(Bundle savedInstanceState) {
    savedInstanceState.putInt("orientation", orientation);
    savedInstanceState.putString("dev_key", NorratiaConfig.getDevKey());
    savedInstanceState.putString("dev_secret", NorratiaConfig.getDevSecret());
    savedInstanceState.putString("app_name", NorratiaConfig.getAppName());
    savedInstanceState.putString("title", title);
    savedInstanceState.putString("constraints", constraints);
    savedInstanceState.putInt("sort_model", sortModel);
    savedInstanceState.putInt("mode", mode);
    super.onSaveInstanceState(savedInstanceState);
  }
}
