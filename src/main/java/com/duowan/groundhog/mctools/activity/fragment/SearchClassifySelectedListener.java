/*
 * Reacts to a pick in the search activity's classify spinner. It finds the app-wide SearchClassify
 * whose title equals the picked spinner text and stores its typeId as headlineSubType. It then
 * locks the pager against swiping and reloads hot words when the position changed. Finally, it
 * reruns the search when the search box has text.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.duowan.groundhog.mctools.MyApplication;
import com.selbezo.model.entity.SearchClassify;

import java.util.Iterator;

class SearchClassifySelectedListener implements android.widget.AdapterView.OnItemSelectedListener {
    final McResourceSearchActivity activity;

    SearchClassifySelectedListener(McResourceSearchActivity activity1) {
        super();
        activity = activity1;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        Iterator iterator = MyApplication.getInstance().searchClassifies.iterator();
        // Stops at the first title match; with no match, headlineSubType keeps its previous value.
        do {
            if (!iterator.hasNext())
                break;
            SearchClassify searchClassify = (SearchClassify)iterator.next();
            if (searchClassify.title.equals(activity.spinnerItems.get(position))) {
                activity.headlineSubType = searchClassify.typeId;
                break;
            }
        } while (true);
        activity.viewPager.setCanScroll(false);
        // Compared before pageNumber is updated below, so hot words reload only when the pick
        // actually changed.
        if (activity.pageNumber != position) {
            activity.loadHotWords();
        }
        activity.pageNumber = position;
        String keyWord = activity.searchEditText.getText().toString();
        if (keyWord != null && !keyWord.equals("")) {
            activity.performSearch();
        }
    }

    @Override
    public void onNothingSelected(AdapterView adapterview) {
    }
}
