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

/**
 * Preview without a selection toggle. Its result carries only a page index under "pos".
 */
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
  int maxPick = -1;
  ViewPager.OnPageChangeListener pageListener = new PreviewContributePageChangeListener(this);

  /**
   * Cancel returns pos -1, and confirm returns the page showing at that moment.
   */
  private void finishWithResult(int paramInt)
  {
    Intent localIntent = new Intent();
    if (paramInt == 0)
      localIntent.putExtra("pos", -1);
    else
      localIntent.putExtra("pos", this.pager.getCurrentItem());
    setResult(paramInt, localIntent);
  }

  @Override
  public void onBackPressed()
  {
    finishWithResult(0);
    super.onBackPressed();
  }

  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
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
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.activity_img_contribute_preview);
    Window localWindow = getWindow();
    WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
    localWindow.getDecorView().setPadding(0, 0, 0, 0);
    localLayoutParams.width = -1;
    localLayoutParams.height = -1;
    localLayoutParams.windowAnimations = R.style.preview_image_activity_anim_style;
    localWindow.setAttributes(localLayoutParams);
    this.activity = this;
    this.started = true;
    this.maxPick = getIntent().getIntExtra("pickNum", -1);
    int i = getIntent().getIntExtra("pos", 0);
    Bundle localBundle = getIntent().getBundleExtra("filelist");
    if (localBundle != null)
    {
      this.allFiles.clear();
      if (localBundle.getStringArrayList("allfilelist") != null)
        this.allFiles.addAll(localBundle.getStringArrayList("allfilelist"));
    }
    this.doneButton = (Button)findViewById(R.id.group_button_done);
    this.doneButton.setOnClickListener(this);
    this.countText = ((TextView)findViewById(R.id.group_button_text));
    // The counter starts as the start picture's number over maxPick, not a selection count; e.g.
    // pos 2 with pickNum 5 shows "3/5".
    this.countText.setText((i + 1) + "/" + this.maxPick);
    this.cancelButton = ((ImageView)findViewById(R.id.img_close_btn));

    this.cancelButton.setOnClickListener(this);
    this.pager = ((ViewPager)findViewById(R.id.pager));
    PreviewImageContributePagerAdapter localPreviewImagePagerAdapter = new PreviewImageContributePagerAdapter(this);
    this.pager.setAdapter(localPreviewImagePagerAdapter);
    this.pager.setOnPageChangeListener(this.pageListener);
    // As in the other preview, setCurrentItem(0) fires no onPageSelected on a fresh pager, so the
    // listener is called directly.
    if (i == 0)
      this.pageListener.onPageSelected(i);
    else
      this.pager.setCurrentItem(i);
  }
}
