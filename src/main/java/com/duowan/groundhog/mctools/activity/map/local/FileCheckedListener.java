/*
 * Records a file row's checkbox state in its adapter's shared checked map. The key is the row
 * position, which the adapter stores as the checkbox tag. In single-select mode, each change first
 * clears the map, so at most one entry remains afterwards.
 */
package com.duowan.groundhog.mctools.activity.map.local;

import android.widget.CompoundButton;

import java.io.File;

class FileCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final FileListAdapter adapter;
    final File file;

    FileCheckedListener(final FileListAdapter adapter, final File file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Checkboxes without a tag are skipped. The tag is the position string set by the adapter,
        // so "3" becomes key 3.
        if (buttonView.getTag() != null) {
            int id = Integer.valueOf(buttonView.getTag().toString());
            if(adapter.singleSelect){
                adapter.getCheckedItems().clear();
            }
            if (isChecked) {
                adapter.getCheckedItems().put(id, file.getAbsolutePath());
            } else {
                adapter.getCheckedItems().remove(id);
            }
        }
    }

}
