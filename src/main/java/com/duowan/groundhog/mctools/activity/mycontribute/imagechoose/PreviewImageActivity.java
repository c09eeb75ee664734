/*
 * Full-screen pager over image paths where the user can tick or untick the shown image, within the
 * pickNum limit, and then confirm or cancel. The paths to page through ("allfilelist") and the
 * current selection ("filelist") both arrive in a bundle under the "filelist" extra. The selection
 * goes back the same way, with result 1 for confirm and 0 for close or back.
 * PreviewPageChangeListener keeps the select icon in step with the page by checking whether the
 * shown path is selected.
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
import com.selbezo.util.ToastUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class PreviewImageActivity extends Activity
  implements View.OnClickListener
{
  /**
   * Self reference used as the toast context.
   */
  PreviewImageActivity activity;
  ArrayList<String> allFiles = new ArrayList();
  private ViewPager pager;
  TextView countText;
  private Button doneButton;
  private ImageView cancelButton;
  ImageView selectButton;
  boolean started;
  private int maxPick = -1;
  ViewPager.OnPageChangeListener pageListener = new PreviewPageChangeListener(this);

  ArrayList<String> selectedFiles = new ArrayList();

  /**
   * Sets the result only; finishing is left to the caller.
   */
  private void finishWithResult(int resultCode)
  {
    Intent intent = new Intent();
    Bundle bundle = new Bundle();
    bundle.putStringArrayList("filelist", this.selectedFiles);
    intent.putExtra("filelist", bundle);
    setResult(resultCode, intent);
  }

  /**
   * Copies the whole input to the output in 1024-byte chunks until read returns -1; it closes
   * neither stream.
   */
  static void copyStream(InputStream input, OutputStream output)
    throws IOException
  {
    byte[] buffer = new byte[1024];
    while (true)
    {
      int count = input.read(buffer);
      if (count == -1)
        break;
      output.write(buffer, 0, count);
    }
  }

  @Override
  public void onBackPressed()
  {
    // Back also returns the current selection, with code 0, so the caller can keep edits made
    // here.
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
    case R.id.img_select_btn://选择图片
      // The toggle applies to the page currently shown, read from the pager at click time.
      String path = this.allFiles.get(this.pager.getCurrentItem());
      if (this.selectedFiles.contains(path))
      {
        this.selectedFiles.remove(path);
        this.selectButton.setImageResource(R.drawable.checkbox_unchecked);
      }
      else if (this.selectedFiles.size() < this.maxPick)
      {
        this.selectedFiles.add(path);
        this.selectButton.setImageResource(R.drawable.checkbox_checked);
      }
      else
      {
        ToastUtil.showShortDirect(this.activity, String.format(getResources().getString(R.string.pick_img_count), new Object[] { Integer.valueOf(this.maxPick) }));
      }
      // The counter is refreshed in all three cases, even when nothing changed.
      this.countText.setText(this.selectedFiles.size() + "/" + this.maxPick);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_img_preview);
    Window window = getWindow();
    WindowManager.LayoutParams params = window.getAttributes();
    // The window fills the screen with no decor padding and uses the preview animation style.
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
    // Each list is filled only when present, so a missing list leaves it empty rather than
    // failing.
    if (bundle != null)
    {
      this.selectedFiles.clear();
      if (bundle.getStringArrayList("filelist") != null)
        this.selectedFiles.addAll(bundle.getStringArrayList("filelist"));
      this.allFiles.clear();
      if (bundle.getStringArrayList("allfilelist") != null)
        this.allFiles.addAll(bundle.getStringArrayList("allfilelist"));
    }
    this.doneButton = (Button)findViewById(R.id.group_button_done);
    this.doneButton.setOnClickListener(this);
    this.countText = ((TextView)findViewById(R.id.group_button_text));
    this.countText.setText(this.selectedFiles.size() + "/" + this.maxPick);
    this.cancelButton = ((ImageView)findViewById(R.id.img_close_btn));
    this.selectButton = ((ImageView)findViewById(R.id.img_select_btn));
    this.cancelButton.setOnClickListener(this);
    this.selectButton.setOnClickListener(this);
    this.pager = ((ViewPager)findViewById(R.id.pager));
    PreviewImagePagerAdapter adapter = new PreviewImagePagerAdapter(this);
    this.pager.setAdapter(adapter);
    this.pager.setOnPageChangeListener(this.pageListener);
    // setCurrentItem(0) would not fire onPageSelected on a fresh pager
    if (position == 0)
      this.pageListener.onPageSelected(position);
    else
      this.pager.setCurrentItem(position);
  }
}
