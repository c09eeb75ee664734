/*
 * Holds one list row's child views so ResourceListAdapter can rebind recycled rows without
 * repeating view lookups; the adapter sets every view field when it inflates a row.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbezo.app.widget.WiperSwitch;

class ResourceViewHolder2 {
    final ResourceListAdapter adapter;
    ImageView icon;//左侧图标
    ImageView coverImage;
    View selectPanel;//选择面板
    Button checkButton;
    TextView infoText;
    TextView titleText;//标题
    TextView typeText;//本地还是享游
    TextView descText;
    Button actionButton;
    TextView versionText;//游戏版本
    //启用开关
    WiperSwitch wiperSwitch;
    //计数
    TextView countText;

    ResourceViewHolder2(ResourceListAdapter adapter){
        this.adapter = adapter;
    }
}
