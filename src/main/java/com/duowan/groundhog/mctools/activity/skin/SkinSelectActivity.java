/*
 * Lists the stored skins the user can pick from, and sends the selection on to SkinImportActivity.
 * loadSkins merges downloaded resources of base type 2 with locally stored skins and keeps only
 * those whose encrypt type is below 2. It sorts them with SkinResourceTimeComparator and pushes
 * the result into the adapter. The confirm button and item clicks are handled by separate listener
 * classes that call back into this activity.
 */
package com.duowan.groundhog.mctools.activity.skin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.model.persistence.LocalSkin;
import com.selbezo.model.persistence.McResources;
import com.selbezo.persistence.LocalSkinDao;
import com.selbezo.persistence.McResourcesDao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SkinSelectActivity extends BaseActionBarActivity {
    Context context;

    SkinSelectAdapter skinAdapter;
    McResourcesDao resourceStore;
    LocalSkinDao localSkinStore;

    /**
     * This is the same list object the adapter shows; loadSkins refills it in place instead of
     * replacing it.
     */
    List<McResources> skins = new ArrayList<McResources>();

    private Button actionButton;
    private TextView hintText;
    private ListView skinList;

    private void launchWithExtras(Intent intent) {
        // The incoming extras are copied after "skinItem" is set, so an incoming extra with that
        // key overwrites the selection.
        intent.putExtras(getIntent());
        startActivity(intent);
    }

    final void openImport() {
        // With nothing selected, a toast is shown and no screen is opened.
        if (skinAdapter.getSelected().size() == 0) {
            Toast.makeText(context, getResources().getString(R.string.skin_select_none_selected), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, SkinImportActivity.class);
        // The cast relies on the adapter's selection list being Serializable; otherwise putExtra
        // can't store it.
        intent.putExtra("skinItem", (Serializable) skinAdapter.getSelected());
        launchWithExtras(intent);
    }

    public void loadSkins() {
        List<McResources> resources = new ArrayList<McResources>();

        List<McResources> mcResources = resourceStore.listByBaseType(2);
        if (mcResources != null) {
            for (McResources e : mcResources) {
                // Encrypt types 2 and above are skipped for downloaded resources, and the same
                // rule applies to local skins below.
                if (e.getEncryptType() < 2) {
                    resources.add(e);
                }
            }
        }

        List<LocalSkin> localSkins = localSkinStore.findAll();
        if (localSkins != null) {
            for (LocalSkin ls : localSkins) {
                if (ls.getEncryptType() < 2) {
                    // Local skins are converted to McResources, so one adapter and one comparator
                    // handle both sources.
                    McResources e = ls.toMCResources();
                    resources.add(e);
                }
            }
        }

        Collections.sort(resources, new SkinResourceTimeComparator(this));

        // When nothing qualifies, the old contents of skins are kept instead of being cleared.
        if (resources.size() > 0) {
            skins.clear();
            skins.addAll(resources);
        }

        skinAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skin_select);
        context = this;

        actionButton = (Button) findViewById(R.id.actionButton);
        hintText = (TextView) findViewById(R.id.hintText);
        setActionBarTitle(getResources().getString(R.string.action));

        hintText.setText(getResources().getString(R.string.skin_select_hint));
        actionButton.setText(getResources().getString(R.string.confirm));
        actionButton.setOnClickListener(new SkinSelectConfirmListener(this));

        skinList = (ListView) getWindow().findViewById(R.id.skinList);
        // The adapter is attached before the stores are created, because loadSkins uses both and
        // notifies the adapter.
        skinAdapter = new SkinSelectAdapter(this);

        skinList.setAdapter(skinAdapter);
        skinList.setOnItemClickListener(new SkinSelectItemClickListener(this));

        resourceStore = new McResourcesDao(context);
        localSkinStore = new LocalSkinDao(context);

        loadSkins();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only redraws the current list; skins are reloaded only when loadSkins is called.
        skinAdapter.notifyDataSetChanged();

    }

}
