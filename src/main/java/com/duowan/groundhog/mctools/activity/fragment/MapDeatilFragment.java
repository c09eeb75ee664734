/*
 * Shows the detail page of one map resource, chosen by the resourceType and resourceKey given at
 * construction. With a network, onActivityCreated shows a loading dialog and starts
 * ResourceDetailLoader. onLoadFinished dismisses the dialog, stores the detail and recommend list,
 * and calls setData, which fills the text views, the thumbnail strip, the download count, the
 * action button, and a share entity handed to MapDetailResourceActivity. With no network, or a
 * null result, the error layout is shown instead. While the fragment is resumed, a
 * ResourceDownloadBrocast for PROGRESS_DOWNLOAD_MAP is registered with the handler. The action
 * button's state comes from ToolUtils.downloadingMap and the installed world list.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selbezo.model.Constant;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseFragment;
import com.duowan.groundhog.mctools.activity.brocast.ResourceDownloadBrocast;
import com.duowan.groundhog.mctools.activity.loader.ResourceDetailLoader;
import com.duowan.groundhog.mctools.activity.map.MapDetailResourceActivity;
import com.selbezo.pesdk.archive.WorldItem;
import com.duowan.groundhog.mctools.entity.ResourceDetailEntity;
import com.duowan.groundhog.mctools.entity.ResourceDetailRespone;
import com.duowan.groundhog.mctools.entity.ResourcesImages;
import com.duowan.groundhog.mctools.share.ShareEntity;
import com.duowan.groundhog.mctools.task.ResourceDownloadTask;
import com.selbezo.pesdk.util.LauncherMiscUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.core.settings.ResourceHelper;
import com.selbezo.app.widget.GrapeGridview;
import com.selbezo.app.widget.LoadingDialog2;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MapDeatilFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<ResourceDetailRespone> {
    String basePath = "mctools/map";
    Handler handler = new DetailHandler(this);
    MapDetailResourceActivity mapActivity;
    ImageView coverView;
    TextView titleView;
    TextView mcTypeView;
    TextView briefView;
    LinearLayout imagesLayout;
    TextView descriptionView;
    GrapeGridview recommendGrid;
    RecommendAdapter recommendAdapter;
    Button actionButton;
    ResourceDetailEntity detail;
    HorizontalScrollView imageScroll;
    List<ResourceDetailEntity> recommends;
    int resourceType;
    private String resourceKey;
    LoadingDialog2 loadingUtil;
    TextView countView;
    List<ResourcesImages> images;
    ScrollView scrollView;
    LinearLayout errorLayout;

    /**
     * Supplies the type and key that onCreateLoader passes to ResourceDetailLoader.
     */
    public MapDeatilFragment(int resourceType, String resourceKey) {
        this.resourceType = resourceType;
        this.resourceKey = resourceKey;
    }

    public MapDeatilFragment() {

    }

    /**
     * Field initializers run at construction, so this listener exists before onActivityCreated
     * attaches it to actionButton.
     */
    Button.OnClickListener clickListener = new ButtonClickListener(this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        coverView = (ImageView) getView().findViewById(R.id.detail_cover_image);
        titleView = (TextView) getView().findViewById(R.id.detail_title);
        mcTypeView = (TextView) getView().findViewById(R.id.detail_type);
        briefView = (TextView) getView().findViewById(R.id.detail_breif);
        imagesLayout = (LinearLayout) getView().findViewById(R.id.detail_images_layout);
        imageScroll = (HorizontalScrollView) getView().findViewById(R.id.detail_image_scroll);
        descriptionView = (TextView) getView().findViewById(R.id.detail_description);
        recommendGrid = (GrapeGridview) getView().findViewById(2131165431);
        actionButton = (Button) getView().findViewById(R.id.detail_download);
        countView = (TextView) getView().findViewById(R.id.rank_count);
        scrollView = (ScrollView) getView().findViewById(R.id.detail_scroll);
        errorLayout=(LinearLayout) getView().findViewById(R.id.error_layout);
        // The content stays hidden until a non-null response arrives in onLoadFinished.
        scrollView.setVisibility(View.GONE);
        actionButton.setOnClickListener(clickListener);
        // The cast requires the host to be a MapDetailResourceActivity, since setData later calls
        // its setmEntity.
        mapActivity = (MapDetailResourceActivity) getActivity();
        recommendAdapter = new RecommendAdapter(this);
        recommendGrid.setAdapter(recommendAdapter);
        // The loader starts only when a network is available; otherwise no dialog appears and the
        // error layout with its message is the only output.
        if(NetToolUtil.checkEnable(mapActivity)) {
            progressDialog("正在加载中。。。");
            getLoaderManager().initLoader(0, null, this);
        }else{
            errorLayout.setVisibility(View.VISIBLE);
            ((TextView)getView().findViewById(R.id.error_message)).setText(mapActivity.getResources().getString(2131493020));
        }
    }

    @Override
    public Loader<ResourceDetailRespone> onCreateLoader(int i, Bundle bundle) {
        return new ResourceDetailLoader(mapActivity, resourceType, resourceKey);
    }

    @Override
    public void onLoadFinished(Loader<ResourceDetailRespone> resourceDetailResponeLoader, ResourceDetailRespone resourceDetailRespone) {
        // The dialog is dismissed first, so it closes on both success and failure.
        dimissDialog();
        if (resourceDetailRespone != null) {
            actionButton.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);
            detail = resourceDetailRespone.getResources();
            recommends = resourceDetailRespone.getRecommend();
            setData();
            // The recommend grid is notified only when at least one recommendation came back.
            if (recommends != null && recommends.size() > 0) {
                recommendAdapter.notifyDataSetChanged();
            }
            // Returns the page to its top once the content views are filled.
            scrollView.scrollTo(0, 0);
        }else{
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoaderReset(Loader<ResourceDetailRespone> resourceDetailResponeLoader) {

    }

    public void setData() {
        // The entity is created before the check. When detail or its mcType is null, no view is
        // filled and the activity's share entity is left as it was.
        ShareEntity mEntity = new ShareEntity();
        if (detail == null || detail.getMcType() == null) {
            return;
        }
        Picasso.with(mapActivity).load(detail.getCoverImage()).into(coverView);
        titleView.setText(detail.getTitle());
        mcTypeView.setText(detail.getMcType().getTypeName());
        briefView.setText(detail.getBriefDesc());
        descriptionView.setText(detail.getDescription());
        initImageView();
        countView.setVisibility(View.VISIBLE);
        if (detail.getStatDl() != null) {
            countView.setText(ToolUtils.formatCount2(detail.getStatDl().getTotalCount()));
        }
        actionMap();
        mEntity.setTitle("我的世界手机版-"+detail.getTitle()+"地图下载");
        // String.replace swaps every {id} in the template for the resource id, so for id 57 the
        // link has 57 where the template had {id}.
        mEntity.setTagUrl(Constant.MAP_SHARE_URL.replace("{id}",""+detail.getId()));
        mEntity.setImgUrl(detail.getCoverImage());
        mEntity.setContent(detail.getBriefDesc());
        mapActivity.setmEntity(mEntity);
    }

    public void initImageView() {
        images = detail.getResourcesImages();
        // A missing list is replaced with an empty one, so the cover can still be appended.
        if (images == null) {
            images = new ArrayList<ResourcesImages>();
        }
        ResourcesImages cover = new ResourcesImages();
        cover.setSmallImageUrl(detail.getCoverImage());
        cover.setBigImageUrl(detail.getCoverImage());
        cover.setImageUrl(detail.getCoverImage());
        // The cover goes last, so it is the final thumbnail; with no gallery images it is the only
        // one.
        images.add(cover);
        imageScroll.setVisibility(View.VISIBLE);
        // Clearing first stops repeated calls from stacking duplicate thumbnails in the strip.
        imagesLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mapActivity);
        for (int i = 0; i < images.size(); i++) {
            View view = inflater.inflate(2130903122, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.detail_image);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            String url = images.get(i).getSmallImageUrl();
            // Each thumbnail is tagged with its index in images, and its listener receives the
            // same view.
            imageView.setTag(i);
            imageView.setOnClickListener(new ImageClickListener(this, imageView));
            // A failed image request is logged and the thumbnail is still added, so one bad URL
            // does not stop the rest of the strip.
            try {
                Picasso.with(mapActivity).load(url).into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            imagesLayout.addView(view);
        }
    }

    public void actionMap() {
        // With no explicit result type, an active download shows the downloading label rather than
        // the retry label.
        actionMap(ResourceDownloadTask.DownloadResultType.downloading.getCode());
    }

    public void actionMap(int downloadResultType) {
        try {
            if (detail == null || !ToolUtils.downloadingMap.containsKey(detail.getAddress())) {
                // not downloading: show "open game" if the world already exists, otherwise the download size
                List<WorldItem> worldItems = ResourceHelper.getWorldItems(mapActivity);
                // Takes the text between the last slash and the last dot of the address, e.g.
                // a/b/castle.zip gives castle, to compare with installed world names.
                String fileName = detail.getAddress().substring(detail.getAddress().lastIndexOf("/") + 1, detail.getAddress().lastIndexOf("."));
                boolean dowloaded = false;
                for (
                        WorldItem item : worldItems) {
                    // Worlds with empty names are skipped, and the first exact match switches the
                    // button to the open-game state.
                    if (!item.getName().isEmpty() && item.getName().equals(fileName)) {
                        actionButton.setText("打开游戏");
                        // The tag holds the bare state label, without the size or percentage text
                        // shown on the button.
                        actionButton.setTag("打开游戏");
                        actionButton.setBackgroundResource(2130837661);
                        dowloaded = true;
                        break;
                    }
                }
                if (!dowloaded) {
                    // The size label is built by LauncherMiscUtil from getObjectSize converted to
                    // a string.
                    actionButton.setText("下载\t\t" + LauncherMiscUtil.getFileSizeWithByte(mapActivity, detail.getObjectSize().toString()));
                    actionButton.setTag("下载");
                    actionButton.setBackgroundResource(2130837708);
                }
                return;
            }
            // From here the address is in downloadingMap, and its value is shown as the
            // percentage, e.g. 42 gives the downloading label followed by 42%.
            actionButton.setBackgroundResource(2130837708);
            if (downloadResultType == ResourceDownloadTask.DownloadResultType.downloading.getCode()) {
                actionButton.setText("下载中" + ToolUtils.downloadingMap.get(detail.getAddress()) + "%");
                actionButton.setTag("下载中");
            } else {
                actionButton.setText("重试中" + ToolUtils.downloadingMap.get(detail.getAddress()) + "%");
                actionButton.setTag("重试中");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2130903143, null);
        return view;
    }

    public void progressDialog(String str) {
        try {
            // The dialog is created on first use and reused by later calls.
            if (loadingUtil == null) {
                loadingUtil = new LoadingDialog2(mapActivity);
            }
            loadingUtil.loadingDialog(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dimissDialog() {
        try {
            if (loadingUtil != null) {
                loadingUtil.dismissDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ResourceDownloadBrocast receiver;

    @Override
    public void onResume() {
        super.onResume();
        // The null check prevents a second registration if onResume runs again without a pause in
        // between.
        if (receiver == null) {
            receiver = new ResourceDownloadBrocast(handler);
            mapActivity.registerReceiver(receiver, new IntentFilter("PROGRESS_DOWNLOAD_MAP"));
        }
    }

    /**
     * Clearing receiver lets the next onResume register a new one, and makes a second call, such
     * as from onDestroy after onPause, do nothing.
     */
    public void unReceiver() {
        if (receiver != null) {
            mapActivity.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so progress broadcasts reach the handler only
        // while the fragment is resumed.
        unReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unReceiver();
    }
}
