/*
 * Full-screen, read-only pager over the image paths given as "allfilelist" in the "filelist"
 * bundle extra, starting at the "pos" extra. It tracks no selection. The done button returns
 * result 1 with the index of the page in view as "pos"; close and back return result 0 with "pos"
 * set to -1. Page changes go to PreviewContributePageChangeListener.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.imagechoose;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;

import java.util.ArrayList;

public class PreviewImageContributeActivity extends Activity
  implements View.OnClickListener
{
  PreviewImageContributeActivity activity;
  ArrayList<String> allFiles = new ArrayList();
  private ViewPager pager;
  TextView countText;
  private Button doneButton;
  private ImageView cancelButton;
  boolean started;
  /**
   * Read from "pickNum"; in this class it is only shown as the counter's denominator.
   */
  int maxPick = -1;
  ViewPager.OnPageChangeListener pageListener = new PreviewContributePageChangeListener(this);

  /**
   * The page index is read from the pager, so this must run only after onCreate has set the pager
   * up.
   */
  private void finishWithResult(int resultCode)
  {
    Intent intent = new Intent();
    // Any code other than 0 reports the current page; e.g. confirming on the third page returns
    // pos 2.
    if (resultCode == 0)
      intent.putExtra("pos", -1);
    else
      intent.putExtra("pos", this.pager.getCurrentItem());
    setResult(resultCode, intent);
  }

  @Override
  public void onBackPressed()
  {
    finishWithResult(0);
    super.onBackPressed();
  }

  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    default:
      break;
    case R.id.img_close_btn://取消图片预览
        finishWithResult(0);
        finish();
        break;
    case R.id.group_button_done://确定
        finishWithResult(1);
        finish();
        break;

    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_img_contribute_preview);
    Window window = getWindow();
    WindowManager.LayoutParams params = window.getAttributes();
    window.getDecorView().setPadding(0, 0, 0, 0);
    params.width = WindowManager.LayoutParams.MATCH_PARENT;
    params.height = WindowManager.LayoutParams.MATCH_PARENT;
    params.windowAnimations = R.style.preview_image_activity_anim_style;
    window.setAttributes(params);
    this.activity = this;
    this.started = true;
    this.maxPick = getIntent().getIntExtra("pickNum", -1);
    int position = getIntent().getIntExtra("pos", 0);
    Bundle bundle = getIntent().getBundleExtra("filelist");
    // Without the bundle, or without its "allfilelist", the pager has no paths.
    if (bundle != null)
    {
      this.allFiles.clear();
      if (bundle.getStringArrayList("allfilelist") != null)
        this.allFiles.addAll(bundle.getStringArrayList("allfilelist"));
    }
    this.doneButton = (Button)findViewById(R.id.group_button_done);
    this.doneButton.setOnClickListener(this);
    this.countText = ((TextView)findViewById(R.id.group_button_text));
    // The counter starts as the start picture's number over maxPick, not a selection count; e.g.
    // pos 2 with pickNum 5 shows "3/5".
    this.countText.setText((position + 1) + "/" + this.maxPick);
    this.cancelButton = ((ImageView)findViewById(R.id.img_close_btn));

    this.cancelButton.setOnClickListener(this);
    this.pager = ((ViewPager)findViewById(R.id.pager));
    PreviewImageContributePagerAdapter adapter = new PreviewImageContributePagerAdapter(this);
    this.pager.setAdapter(adapter);
    this.pager.setOnPageChangeListener(this.pageListener);
    // Start page 0 is reported to the listener by hand, since the pager already shows it and would
    // report no change.
    if (position == 0)
      this.pageListener.onPageSelected(position);
    else
      this.pager.setCurrentItem(position);
  }
}
