/*
 * List adapter that shows topics from one of two lists held by the search activity. The activity's
 * isSearching flag picks the list: searchResultList when set, topicList otherwise. Each row shows
 * the topic title between '#' marks. Clicking a row hands the topic back to the activity through
 * TopicSearchItemClickListener. Rows are recycled through a view holder kept in the view tag.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.model.entity.community.MTopic;

import java.util.List;

class TopicSearchAdapter extends BaseAdapter
{
    final TopicSearchActivity activity;

    TopicSearchAdapter(TopicSearchActivity activity)
    {
        this.activity = activity;
    }

    public int getCount()
    {
        List list;
        // getCount and getItem both test the same flag, so they read the same list.
        if (activity.isSearching)
            list = activity.searchResultList;
        else
            list = activity.topicList;
        int i;
        // A list that has not been created yet counts as zero rows.
        if (list == null)
            i = 0;
        else
            i = list.size();
        return i;
    }

    public Object getItem(int i)
    {
        boolean flag;
        Object item;
        List list;
        if (activity.isSearching)
            list = activity.searchResultList;
        else
            list = activity.topicList;
        // A negative or out-of-range position, or a missing list, gives null instead of throwing;
        // getView then shows empty text.
        if (list != null && i >= 0)
        {
            flag = i < list.size();
            item = null;
            if (flag)
                item = list.get(i);
        } else
        {
            item = null;
        }
        return item;
    }

    public long getItemId(int position)
    {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0L;
    }

    public View getView(int position, View view, ViewGroup parent)
    {
        final MTopic topic = (MTopic)getItem(position);
        TopicSearchViewHolder topicsearchviewholder;
        // A recycled row is reused only when its tag is this adapter's holder; otherwise a fresh
        // row is inflated and given a new holder.
        if (view != null && (view.getTag() instanceof TopicSearchViewHolder))
        {
            topicsearchviewholder = (TopicSearchViewHolder)view.getTag();
        } else
        {
            view = activity.getLayoutInflater().inflate(R.layout.topic_search_adapter_item, null);
            topicsearchviewholder = new TopicSearchViewHolder(activity);
            topicsearchviewholder.titleView = (TextView)view.findViewById(R.id.txt_title);
            view.setTag(topicsearchviewholder);
        }
        TextView textview = topicsearchviewholder.titleView;
        String titleText;
        // A topic titled Redstone shows as #Redstone#; a null topic or null title shows an empty
        // string.
        if (topic != null && topic.title != null)
            titleText = (new StringBuilder()).append("#").append(topic.title).append("#").toString();
        else
            titleText = "";
        textview.setText(titleText);
        // A new listener is attached on each bind, so a click reports the topic currently shown in
        // this row, which may be null.
        view.setOnClickListener(new TopicSearchItemClickListener(this, topic));
        return view;
    }
}
