/*
 * Lists the texture packs stored on the device so the user can pick some and pass them to
 * TextureImportActivity. Packs come from two stores: McResources entries and LocalTexture records
 * converted to McResources. Only those with an encrypt type below 2 are kept. They are sorted by
 * ResourceTimeComparator into the resources list that SelectAdapter displays. The import button
 * hands the adapter's selected map to the import screen, along with this activity's own extras.
 */
package com.duowan.groundhog.mctools.activity.texture;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.model.persistence.LocalTexture;
import com.selbezo.model.persistence.McResources;
import com.selbezo.persistence.LocalTextureDao;
import com.selbezo.persistence.McResourcesDao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TextureSelectActivity extends BaseActionBarActivity {
    Context context;
    SelectAdapter adapter;
    private Button importButton;

    McResourcesDao resourceStore;

    LocalTextureDao localTextureStore;
    List<McResources> resources = new ArrayList<McResources>();

    private ListView listView;

    private TextView hintView;

    /**
     * Copies every extra this activity was started with onto the outgoing intent before launching
     * it.
     */
    private void launchWithExtras(Intent intent) {
        Intent aIntent = getIntent();
        intent.putExtras(aIntent);
        startActivity(intent);
    }

    final void startImport() {
        // Nothing is launched while the selection is empty; the user gets a hint instead.
        if (adapter.getSelectedMap().size() == 0) {
            Toast.makeText(context, this.getResources().getString(R.string.import_resource_hint), Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(this, TextureImportActivity.class);
            // The selected map travels as a Serializable extra named textureItem, so the map
            // returned by the adapter has to be serializable.
            intent.putExtra("textureItem", (Serializable) adapter.getSelectedMap());
            launchWithExtras(intent);
        }
    }

    public void loadTextures() {
        List<McResources> localTypes = new ArrayList<McResources>();
        // resources of base type 4 (texture packs)
        List<McResources> temp = resourceStore.listByBaseType(4);
        if (temp != null) {
            for (McResources mcResources : temp) {
                // Only encrypt types below 2 are listed; the same filter is applied to local
                // textures below.
                if(mcResources.getEncryptType()<2)
                    localTypes.add(mcResources);
            }
        }

        List<LocalTexture> texs = localTextureStore.findAll();
        if (texs != null) {
            for (LocalTexture tex : texs) {
                // Local textures are converted, so both sources fit in one McResources list.
                if(tex.getEncryptType()<2)
                    localTypes.add(tex.toMCResources());
                }
        }
        // Sorting happens on the merged list, so items from both stores interleave in the
        // comparator's order.
        Collections.sort(localTypes, new ResourceTimeComparator(this));
        // An empty result leaves the previous resources in place rather than clearing them.
        if(localTypes.size()>0){
            resources.clear();
            resources.addAll(localTypes);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mc_texture_select);
        // context must be set before the stores are created below, because both are built with it.
        context = this;
        importButton = (Button) this.findViewById(R.id.import_book);

        hintView = (TextView) this.findViewById(R.id.import_hint);

        setActionBarTitle(getResources().getString(R.string.import_resource_title));

        hintView.setText(this.getResources().getString(R.string.import_resource_title_hint));
        importButton.setText(this.getResources().getString(R.string.common_import));
        importButton.setOnClickListener(new SelectButtonClickListener(this));

        listView = (ListView) this.getWindow().findViewById(R.id.resource_list);
        adapter = new SelectAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SelectItemClickListener(this));
        // The stores are created before loadTextures, which reads from both.
        resourceStore = new McResourcesDao(context);
        localTextureStore = new LocalTextureDao(context);
        loadTextures();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws on return, e.g. after the import screen, without reloading from the stores.
        adapter.notifyDataSetChanged();
    }
}
