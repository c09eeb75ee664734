/*
 * Records or clears a file's selection when its row checkbox changes. The row position comes from
 * the checkbox tag, which FileListAdapter sets as a string, and becomes the key for the file's
 * absolute path in selectedPaths. A checkbox with no tag changes nothing.
 */
package com.duowan.groundhog.mctools.activity.adapter;

import android.widget.CompoundButton;

import java.io.File;

class FileCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    final File file;
    final FileListAdapter adapter;

    FileCheckChangeListener(FileListAdapter fileListAdapter, File file2) {
        adapter = fileListAdapter;
        file = file2;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getTag() != null) {
            // A tag of "3" gives key 3. A tag that is not a number would throw
            // NumberFormatException.
            Integer i = Integer.valueOf(buttonView.getTag().toString());
            if (isChecked) {
                adapter.selectedPaths.put(i, file.getAbsolutePath());
            } else {

                adapter.selectedPaths.remove(i);
            }
        }

    }

}
