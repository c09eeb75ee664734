/*
 * Lets the user pick locally stored JS items and passes the choice to PluginImportActivity.
 * onCreate wires the views and listeners, creates the JsItemRepository and then calls loadPlugins.
 * loadPlugins keeps items with an encrypt type below 2, converts them to McResources, sorts them
 * with DatabaseTimeComparator and copies them into resources. importSelected sends the adapter's
 * selection along with this activity's own intent extras.
 */
package com.duowan.groundhog.mctools.activity.plug;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.model.persistence.JsItem;
import com.selbezo.model.persistence.McResources;
import com.selbezo.persistence.JsItemRepository;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PluginSelectActivity extends BaseActionBarActivity {

    Context context;

    private ListView listView;

    SelectResourceAdapter adapter;

    private TextView hintView;

    private Button importButton;

    /**
     * Filled in place by loadPlugins, so the list object itself is never replaced.
     */
    List<McResources> resources = new ArrayList<McResources>();

    JsItemRepository cache;


    public PluginSelectActivity() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plugin_select_layout);
        context = this;

        importButton = (Button) findViewById(R.id.importNames);
        hintView = (TextView) findViewById(R.id.hintView);

        setActionBarTitle(getResources().getString(R.string.plugin_export));
        hintView.setText(getResources().getString(R.string.plug_select_hint));
        importButton.setText(getResources().getString(R.string.import2));
        importButton.setOnClickListener(new SelectConfirmClickListener(this));


        listView = (ListView) getWindow().findViewById(R.id.listView);
        adapter = new SelectResourceAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SelectItemClickListener(this));
        cache = new JsItemRepository(context);
        loadPlugins();
    }

    final void importSelected() {
        // With nothing selected, only a toast is shown and no activity starts.
        if (adapter.getSelection().size() == 0) {
            Toast.makeText(context, getResources().getString(R.string.plugin_select_null), Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(this, PluginImportActivity.class);
            // The selection list is stored as a Serializable extra under the key jsItem, so its
            // runtime type must be serializable.
            intent.putExtra("jsItem", (Serializable) adapter.getSelection());
            startWithExtras(intent);
        }
    }


    public void loadPlugins() {
        List<McResources> resources = new ArrayList<McResources>();
        List<JsItem> jsItems = cache.findAllLocal();
        if (jsItems != null) {
            for (JsItem jsItem : jsItems) {
                if (jsItem.getEncryptType() < 2) {
                    resources.add(jsItem.toMCResources());
                }
            }
        }
        Collections.sort(resources, new DatabaseTimeComparator(this));
        // An empty result leaves the previously shown items in place.
        if (resources.size() > 0) {
            this.resources.clear();
            this.resources.addAll(resources);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the existing rows on return; the repository is not read again.
        adapter.notifyDataSetChanged();
    }

    private void startWithExtras(Intent intent) {
        // Copies this activity's incoming extras onto the new intent. Because this runs after
        // jsItem is put, an incoming extra with that same key would replace it.
        intent.putExtras(getIntent());
        startActivity(intent);
    }
}
