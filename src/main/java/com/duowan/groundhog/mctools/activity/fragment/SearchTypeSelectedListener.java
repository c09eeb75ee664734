/*
 * Switches the search activity to the resource type picked in its type spinner. Positions 0 to 3
 * map to the map, script, texture and skin base types. On a change, the pager is refreshed, and
 * the download receiver is replaced by one that feeds the matching handler for that type's
 * progress action. It then reruns any pending search and shows tabs and swiping only for map and
 * skin. It also reloads hot words on a position change and resets both result pages to the new
 * type.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;

import com.duowan.groundhog.mctools.activity.brocast.ResourceDownloadBrocast;
import com.selbezo.model.enums.McResourceBaseTypeEnums;

class SearchTypeSelectedListener implements android.widget.AdapterView.OnItemSelectedListener {
    final McResourceSearchActivity activity;

    SearchTypeSelectedListener(McResourceSearchActivity activity1) {
        super();
        activity = activity1;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // The selection is read from the spinner itself rather than from the position argument.
        int index = activity.typeSpinner.getSelectedItemPosition();
        // Kept to detect a real type change; an index above 3 leaves baseTypeId unchanged, so no
        // receiver swap happens.
        int oldBaseTypeId = activity.baseTypeId;

        if (index == 0) {
        	// Map
            activity.baseTypeId = McResourceBaseTypeEnums.Map.getCode();
        } else if (index == 1) {
        	// Script
            activity.baseTypeId = McResourceBaseTypeEnums.Script.getCode();
        } else if (index == 2) {
        	// Texture
            activity.baseTypeId = McResourceBaseTypeEnums.Texture.getCode();
        } else if (index == 3) {
        	// Skin
            activity.baseTypeId = McResourceBaseTypeEnums.Skin.getCode();
        }
        if (oldBaseTypeId != activity.baseTypeId) {
            activity.pagerAdapter.notifyDataSetChanged();
            // The old receiver is unregistered before its replacement is built, so this listener
            // keeps at most one download receiver registered.
            activity.unregisterDownloadReceiver();
            String filter = null;
            // Cases are numeric codes labelled by their comments; each case picks the handler and
            // progress action for one type.
            switch (activity.baseTypeId) {
                case 1: // Map
                    activity.downloadReceiver = new ResourceDownloadBrocast(activity.mapDownloadHandler);
                    filter = "PROGRESS_DOWNLOAD_MAP";
                    break;
                case 6: // Script
                	activity.downloadReceiver = new ResourceDownloadBrocast(activity.jsDownloadHandler);
                    filter = "PROGRESS_DOWNLOAD_JS";
                    break;
                case 4: // Texture
                	activity.downloadReceiver = new ResourceDownloadBrocast(activity.textureDownloadHandler);
                    filter = "PROGRESS_DOWNLOAD_TEXTURE";
                    break;
                case 2: // Skin
                	activity.downloadReceiver = new ResourceDownloadBrocast(activity.skinDownloadHandler);
                    filter = "PROGRESS_DOWNLOAD_SKIN";
                    break;
            }
            activity.activity.registerReceiver(activity.downloadReceiver, new IntentFilter(filter));
        }

        String word = activity.searchEditText.getText().toString();

        if (word != null && !word.equals("")) {
            activity.performSearch();
        }

        // Codes 1 and 2 are the map and skin cases of the switch above; only they show the tab
        // strip and allow swiping between pages.
        if (activity.baseTypeId == 1 || activity.baseTypeId == 2) {
            activity.tabScrollView.setVisibility(View.VISIBLE);
            activity.viewPager.setCanScroll(true);
        } else {
            activity.tabScrollView.setVisibility(View.GONE);
            activity.viewPager.setCanScroll(false);
        }

        // Compared before pageNumber is updated below, so hot words reload only when the pick
        // moved.
        if (activity.pageNumber != position) {
            activity.loadHotWords();
        }

        activity.pageNumber = position;

        // The pager returns to the first page, and both pages reload with the new type, a null
        // second argument and the activity's keyword.
        if (activity.officialPage != null) {
            activity.viewPager.setCurrentItem(0);
            activity.officialPage.setResourceList(activity.baseTypeId, null, activity.keyword);
        }

        if (activity.personalPage != null) {
            activity.personalPage.setResourceList(activity.baseTypeId, null, activity.keyword);
        }

    }

    @Override
    public void onNothingSelected(AdapterView adapterview) {

    }
}
