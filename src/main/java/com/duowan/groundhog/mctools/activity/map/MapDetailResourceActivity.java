/*
 * Shows the detail screen for one map resource. onCreate reads "title", "detailId" and "baseType"
 * from the launching Intent, puts the title and a share icon in the action bar, and adds a
 * MapDeatilFragment built from baseType and detailId into R.id.content. The entity field is only
 * exposed through its getter and setter, and nothing in this class assigns it.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.os.Bundle;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.duowan.groundhog.mctools.activity.fragment.MapDeatilFragment;
import com.duowan.groundhog.mctools.share.ShareEntity;

public class MapDetailResourceActivity extends BaseActionBarActivity{

    private final String tag = "MapDetailResourceActivity";
    ShareEntity entity;

    public ShareEntity getmEntity() {
        return entity;
    }

    public void setmEntity(ShareEntity entity) {
        this.entity = entity;
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_resource_content);
		String title = getIntent().getStringExtra("title");
		String detailId = getIntent().getStringExtra("detailId");
		// When the Intent has no "baseType" extra this falls back to -1, and that -1 is still
		// passed to the fragment.
		int baseType = getIntent().getIntExtra("baseType", -1);
		setActionBarTitle(title);
		setRightIconDrw(R.drawable.ico_action_share);
        this.showRightIcon(new MapDetailResourceRightIconListener(this));
		getSupportFragmentManager().beginTransaction().add(R.id.content, new MapDeatilFragment(baseType,detailId))
				.commit();
	}


    @Override
    protected void onResume() {
        super.onResume();
    }
}
