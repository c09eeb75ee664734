// Stand-in for the app wall, an ad slot that lists promoted apps: it shows no ad.
package com.duowan.groundhog.mctools.activity.appwall;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.duowan.groundhog.mctools.activity.adapter.AppWallAdapter;
import com.selbezo.model.entity.AppWallInfo;

import java.util.ArrayList;

public class AppWallActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        list.setAdapter(new AppWallAdapter(this, new ArrayList<AppWallInfo>(), null));
        setContentView(list);
    }
}
