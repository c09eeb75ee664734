/*
 * Lists locally stored play records. onCreate sets up the list, its adapter and a toolbar button
 * wired to ClearRecordsClickListener, then loadRecords turns each stored record into a
 * VideoSimpleInfo for VideoListAdapter.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.os.Bundle;
import android.widget.ListView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.model.entity.video.VideoPvInfo;
import com.selbezo.model.entity.video.VideoSimpleInfo;
import com.selbezo.model.persistence.VideoPlayRecord;
import com.selbezo.persistence.PlayRecordStore;
import com.selbezo.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayRecordsActivity extends BaseActionBarActivity {
    ListView recordList;

    VideoListAdapter adapter;

    ArrayList<VideoSimpleInfo> records;

    void loadRecords() {
        PlayRecordStore store = new PlayRecordStore(this);
        List<VideoPlayRecord> recs = store.getRecords();
        // A null record list from the store becomes an empty list, so the screen shows nothing
        // instead of failing.
        ArrayList<VideoSimpleInfo> videos = new ArrayList<VideoSimpleInfo>();
        if (recs != null) {
            for (VideoPlayRecord rec : recs) {
                VideoSimpleInfo v = new VideoSimpleInfo();
                v.id = rec.id;
                v.title = rec.title;
                v.coverImage = rec.coverImage;
                // The viewing time goes into publishTime and the view count into a fresh
                // VideoPvInfo, so each record fills the same fields a fetched video would.
                v.publishTime = rec.viewTime;
                v.introduction = rec.introduction;
                v.statPv = new VideoPvInfo();
                v.statPv.totalCount = rec.totalCount;
                videos.add(v);
            }
        }
        // records and the adapter are given the same list.
        records = videos;
        adapter.setVideos(videos);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.video_play_records_activity);

        addCustomRightButton(R.drawable.delete,
                DensityUtil.dpToPx(this, 5), new ClearRecordsClickListener(this));

        recordList = (ListView) findViewById(R.id.video_list);
        adapter = new VideoListAdapter();
        adapter.setHighlightEnabled(false);
        recordList.setAdapter(adapter);
        recordList.setOnItemClickListener(new RecordItemClickListener(this));

        // This must come after the adapter is created, since loadRecords hands the list to it.
        loadRecords();
    }
}
