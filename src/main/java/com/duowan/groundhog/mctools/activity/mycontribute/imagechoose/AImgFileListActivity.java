/*
 * Shows a grid of device images, either every image or those of one named bucket, and lets the
 * user tick up to pickNum of them. The selected paths live in selectedFiles, which
 * ImageSelectListener edits on checkbox taps and the grid adapter mirrors through updateSelected.
 * The selection arrives and leaves as a string list under "filelist", inside a bundle extra also
 * called "filelist"; result code 1 means confirm and 0 means cancel. The preview activity is
 * started for a result, and the list it returns replaces the local one.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.imagechoose;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AImgFileListActivity extends BaseActionBarActivity
  implements View.OnClickListener
{
  Context context;
  /**
   * Paths shown in the grid; ImageSelectListener indexes this list by grid position, and the
   * adapter is built on this same list.
   */
  List<String> dirFiles = new ArrayList();
  private LocalImageFinder fileScanner;
  private GridView gridView;
  ImageGridAdapter imageAdapter;
  ImageGridListener selectionListener = new ImageSelectListener(this);
  ArrayList<String> selectedFiles = new ArrayList();
  TextView countText;
  private Button previewButton;
  private Button doneButton;

  /**
   * Selection limit from the "pickNum" extra; -1 when the extra is missing.
   */
  int maxPick = -1;

  /**
   * Only sets the result; callers still call finish() themselves.
   */
  final void finishWithResult(int resultCode)
  {
    Intent intent = new Intent();
    Bundle bundle = new Bundle();
    bundle.putStringArrayList("filelist", this.selectedFiles);
    intent.putExtra("filelist", bundle);
    setResult(resultCode, intent);
  }

  final void openPreview(ArrayList<String> allFiles, int position)
  {
    Intent intent = new Intent(this.context, PreviewImageActivity.class);
    Bundle bundle = new Bundle();
    bundle.putStringArrayList("filelist", this.selectedFiles);
    bundle.putStringArrayList("allfilelist", allFiles);
    intent.putExtra("pickNum", getIntent().getIntExtra("pickNum", -1));
    intent.putExtra("filelist", bundle);
    intent.putExtra("pos", position);
    startActivityForResult(intent, 0);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // A returned list replaces the local selection; e.g. two files unticked in the preview drop
    // the counter from "3/5" to "1/5".
    if (data != null)
    {
      Bundle bundle = data.getBundleExtra("filelist");
      this.selectedFiles.clear();
      this.selectedFiles.addAll(bundle.getStringArrayList("filelist"));
      this.countText.setText(this.selectedFiles.size() + "/" + this.maxPick);
      this.imageAdapter.updateSelected(this.selectedFiles);
    }
    // A confirm in the preview (code 1) confirms here too, passing the selection straight back to
    // the caller.
    if (resultCode == 1)
    {
      finishWithResult(1);
      finish();
    }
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
    switch (view.getId()) {
    default:
      break;
    case R.id.group_button_preview://普通预览
        // Preview from the button pages only through the selected files, starting at the first.
        if (this.selectedFiles.size() > 0) {
            openPreview(this.selectedFiles, 0);
        } else {
            ToastUtil.showShortDirect(this.context, this.context.getResources().getString(R.string.pick_img_preview_error));
        }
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
    setContentView(R.layout.activity_img_filelist);

    String dirName = getIntent().getStringExtra("dirname");
      if (StringUtil.isBlank(dirName)) {
          setActionBarTitle(getResources().getString(
                  R.string.pick_img_title));
      } else {
          setActionBarTitle(dirName);
      }

    previewButton=(Button)findViewById(R.id.group_button_preview);
    doneButton=(Button)findViewById(R.id.group_button_done);
    previewButton.setOnClickListener(this);
    doneButton.setOnClickListener(this);

    this.countText = ((TextView)findViewById(R.id.group_button_text));
    this.context = this;
    this.gridView = ((GridView)findViewById(R.id.gridview));
    this.fileScanner = new LocalImageFinder(this);
    this.maxPick = getIntent().getIntExtra("pickNum", -1);

    String bucketName = getIntent().getStringExtra("dirname");
    // Only a null extra lists every image; any other value, even an empty one, is passed as the
    // bucket filter.
    if (bucketName == null)
      this.dirFiles = this.fileScanner.listImages();
    else
      this.dirFiles = this.fileScanner.listImagesInBucket(bucketName);

    Bundle bundle = getIntent().getBundleExtra("filelist");
    this.selectedFiles.clear();
    // The launching intent must carry the "filelist" bundle, as it is read without a null check.
    this.selectedFiles.addAll(bundle.getStringArrayList("filelist"));
    this.countText.setText(this.selectedFiles.size() + "/" + this.maxPick);
    this.imageAdapter = new ImageGridAdapter(this, this.dirFiles, this.selectionListener);
    this.gridView.setAdapter(this.imageAdapter);
    // The adapter receives the initial selection once it is set, so the checkboxes reflect it.
    this.imageAdapter.updateSelected(this.selectedFiles);
    setBackOnClickListener(new CancelClickListener(this));

  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
  }
}
