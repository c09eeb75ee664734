/*
 * UI-thread step that passes JSON read by CaricatureJsonLoader to the activity's parseResult.
 */
package com.duowan.groundhog.mctools.activity.caricature;

class JsonShowRunnable implements Runnable {
    final CaricatureJsonLoader loader;
    final String json;

    JsonShowRunnable(CaricatureJsonLoader loader, String json) {
        this.loader = loader;
        this.json = json;
    }

    @Override
    public void run() {
        loader.activity.parseResult(json);
    }
}
