package com.duowan.groundhog.mctools.activity.addon;

import com.selbezo.core.settings.WorldUtil;

import java.util.ArrayList;

/**
 * Reads the local add-ons, their reviews and the worlds off the UI thread, then hands them to the
 * detail page's install dialog on the UI thread.
 */
class DataLoadThread extends Thread {

    final AddonDetailFragment fragment;

    DataLoadThread(AddonDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.resources = fragment.resourceStore.listAllByBaseType(1);
        if (fragment.resources == null) {
            fragment.resources = new ArrayList();
        }
        fragment.reviews = fragment.relationStore.getReviewsByBaseTypeId(1);
        if (fragment.reviews == null) {
            fragment.reviews = new ArrayList();
        }
        fragment.worlds = WorldUtil.getWorldItemsOrdered(fragment.activity);
        if (fragment.worlds == null) {
            fragment.worlds = new ArrayList();
        }
        if (fragment.activity != null) {
            fragment.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fragment.addonController.setData(fragment.worlds, fragment.resources, fragment.reviews, fragment.relationStore);
                    fragment.addonController.refreshAdapter();
                }
            });
        }
    }
}
