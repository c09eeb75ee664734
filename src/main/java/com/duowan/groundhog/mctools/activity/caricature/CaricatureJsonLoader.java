/*
 * Background thread that reads saved reader JSON from the app's "caricature_json" file and, when
 * it is not blank, passes it to the activity on the UI thread.
 */
package com.duowan.groundhog.mctools.activity.caricature;

import com.selbezo.model.entity.StringUtil;
import com.selbezo.util.FileUtil;

import java.io.File;

class CaricatureJsonLoader extends Thread {
    final CaricatureReadActivity activity;

    CaricatureJsonLoader(CaricatureReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String json = FileUtil.readString(new File(activity.getFilesDir().getPath() + File.separator + "caricature_json"));
        // Blank or missing content ends the thread quietly, so no pages are ever loaded for this
        // case.
        if (!StringUtil.isBlank(json)) {
            activity.runOnUiThread(new JsonShowRunnable(this, json));
        }
    }

}
