/*
 * Lists videos by channel: a single-choice grid of channel tabs sits above a ViewPager with one
 * ListView page per channel. channels holds the tab order. It starts with two fixed entries (ids
 * -1 and 0) followed by types from the server, and it is saved as JSON in preferences and restored
 * on start. channelStates maps a channel id to its VideoListState, whose video list backs that
 * channel's adapter and whose loading and ended flags gate loadChannelPage. Server type lists go
 * through updateChannels, which rebuilds the tabs only when the set of ids differs and keeps the
 * states of channels that remain.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.duowan.groundhog.mctools.activity.headlines.HeadlineHandler;
import com.google.gson.Gson;
import com.selbezo.app.ApiHolder;
import com.selbezo.model.entity.ArticalSubTypeItems;
import com.selbezo.model.entity.ArticalSubTypeItemsEntity;
import com.selbezo.model.entity.video.VideoSimpleInfo;
import com.selbezo.util.DensityUtil;
import com.selbezo.util.VideoDefinitionPrefs;

import java.util.ArrayList;
import java.util.HashMap;

public class NewestVideosActivity extends BaseActionBarActivity {

    GridView channelGrid;
    BaseAdapter channelAdapter = new ChannelGridAdapter(this);
    /**
     * Tab order for both the grid and the pager; position i in either one refers to
     * channels.get(i).
     */
    final ArrayList<ArticalSubTypeItemsEntity> channels = new ArrayList<ArticalSubTypeItemsEntity>();
    ViewPager channelPager;
    PagerAdapter pagerAdapter;
    /**
     * Keyed by channel id rather than position, so a channel keeps its loaded videos when
     * updateChannels rebuilds the tabs.
     */
    final HashMap<Long, VideoListState> channelStates = new HashMap<Long, VideoListState>();
    /**
     * Set in onCreate and cleared in onDestroy, so null means the activity is gone.
     */
    Context attachedContext;

    /**
     * The type entity is optional, and onCreate uses it only when no saved channel list exists.
     * The id picks the first tab shown; onCreate defaults it to -1, the first fixed channel.
     */
    public static void launch(Context context, long videoTypeId, ArticalSubTypeItemsEntity videoType) {
        Intent intent = new Intent(context, NewestVideosActivity.class);
        intent.putExtra("EXTRA_VIDEO_TYPE_ID", videoTypeId);
        if (videoType != null) {
            intent.putExtra("EXTRA_VIDEO_TYPE_ENTITY", videoType);
        }
        context.startActivity(intent);
    }

    /**
     * Builds the pager page for one position; its adapter, click listener and scroll listener are
     * all tied to that channel's id or position.
     */
    ListView createChannelView(int position) {
        long channelId = (long) channels.get(position).getId();
        ListView listView = new ListView(this);
        int horizontalPadding = DensityUtil.dp2px(this, 14);
        listView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        listView.setDivider(new ColorDrawable(Color.parseColor("#fedda9")));
        listView.setDividerHeight(1);
        listView.setVerticalScrollBarEnabled(false);
        listView.setTag(new Long(channelId));
        listView.setAdapter(createItemAdapter(position));
        listView.setOnItemClickListener(new GroupVideoItemClickListener(this, channelId));
        listView.setOnScrollListener(new VideoListScrollListener(this, position));
        return listView;
    }

    /**
     * Gives every channel an empty state before the pager adapter is attached, replacing any
     * earlier state with the same id.
     */
    void initChannelPages() {
        for (int i = 0; i < channels.size(); i++) {
            long channelId = (long) channels.get(i).getId();
            channelStates.put(channelId, new VideoListState());
        }

        pagerAdapter = new NewestVideosPagerAdapter(this);
        channelPager.setAdapter(pagerAdapter);
        channelPager.setOnPageChangeListener(new ChannelPageChangeListener(this));
    }

    /**
     * Checks the grid item and moves the pager to the channel with this id; an unknown id changes
     * nothing. A load starts here only when the channel has no state yet.
     */
    void selectChannel(long channelId) {
        int channelIndex = -1;
        for (int i = 0; i < channels.size(); i++) {
            if (channelId == (long) channels.get(i).getId()) {
                channelIndex = i;
                break;
            }
        }
        if (channelIndex != -1) {
            channelGrid.setItemChecked(channelIndex, true);
            channelPager.setCurrentItem(channelIndex);
            if (!channelStates.containsKey(channelId)) {
                loadChannelPage(channelIndex);
            }
        }
    }

    /**
     * The two fixed channels always lead the list and are not part of the server list.
     */
    void addDefaultChannels() {
        ArticalSubTypeItemsEntity type = new ArticalSubTypeItemsEntity();
        type.setId(-1);
        type.setName("全部");
        channels.add(type);

        type = new ArticalSubTypeItemsEntity();
        type.setId(0);
        type.setName("推荐");
        channels.add(type);
    }

    /**
     * Replaces channels with the saved JSON list; when parsing yields null, channels is left as it
     * was.
     */
    void restoreChannels() {
        String json = VideoDefinitionPrefs.getVideoTypesList(this);
        Gson gson = new Gson();
        ArrayList<ArticalSubTypeItemsEntity> items = gson.fromJson(json,
                new SubTypeItemsTypeToken(this).getType());
        if (items != null) {
            channels.clear();
            channels.addAll(items);
        }
    }

    /**
     * Stores the whole list, including the two fixed channels, so restoreChannels brings them back
     * too.
     */
    void saveChannels() {
        Gson gson = new Gson();
        String json = gson.toJson(channels);
        VideoDefinitionPrefs.setVideoTypesList(this, json);
    }

    void updateChannels(ArticalSubTypeItems typeItems) {
        if (typeItems == null || typeItems.getItems() == null || typeItems.getItems().isEmpty()) {
            return;
        }

        // Counted as changed unless the sizes match and every server id is already present. For
        // example, 5 tabs (2 fixed plus 3) and 3 server items with known ids mean no rebuild,
        // while 4 server items always cause a rebuild.
        boolean changed = true;
        // the two default channels are not part of the server list
        if (typeItems.getItems().size() + 2 == channels.size()) {
            changed = false;
            for (ArticalSubTypeItemsEntity newItem : typeItems.getItems()) {
                boolean found = false;
                for (int i = 0; i < channels.size(); i++) {
                    if (channels.get(i).getId().equals(newItem.getId())) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    changed = true;
                    break;
                }
            }
        }
        if (!changed) {
            return;
        }

        // Remembers the selected channel by id, or -1 when nothing is checked, so the selection
        // can be restored after positions shift.
        int checkedPosition = channelGrid.getCheckedItemPosition();
        int currentCheckedId = checkedPosition >= 0 ? channels.get(checkedPosition).getId() : -1;
        channels.clear();
        addDefaultChannels();
        if (typeItems.getItems() != null) {
            channels.addAll(typeItems.getItems());
        }
        // States already present are kept, and new ids get fresh ones.
        for (int i = 0; i < channels.size(); i++) {
            long channelId = (long) channels.get(i).getId();
            if (!channelStates.containsKey(channelId)) {
                channelStates.put(channelId, new VideoListState());
            }
        }
        saveChannels();
        channelAdapter.notifyDataSetInvalidated();
        pagerAdapter.notifyDataSetChanged();
        // Reselects by id after the grid and pager are refreshed; if the remembered id is gone,
        // selectChannel does nothing.
        selectChannel(currentCheckedId);
    }

    void addChannel(ArticalSubTypeItemsEntity channel) {
        // Appends to the end of the tab list; onCreate uses it for the type passed through launch.
        channels.add(channel);
    }

    VideoListAdapter createItemAdapter(int position) {
        long channelId = (long) channels.get(position).getId();
        // Creates the state on demand, so the adapter always shares the channel's own video list.
        if (!channelStates.containsKey(channelId)) {
            channelStates.put(channelId, new VideoListState());
        }
        VideoListState state = channelStates.get(channelId);
        return new VideoListAdapter(-1, state.videos);
    }

    /**
     * Fetches the next page for the channel at this position; skipped while a request is running
     * or once the channel is marked ended.
     */
    void loadChannelPage(int position) {
        long channelId = (long) channels.get(position).getId();
        if (!channelStates.containsKey(channelId)) {
            channelStates.put(channelId, new VideoListState());
        }
        VideoListState channelInfo = channelStates.get(channelId);
        if (channelInfo.ended || channelInfo.loading) {
            return;
        }
        // The page number comes from the loaded count, and the last loaded id is sent along. For
        // example, 24 videos give page 3 with the 24th video's id, while an empty list gives page
        // 1 with id 0.
        int pageSize = 12;
        ArrayList<VideoSimpleInfo> srcVideos = channelInfo.videos;
        int startIndex = srcVideos.size();
        long lastVideoId = 0;
        if (!srcVideos.isEmpty()) {
            lastVideoId = srcVideos.get(srcVideos.size() - 1).id;
        }
        // Marked before the call so repeated scroll events do not queue duplicates; the callback
        // receives the same state object to fill.
        channelInfo.loading = true;
        ApiHolder.ApiClient.getVideoApi().loadVideosByType(channelId, startIndex / pageSize + 1, pageSize,
                lastVideoId, new NewestVideosLoadCallback(this, channelInfo, channelId));
    }

    /**
     * A non-zero videoFlag opens the video detail screen; otherwise the item opens as an article,
     * with its id narrowed to int.
     */
    void openVideo(VideoSimpleInfo video) {
        if (video.videoFlag != 0) {
            VideoDetailActivity.launch(this, video.id);
        } else {
            HeadlineHandler.getInstance().toActicleDetail(this, (int) video.id, video.title, video.coverImage, video.typeId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_videos);

        attachedContext = this;
        setActionBarTitle("最新视频");
        addCustomRightButton(R.drawable.tools_file_icon, DensityUtil.dp2px(this, 5),
                new PlayRecordsClickListener(this));
        addCustomRightButton(R.drawable.button_search_bar_icon_normal, new SearchClickListener(this));


        long videoTypeId = getIntent().getLongExtra("EXTRA_VIDEO_TYPE_ID", -1);
        ArticalSubTypeItemsEntity videoType = (ArticalSubTypeItemsEntity) getIntent()
                .getSerializableExtra("EXTRA_VIDEO_TYPE_ENTITY");

        // Saved channels win over the launch type; the fixed channels and the launch type are used
        // only when nothing was restored.
        restoreChannels();
        if (channels == null || channels.isEmpty()) {
            addDefaultChannels();
            if (videoType != null) {
                addChannel(videoType);
            }
        }

        channelGrid = (GridView) findViewById(R.id.channel_grid);
        channelPager = (ViewPager) findViewById(R.id.tab_content);
        // Channel types are also requested from the server, and SubTypeItemsCallback handles the
        // result.
        ApiHolder.ApiClient.getArticleApi().loadSubTypes("67", new SubTypeItemsCallback(this));
        channelGrid.setAdapter(channelAdapter);
        channelGrid.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        channelGrid.setOnItemClickListener(new ClassifiedTabClickListener(this));
        // Runs after the grid is set up and before selectChannel, which needs the pager adapter.
        initChannelPages();

        if (!channels.isEmpty()) {
            selectChannel(videoTypeId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        attachedContext = null;
    }
}
