/*
 * Fragment that shows review lists for one resource type. It holds two pull-to-refresh lists, map
 * and skin, which share one empty view and are switched by a radio group. Each list has its own
 * ReviewListState (page, hasMore, items) and its own adapter. loadList chooses the primary or
 * secondary fetch from its flag. Opening an item marks it as read and starts a detail activity for
 * a result. A returned verify result updates that entity's counts and removes it from both
 * adapters.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.review;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.task.AdTaskLoader;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshListView;
import com.selbezo.model.entity.resource.ResourceReviewEntity;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;

public class ReviewListFragment extends LoadingFragment {
    /**
     * Defaults to Map. The one-argument constructor or saved state can replace it.
     */
    McResourceBaseTypeEnums resType = McResourceBaseTypeEnums.Map;
    ImageView emptyView;
    RadioGroup radioGroup;

    PullToRefreshListView mapListView, skinListView;
    PullToRefreshListView.MyListView mapList, skinList;
    private RelativeLayout mapHeader;
    private RelativeLayout skinHeader;

    /**
     * Both states are built in the no-argument constructor, so they exist before onActivityCreated
     * builds the adapters on them.
     */
    ReviewListState primaryState, secondaryState;
    ReviewListAdapter mapAdapter, skinAdapter;

    private ResourceReviewEntity selectedEntity;// 用于详情页关闭时更新列表状态

    /**
     * This request code is passed to both banner ad loads. It is separate from the 0 used for
     * detail screens.
     */
    private int requestCode = 109;

    /**
     * The platform recreates fragments through the no-argument constructor, so resType is also
     * kept in onSaveInstanceState.
     */
    public ReviewListFragment() {
        primaryState = new ReviewListState(this, true);
        secondaryState = new ReviewListState(this, false);
    }

    public ReviewListFragment(McResourceBaseTypeEnums resType) {
        this();
        this.resType = resType;
    }

    /**
     * 添加banner广告位
     */
    private void addListHeaders() {
        // Each list gets an empty RelativeLayout header, and each header gets a banner ad load
        // with the same layout arguments. This runs before onActivityCreated sets the adapters.
        mapHeader = new RelativeLayout(getActivity());
        skinHeader = new RelativeLayout(getActivity());

        skinList.addHeaderView(mapHeader);
        mapList.addHeaderView(skinHeader);
        new AdTaskLoader().showBannerAd(this, getActivity(), requestCode,
                mapHeader, 67, 10, 10, 10, 0, 10.0f);
        new AdTaskLoader().showBannerAd(this, getActivity(), requestCode,
                skinHeader, 67, 10, 10, 10, 0, 10.0f);

    }

    void openDetail(ResourceReviewEntity entity) {
        // Kept so onActivityResult can update and remove this entity when the detail screen
        // reports a verify result.
        selectedEntity = entity;
        // Marked read before the detail screen opens, keyed by resType and entity id.
        ReviewReadTracker.getInstance().markRead(entity, resType);
        Intent intent;
        // Any type other than Map opens the skin detail screen. Both paths pass the id as a string
        // and use request code 0, which is the code onActivityResult checks.
        if (resType == McResourceBaseTypeEnums.Map) {
            intent = new Intent(getActivity(), MapDetailActivity.class);
            intent.putExtra("detailId", String.valueOf(entity.id));
            startActivityForResult(intent, 0);
        } else {
            intent = new Intent(getActivity(), SkinDetailActivity.class);
            intent.putExtra("detailId", String.valueOf(entity.id));
            startActivityForResult(intent, 0);
        }
    }

    void loadList(boolean isPrimary) {
        // Without network, only a toast is shown and no request is made.
        if (!NetToolUtil.isNetworkAvailable(getActivity())) {
            ToastUtil.showResDirect(getActivity().getApplicationContext(),
                    R.string.mc_prompt_network_not_available);
            return;
        }
        if (isPrimary) {
            fetchPrimaryPage();
        } else {
            fetchSecondaryPage();
        }
    }

    final void fetchPrimaryPage() {
        // Asks for 20 items at primaryState.page, with results going to a ReviewListLoadCallback
        // bound to this fragment.
        ApiClient.getInstance().loadPrimaryReviewList(resType.getCode(), 20, primaryState.page,
                new ReviewListLoadCallback(this));
    }

    final void fetchSecondaryPage() {
        // Uses the same page size of 20 that SecondaryListCallback checks when it sets hasMore.
        ApiClient.getInstance().loadSecondaryReviewList(resType.getCode(), 20, secondaryState.page,
                new SecondaryListCallback(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores the type saved in onSaveInstanceState, replacing the constructor's value.
        if (savedInstanceState != null) {
            resType = (McResourceBaseTypeEnums) savedInstanceState
                    .getSerializable("resType");
        }
        emptyView = (ImageView) getView().findViewById(R.id.empty);
        radioGroup = (RadioGroup) getView().findViewById(R.id.helpsolve_maps);
        // Tapping the empty view runs the same tab switch as the radio group, for whichever tab is
        // checked.
        radioGroup.setOnCheckedChangeListener(new TabCheckListener(this));

        emptyView.setOnClickListener(new TabButtonClickListener(this));

        // 地图list处理
        mapListView = (PullToRefreshListView) getView().findViewById(
                R.id.mapListView);
        mapList = mapListView.getrefreshableView();

        // Both lists are styled the same way: a 1 dp bg_activity divider, no header or footer
        // dividers, and the same selector.
        mapList.setDivider(getResources().getDrawable(R.color.bg_activity));
        mapList.setDividerHeight(AppHelper2.dpToPx(getActivity(), 1.0f));
        mapList.setHeaderDividersEnabled(false);
        mapList.setFooterDividersEnabled(false);
        mapList.setSelector(R.color.review_list_fragment_color);

        mapListView.setOnRefreshListener(new PrimaryRefreshListener(this));

        mapList.setOnLoadMoreListener(new PrimaryLoadMoreListener(this));
        mapList.setOnItemClickListener(new ReviewItemClickListener(this));

        // The map adapter is built on primaryState and the skin adapter on secondaryState.
        mapAdapter = new ReviewListAdapter(this, primaryState);
        // 皮肤list处理
        skinListView = (PullToRefreshListView) getView().findViewById(
                R.id.skinListView);
        skinList = skinListView.getrefreshableView();
        skinList.setDivider(getResources().getDrawable(R.color.bg_activity));
        skinList.setDividerHeight(AppHelper2.dpToPx(getActivity(), 1.0f));
        skinList.setHeaderDividersEnabled(false);
        skinList.setFooterDividersEnabled(false);
        skinList.setSelector(R.color.review_list_fragment_color);

        skinListView.setOnRefreshListener(new RefreshListener(this));

        skinList.setOnLoadMoreListener(new LoadMoreListener(this));
        skinList.setOnItemClickListener(new ReviewListItemClickListener(this));

        skinAdapter = new ReviewListAdapter(this, secondaryState);

        addListHeaders();

        skinList.setAdapter(skinAdapter);
        mapList.setAdapter(mapAdapter);

        // Only the map list refreshes at start. The skin list starts hidden and first loads when
        // its tab is chosen with no items.
        skinListView.setVisibility(View.INVISIBLE);
        mapListView.startRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating with a null parent means the container's layout params are not applied to the
        // root view.
        return inflater.inflate(R.layout.fragment_resource_review, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from detail screens (request code 0) that end with RESULT_OK and carry a
        // verify extra are handled.
        if ((requestCode == 0) && (resultCode == Activity.RESULT_OK)
                && data != null && data.hasExtra("verify")) {
            boolean verify = data.getBooleanExtra("verify", false);
            if (selectedEntity != null) {
                // verify becomes 1 or 0 and the matching count goes up by one. For example,
                // approving an entity with 4 approvals leaves it with 5.
                selectedEntity.verify = verify ? 1 : 0;
                if (verify)
                    selectedEntity.approvedCounts++;
                else
                    selectedEntity.unapprovedCounts++;
                if (mapAdapter != null) {
                    // The entity is removed from both adapters, whichever list it came from. A
                    // visible list that becomes empty is swapped for the empty view.
                    mapAdapter.removeItem(selectedEntity);
                    mapAdapter.notifyDataSetChanged();
                    if (mapListView.getVisibility() == View.VISIBLE
                            && mapAdapter.getCount() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        mapListView.setVisibility(View.INVISIBLE);
                    }
                }
                if (skinAdapter != null) {
                    skinAdapter.removeItem(selectedEntity);
                    skinAdapter.notifyDataSetChanged();
                    if (skinListView.getVisibility() == View.VISIBLE
                            && skinAdapter.getCount() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        skinListView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves resType so onActivityCreated can restore it after recreation.
        outState.putSerializable("resType", resType);

        super.onSaveInstanceState(outState);
    }
}
