/*
 * Hosts SeedListFragment under the top-seeds title and makes sure the static versionItems list
 * gets loaded. It requests seed version items for the landscape and features parent types whenever
 * that list is null or empty.
 */
package com.duowan.groundhog.mctools.activity.seed;

import android.os.Bundle;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.app.api.ApiHolder;
import com.selbezo.model.entity.VersionItemsEntity;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.model.enums.McResourceParentTypeEnums;

import java.util.List;

public class SeedListActvity extends BaseActionBarActivity {
    /**
     * Static, so it is shared by every instance of this activity and outlives any single one.
     */
    public static List<VersionItemsEntity> versionItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seed_list_layout);
        setActionBarTitle(getResources().getString(R.string.title_top_seed));
        // The fragment is added only on a fresh start; after recreation the FragmentManager
        // restores it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, new SeedListFragment()).commit();
        }
        loadVersionItems();
    }


    private void loadVersionItems() {
        // Once the shared list holds items, no further request is made.
        if (versionItems == null || versionItems.size() <= 0) {
            // The two parent type codes are sent as one comma-separated string, with the Seed base
            // type code as the first argument.
            ApiHolder.getResourceApi().getVersionItems(String.valueOf(McResourceBaseTypeEnums.Seed.getCode()), String.valueOf(McResourceParentTypeEnums.SeedLandscape.getCode() + "," + McResourceParentTypeEnums.SeedFeatures.getCode()), new SeedListCallback(this));
        }
    }


}
