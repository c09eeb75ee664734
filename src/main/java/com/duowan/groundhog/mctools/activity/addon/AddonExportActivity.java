/*
 * Lets the user pick add-ons to export from a list passed in under the "addonItemList" extra.
 * AddonExportAdapter reads allItems and selectedItems directly from this activity, and
 * ExportItemClickListener toggles items in selectedItems. The confirm button calls exportSelected,
 * which forwards the selection to AddonExportAndImportActivity under "addonList".
 */
package com.duowan.groundhog.mctools.activity.addon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.model.persistence.AddonItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddonExportActivity extends BaseActionBarActivity {

    Context context;

    private ListView listView;
    private TextView headerText;
    private Button confirmButton;
    AddonExportAdapter adapter;

    /**
     * Comes from the launching intent and may be null, in which case the adapter shows no rows.
     */
    List<AddonItem> allItems;
    /**
     * Holds the chosen items in the order they were tapped. Membership is tested with contains, so
     * it depends on AddonItem equality.
     */
    List<AddonItem> selectedItems = new ArrayList<>();

    /**
     * With nothing selected, this only shows a toast. Otherwise the ArrayList is sent as a
     * Serializable extra, and the export screen reads it as its exportItems.
     */
    final void exportSelected() {
        if (selectedItems.size() == 0) {
            Toast.makeText(context, this.getResources().getString(R.string.export_addon_no_addon_selected), Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(this, AddonExportAndImportActivity.class);
            intent.putExtra("addonList", (Serializable) selectedItems);
            this.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addon_export);
        context = this;
        confirmButton = (Button) findViewById(R.id.confirm_button);
        headerText = (TextView) findViewById(R.id.header_text);
        setActionBarTitle(getResources().getString(R.string.export));
        headerText.setText(this.getResources().getString(R.string.export_addon_select_addon));
        confirmButton.setText(this.getResources().getString(R.string.play_export));
        confirmButton.setOnClickListener(new ExportClickListener(this));
        listView = (ListView) getWindow().findViewById(R.id.list_view);
        adapter = new AddonExportAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ExportItemClickListener(this));

        // Read after the adapter is attached, so notifyDataSetChanged is what makes the list show
        // the items.
        allItems = (List<AddonItem>) getIntent().getSerializableExtra("addonItemList");
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
