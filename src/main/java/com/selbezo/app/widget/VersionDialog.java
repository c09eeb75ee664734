package com.selbezo.app.widget;

import android.content.Context;

import com.duowan.groundhog.mctools.activity.item.VersionItem;

import java.util.ArrayList;

/**
 * The version filter dialog of the resource lists; the picked version goes to an
 * OnVersionItemClickListener.
 */
public class VersionDialog extends VersionSelectDialog {

    public VersionDialog(Context context, int theme, ArrayList<VersionItem> versions, int type) {
        super(context, theme, versions, type);
    }

    public interface OnVersionItemClickListener extends VersionItemCallback {
    }
}
