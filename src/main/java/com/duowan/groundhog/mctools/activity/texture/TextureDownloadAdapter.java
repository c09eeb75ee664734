/*
 * Builds list rows for texture-pack resources. Each row is inflated once and given a
 * TextureDetailPanel, which is kept in the row's tag. On every call, the row is re-bound to the
 * resource at its position. The constructors only store the shared collaborators, which the panel
 * receives on each bind.
 */
package com.duowan.groundhog.mctools.activity.texture;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.a.BaseResourceAdapter;
import com.duowan.groundhog.mctools.activity.texture.handler.TextureDetailPanel;
import com.duowan.groundhog.mctools.activity.wallet.ResourceStateProvider;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.persistence.McResourcesDao;

import java.util.Map;

public class TextureDownloadAdapter extends BaseResourceAdapter {
    /**
     * Map from resource id to name, handed unchanged to every panel bind.
     */
    private Map<Long, String> idNames;
    private Handler handler;
    private TexturePackManager listener;
    private boolean showCheckIcon;
    private String keyword;

    public TextureDownloadAdapter(Activity act, ResourceStateProvider wh, String keyword, boolean showCheckIconFlag, boolean isOfficialFlag, boolean isDownloaded,Map<Long, String> idNames, McResourcesDao resourceStore,Handler handler, TexturePackManager listener) {
        super();
        this.activity = act;
        this.keyword = keyword;
        this.showCheckIcon = showCheckIconFlag;
        this.idNames = idNames;
        this.walletHelper = wh;
        this.handler = handler;
        this.listener = listener;
    }

    /**
     * Delegates to the main constructor and then sets the inherited showPrice flag, which picks
     * the row layout and is passed to each bind.
     */
    public TextureDownloadAdapter(Activity act, ResourceStateProvider wh, String keyword, boolean showCheckIconFlag, boolean isOfficialFlag, boolean isDownloaded,Map<Long, String> idNames, McResourcesDao resourceStore,Handler handler, TexturePackManager listener,boolean showPrice) {
        this(act, wh, keyword, showCheckIconFlag, isOfficialFlag, isDownloaded, idNames, resourceStore, handler, listener);
        this.showPrice = showPrice;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Only a new row is inflated and wired. A recycled row already carries its panel in its
        // tag, so the view lookups are skipped.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(showPrice ? R.layout.texture_download_item_exp : R.layout.texture_download_item, null);
            TextureDetailPanel panel = new TextureDetailPanel();
            panel.initViews(view);
            panel.definitionView = (TextView) view.findViewById(R.id.label);
            panel.openIcon = (ImageView) view.findViewById(R.id.check_icon);
            view.setTag(panel);
        }
        TextureDetailPanel panel = (TextureDetailPanel) view.getTag();
        ResourceDetailEntity info = getResource(position);
        // Binding runs on every call, so a reused row shows the current position's resource. Any
        // exception is printed, and the row is still returned.
        try {
            panel.init(activity, walletHelper, false, info, idNames, listener, handler,this.keyword, showCheckIcon);
            panel.bindPosition(showPrice, position,getCount());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

}
