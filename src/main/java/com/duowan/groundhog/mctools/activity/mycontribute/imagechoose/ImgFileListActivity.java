/*
 * First step of image picking: lists image buckets with an extra all-images row on top and opens
 * the grid for a tapped row. It keeps the selection across grid visits by taking each returned
 * list. When a grid confirms with result 1, it returns the selection to its own caller and closes.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.imagechoose;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;

import java.util.ArrayList;
import java.util.List;

public class ImgFileListActivity  extends BaseActionBarActivity{
	Context context;
	List<ImageBucket> dirItems = new ArrayList();
	private LocalImageFinder fileScanner;
	private ListView listView;
	private DirListAdapter dirAdapter;
	ArrayList<String> selectedFiles = new ArrayList();

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			Bundle bundle = data.getBundleExtra("filelist");
			this.selectedFiles.clear();
			this.selectedFiles.addAll(bundle
					.getStringArrayList("filelist"));
		}
		if (resultCode == 1) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putStringArrayList("filelist", this.selectedFiles);
			intent.putExtra("filelist", bundle);
			// The confirmed list is passed back with result code 0, not 1.
			setResult(0, intent);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.img_file_list_activity);

		Bundle bundle = getIntent().getBundleExtra("filelist");
		this.selectedFiles.clear();
		// A launching intent without the "filelist" bundle cannot be handled here, as the bundle
		// is read without a null check.
		this.selectedFiles.addAll(bundle.getStringArrayList("filelist"));

		setActionBarTitle(getResources().getString(
				R.string.pick_img_title));
		this.context = this;
		this.listView = ((ListView) findViewById(R.id.filelist));
		this.fileScanner = new LocalImageFinder(this);
		this.dirItems = this.fileScanner.listBuckets();
		// first row stands for all images
		this.dirItems.add(0, new ImageBucket(null, null, null));
		this.dirAdapter = new DirListAdapter(this.context, this.dirItems,
				this.fileScanner.listImages().size());
		this.listView.setAdapter(this.dirAdapter);
		this.listView.setOnItemClickListener(new DirItemClickListener(this));
	}
}
