/*
 * Click handler that starts a topic search only after two checks pass.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StringUtil;

class TopicSearchSubmitClickListener implements View.OnClickListener
{
    final TopicSearchActivity activity;

    TopicSearchSubmitClickListener(TopicSearchActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        // The click is ignored without any message when the network is unavailable or StringUtil
        // finds the search field text blank.
        if (NetToolUtil.isNetworkAvailable(activity) && !StringUtil.isBlank(activity.searchEditText.getText().toString()))
            activity.onSearchClicked();
    }
}
