/*
 * Shows a paged, pull-to-refresh list of skin resources. It picks one of three sources from its
 * constructor fields: a positive resourceId, a project objectId (which adds a detail header with
 * image, intro and comment counts), or a type/attribute/sort query or search. loadResources
 * requests pages by pageIndex while hasMore is true, and a page of fewer than 20 items counts as
 * the last. Page 1 replaces resourceList and later pages append to it. onActivityCreated builds
 * the views, adapter, DAO and skin selector, so it must run before any load. The download receiver
 * lives from onResume to onPause or onDestroy.
 */
package com.duowan.groundhog.mctools.activity.skin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.brocast.ResourceDownloadBrocast;
import com.duowan.groundhog.mctools.activity.callback.TouchCallback;
import com.duowan.groundhog.mctools.activity.comment.CommentActivity;
import com.duowan.groundhog.mctools.activity.item.VersionItem;
import com.duowan.groundhog.mctools.activity.skin.manager.SkinSelector;
import com.duowan.groundhog.mctools.activity.wallet.MyWalletBuyableFragment;
import com.duowan.groundhog.mctools.activity.wallet.ResourcePayController;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.task.AdTaskLoader;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.widget.VersionItemCallback;
import com.selbezo.app.widget.VersionSelectDialog;
import com.selbezo.app.widget.pulltorefresh.LoadMoreCallback;
import com.selbezo.app.widget.pulltorefresh.OnRefreshListener;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshListView;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.MapResourceListItemRespone;
import com.selbezo.model.entity.McResourceProjectDetailEntity;
import com.selbezo.model.entity.McResourceProjectTopEntity;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.model.persistence.McResources;
import com.selbezo.model.result.CommentLikeNumResult;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.persistence.McResourcesDao;
import com.selbezo.util.DateUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkinListFragment extends MyWalletBuyableFragment implements
  VersionItemCallback, OnRefreshListener,LoadMoreCallback, ResultCallback {

  /**
   * 保存Key值
   */
  private static final String TYPE_ID = "typeId";// 类型ID
  private static final String ATTRIBUTE_ID = "attributeId";// 属性ID
  private static final String TITLE = "title";// 表头
  private static final String SEARCH = "search";
  private static final String SORT_ID = "sortId";
  private static final String SHOW_TIME = "isShowTime";
  public static final Integer VIEW_MODE_LIST = 1;
  public static final Integer VIEW_MODE_GRID = 2;
  private String typeId;// 类型ID
  private String attributeId;// 属性ID
  String title;// 表头

  private String search;
  PullToRefreshListView pullToRefreshList;
  PullToRefreshListView.MyListView listView;
  SkinResourceAdapter adapter;
  List<ResourceDetailEntity> resourceList = new ArrayList<ResourceDetailEntity>();

  /**
   * Maps resource id to title. onResume rebuilds it from stored records of base type 2, and the
   * download handler adds to it.
   */
  Map<Long, String> titleMap = new HashMap<Long, String>();

  /**
   * Once false, loadResources refuses to fetch until onRefresh, the no-network retry or a sort
   * change sets it back to true with pageIndex 1.
   */
  boolean hasMore = true;;
  /**
   * One-based page number sent with each request; the success handlers advance it.
   */
  int pageIndex = 1;
  /**
   * Value passed to showBannerAd: 112 when the project header is present, 103 otherwise.
   */
  private int headerType = 103;

  private ResourceDownloadBrocast downloadReceiver;
  Activity activity;
  SkinSelector skinManager;
  /**
   * Written by setUserVisibleHint and read by the download handler to decide whether to act on a
   * success.
   */
  boolean visibleToUser;
  Handler refreshHandler = new ListRefreshHandler(this);

  Handler notifyHandler = new ListNotifyHandler(this);
  String sortId;
  private RelativeLayout headerLayout;
  private LayoutInflater inflater;
  private Button sortButton;
  /**
   * Sort options for the sort dialog. A position in this list is the itemId handled in
   * onVersionItemClick.
   */
  ArrayList<VersionItem> versionItems = new ArrayList<VersionItem>();
  private VersionSelectDialog versionDialog;
  Handler downloadHandler = new DownloadMessageHandler2(this);
  private McResourcesDao resourceDao;
  boolean showTime;
  /**
   * A positive value selects the resource-list source in loadResources and keeps the sort header
   * from being added.
   */
  private int resourceId;
  /**
   * A non-null value selects the project source, adds the detail header and loads comment counts.
   */
  String objectId;
  TouchCallback touchCallback;

  /**
   * showTime is true and sortId stays null, so onActivityCreated adds an ad header instead of a
   * sort header.
   */
  public SkinListFragment(int resourceId,TouchCallback touchCallback) {
    this.resourceId = resourceId;
    showTime = true;
    this.touchCallback = touchCallback;
  }

  public SkinListFragment(String typeId, String attributeId, String title,
      String search, String sortId,TouchCallback touchCallback) {
    // Delegates with showTime false, so a query-mode fragment gets the sort header unless it has
    // an objectId or a positive resourceId.
    this(typeId, attributeId, title, search, sortId, false);
    this.touchCallback = touchCallback;
  }



  public SkinListFragment(String typeId, String attributeId, String title,
      String search, String sortId, String objectId) {
    this(typeId, attributeId, title, search, sortId, false);
    this.objectId = objectId;
  }

  /**
   * Leaves every query field null; onActivityCreated can restore them from saved state.
   */
  public SkinListFragment() {

  }

  public SkinListFragment(String typeId, String attributeId, String title,
      String search, String sortId, boolean showTime) {
    this.typeId = typeId;
    this.attributeId = attributeId;
    this.title = title;
    this.search = search;
    this.pageIndex = 1;
    
    this.sortId = sortId;
    this.showTime = showTime;
  }

  /**
   * Registers this fragment as the item listener, so the choice arrives in onVersionItemClick.
   */
  final void showVersionDialog(ArrayList<VersionItem> versionItems, int position) {
    versionDialog = new VersionSelectDialog(activity, R.style.settingDialog,
        versionItems, position);
    versionDialog.setOnVersionItemClickListener(this);
    versionDialog.show();
  }

  /**
   * 110 is the same type code that loadCommentLikeNum sends for this objectId.
   */
  private void openComment(boolean focusToEdit) {
    Intent intent = new Intent(activity, CommentActivity.class);
    intent.putExtra("resourceType", 110);
    intent.putExtra("objectId", objectId);
    intent.putExtra("focus", focusToEdit);
    activity.startActivity(intent);
  }

  /**
   * Every header is added in onActivityCreated before listView.setAdapter, which older ListView
   * versions require for addHeaderView.
   */
  private void addAdHeader() {

    headerLayout = new RelativeLayout(activity);
    listView.addHeaderView(headerLayout);
    new AdTaskLoader().showBannerAd(this, activity, headerType, headerLayout,
        67, 10, 10, 10, 0, 10f);

  }

  private void addSortHeader() {
    View layout = inflater.inflate(R.layout.sort_header, null);
    listView.addHeaderView(layout);
    layout.findViewById(R.id.junge_spinner_layout).setVisibility(View.GONE);
    sortButton = (Button) layout.findViewById(R.id.order_option);
    sortButton.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // Always passes position 2, whatever option is currently checked.
        showVersionDialog(versionItems, 2);
      }
    });
    initVersionItems();
  }

  /**
   * Builds six options with the first checked. Their order must match the itemId cases in
   * onVersionItemClick.
   */
  private void initVersionItems() {
    versionItems.clear();
    VersionItem item1 = new VersionItem("周下载", true);
    VersionItem item2 = new VersionItem("月下载", false);
    VersionItem item3 = new VersionItem("总下载", false);
    VersionItem item4 = new VersionItem("总评分", false);
    VersionItem item5 = new VersionItem("总收藏", false);
    VersionItem item6 = new VersionItem("总人气", false);
    versionItems.add(item1);
    versionItems.add(item2);
    versionItems.add(item3);
    versionItems.add(item4);
    versionItems.add(item5);
    versionItems.add(item6);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Kept for addSortHeader and createHeaderView, which run later from onActivityCreated.
    this.inflater = inflater;
    return inflater.inflate(R.layout.skin_list_layout, null);
  }

  private LinearLayout noNetLayout;
  private TextView noNetText;

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    activity = (Activity) getActivity();
    // Restored values replace the constructor's. Keys are written only when title is non-blank,
    // and missing keys read back as null and false.
    if(savedInstanceState!=null){
      typeId = savedInstanceState.getString(TYPE_ID);// 类型ID
      attributeId = savedInstanceState.getString(ATTRIBUTE_ID);// 属性ID
      title = savedInstanceState.getString(TITLE);// 表头

      search = savedInstanceState.getString(SEARCH);
      sortId = savedInstanceState.getString(SORT_ID);
      showTime = savedInstanceState.getBoolean(SHOW_TIME);
      pageIndex=1;
    }

    noNetLayout=(LinearLayout) getView().findViewById(R.id.no_network);
    pullToRefreshList = (PullToRefreshListView) getView().findViewById(
        R.id.resource_list);
    // Load-more is wired to the inner list and pull-to-refresh to the wrapper.
    listView = pullToRefreshList.getrefreshableView();
    adapter = new SkinResourceAdapter(this);
    pullToRefreshList.setOnRefreshListener(this);
    listView.setOnLoadMoreListener(this);
    pullToRefreshList.setOnTouchListener(new View.OnTouchListener() {

      @Override
      public boolean onTouch(View v, MotionEvent event) {
        if(touchCallback!=null){
          touchCallback.onTouch();
        }
        // Returning false lets the list still handle the same touch for scrolling and pulling.
        return false;
      }
    });

    noNetText = (TextView) getView().findViewById(R.id.onworking_deswithicon);
    getView().findViewById(R.id.no_network_layout).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The retry tap resets paging the same way as onRefresh.
        pageIndex = 1;
        hasMore = true;
        loadResources();
      }
    });
    // The project header is added first so it sits above the ad header, whose type becomes 112.
    if (objectId != null) {
      listView.addHeaderView(createHeaderView());
      headerType = 112;
      addAdHeader();
    }
    resourceDao = new McResourcesDao(activity);
    skinManager = new SkinSelector(getActivity());
    skinManager.init();
    showLoading();
    loadResources();
    // For example, a fragment built from a resourceId has showTime true and a null sortId, so it
    // gets an ad header with type 103. A project fragment has showTime false and a non-null
    // objectId, so it gets neither branch's header here.
    if (showTime&&sortId==null) {
      headerType = 103;
      addAdHeader();
    } else {
      if(objectId==null&&resourceId<=0){
        addSortHeader();
      }
    }
   
    listView.setAdapter(adapter);
    if (objectId != null) {
      loadCommentLikeNum();
    }
  }

  public void loadResources() {

    // With no more pages, it reports that and closes the load-more footer without sending a
    // request.
    if (!hasMore) {
      showShortToast(R.string.no_more_data);
      listView.onLoadMoreComplete();
      return;
    }
    noNetLayout.setVisibility(View.GONE);
    // Offline, the list is emptied, both indicators are stopped and the no-network layout is
    // shown; pageIndex is left unchanged.
    if (!NetToolUtil.isNetworkAvailable(activity)) {
      resourceList.clear();
      adapter.notifyDataSetChanged();
      pullToRefreshList.onRefreshComplete();
      hideLoading();
      showNoNetToast();
      noNetLayout.setVisibility(View.VISIBLE);
      getView().findViewById(R.id.no_network_layout).setVisibility(View.VISIBLE);
      if (noNetText != null) {
        noNetText.setText(activity.getResources().getString(
            R.string.no_network_has_cache));
      }
      return;
    }
    // Resource-id source. Here pageIndex advances after every successful page. For example, 20
    // items keep hasMore true and move to page 2, while 7 items set hasMore false.
    if (resourceId > 0) {
      ApiClient
          .getResourceApi()
          .getResourceList(resourceId, "", "",null,
              "", pageIndex, new ResultCallback() {

                public void onApiSuccess(Object result) {
                  handleResourceList((MapResourceListItemRespone) result);
                }

                @Override
                public void onApiFailure(int errorCode, String message) {
                    // isAdded stops a late callback from touching views after the fragment has
                    // been detached.
                    if(isAdded()){
                      hideLoading();
                      listView.onLoadMoreComplete();
                    }
                }

                public void handleResourceList(
                    MapResourceListItemRespone result) {
                  if(isAdded()){
                    hideLoading();
                    if (result != null) {
                      if (result.getDataItems().size() < 20) {
                        hasMore = false;
                      } else {
                        hasMore = true;
                      }
                      // Clearing on page 1 makes a refresh replace the list instead of appending
                      // to it.
                      if (pageIndex == 1) {
                        resourceList.clear();
                        pullToRefreshList.onRefreshComplete();
                      }
                      pageIndex++;
                      resourceList.addAll(result.getDataItems());
                      adapter.notifyDataSetChanged();
                      listView.onLoadMoreComplete();
                    } else {
                      hasMore = false;
                      listView.onLoadMoreComplete();
                    }
                  }

                }
              });
      return;
    }

    // Project source: resources come from the result's getResources, and the header data comes
    // from its group.
    if (objectId != null) {
      ApiClient
          .getResourceApi()
          .getProjectResources(McResourceBaseTypeEnums.Skin.getCode(), objectId, pageIndex,
              new ResultCallback() {

                @Override
                public void onApiSuccess(Object result) {
                  handleProjectDetail((ApiResponse<McResourceProjectDetailEntity>) result);
                }

                @Override
                public void onApiFailure(int errorCode, String message) {
                  if(isAdded()){
                    hideLoading();
                    listView.onLoadMoreComplete();
                  }
                }

                public void handleProjectDetail(
                    ApiResponse<McResourceProjectDetailEntity> result) {
                  if(isAdded()){
                    hideLoading();
                    if (result != null
                        && result.getResult().getResources() != null) {
                      if (result.getResult().getResources().size() < 20) {
                        hasMore = false;
                      } else {
                        hasMore = true;
                      }
                      McResourceProjectTopEntity top = result.getResult()
                          .getGroup();
                      // The header is filled only from the first page and only when the group has
                      // a header image; otherwise the title keeps its constructor value.
                      if (pageIndex == 1 && top!=null && !StringUtil.isBlank(top.getHeaderImage())) {
                       
                          ImageLoader.displayUrl(activity,
                              top.getHeaderImage(), headerImage);
                          introText.setText(top.getIntroduction());
                          title = top.getTitle();
                          titleText.setText(title);
                          publishTimeText.setText(activity.getResources()
                              .getString(
                                  R.string.publish_time,
                                  DateUtil.formatDateTime(top
                                      .getPublishTime())));
                        
                        
                      }

                      // The increment comes first, so pageIndex == 2 here means the page just
                      // loaded was page 1.
                      pageIndex++;
                      if (pageIndex == 2) {
                        resourceList.clear();
                        pullToRefreshList.onRefreshComplete();
                      }

                      resourceList.addAll(result.getResult().getResources());
                      adapter.notifyDataSetChanged();
                      listView.onLoadMoreComplete();
                    } else {
                      hasMore = false;
                      listView.onLoadMoreComplete();
                    }
                  }

                }
              });
      return;
    }

    // Query source, reported to this fragment's onApiSuccess. A non-blank search uses
    // searchResources and ignores the type, attribute and sort fields.
    if (StringUtil.isBlank(search)) {
      ApiClient
          .getResourceApi()
          .getResourceList(McResourceBaseTypeEnums.Skin.getCode(), typeId, attributeId,
              sortId, "2", pageIndex, this);
    } else {
      ApiClient.getResourceApi()
          .searchResources(McResourceBaseTypeEnums.Skin.getCode(), search, pageIndex, this);
    }

  }

  /**
   * Handles results for the query source and the sort dialog. The load-more footer is closed
   * before any null checks, so it always ends. A null or empty page changes nothing: pageIndex and
   * hasMore keep their values.
   */
  public void handleResourceList(MapResourceListItemRespone result) {
    if(isAdded()){
      hideLoading();
      listView.onLoadMoreComplete();
      if (result != null) {
        List<ResourceDetailEntity> dataItems = result.getDataItems();
        if (dataItems != null && dataItems.size() > 0) {
          // only the first page replaces the current list
          boolean firstPage = pageIndex == 1;
          // firstPage was captured before this increment; testing pageIndex after it would miss
          // page 1. Only a full page of 20 or more advances pageIndex.
          if (dataItems.size() >= 20) {
            pageIndex++;
            hasMore = true;
          } else {
            hasMore = false;
          }
          if (firstPage) {
            resourceList.clear();
            pullToRefreshList.onRefreshComplete();
          }
          resourceList.addAll(dataItems);
          adapter.notifyDataSetChanged();
        }
      }
    }
  }

  /**
   * Nulling the field lets onResume register again, and it makes a second call (onPause, then
   * onDestroy) do nothing.
   */
  public void unregisterDownloadReceiver() {
    if (downloadReceiver != null) {
      activity.unregisterReceiver(downloadReceiver);
      downloadReceiver = null;
    }

  }

  @Override
  public void onApiSuccess(Object result) {
    // Both getResourceList and searchResources report through here, and the result is cast to
    // MapResourceListItemRespone.
    handleResourceList((MapResourceListItemRespone) result);
  }

  @Override
  public void onApiFailure(int errorCode, String message) {
    if(isAdded()){
      hideLoading();
      // A failure stops both the refresh and load-more indicators and shows the server message.
      pullToRefreshList.onRefreshComplete();
      listView.onLoadMoreComplete();
      ToastUtil.showShort(activity.getApplicationContext(), message);
    }
  }

  /**
   * Redraws rows after the pay controller reports a change.
   */
  @Override
  public void onRefreshUi(ResourcePayController payController) {
    if(adapter!=null){
      adapter.notifyDataSetChanged();
    }

  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    unregisterDownloadReceiver();
  }

  @Override
  public void onLoadMore() {
    loadResources();
  }

  @Override
  public void onPause() {
    super.onPause();
    unregisterDownloadReceiver();
  }

  @Override
  public void onRefresh() {
    // Page 1 clears resourceList in every success handler, so a refresh replaces the list.
    pageIndex = 1;
    hasMore = true;
    loadResources();
  }

  /**
   * Rebuilds titleMap from the DAO and registers for skin download broadcasts, which reach
   * downloadHandler. It then reloads the skin preferences and redraws. Any exception is printed
   * and swallowed, so a failure skips the remaining steps of this method.
   */
  @Override
  public void onResume() {
    super.onResume();
    try {

      List<McResources> resources = resourceDao.listByBaseType(2);
      titleMap.clear();
      if (resources != null) {
        for (McResources resource : resources) {
          titleMap.put(resource.getId(), resource.getTitle());
        }
      }
      
      // The null check prevents a second registration while one is active.
      if (downloadReceiver == null) {
        downloadReceiver = new ResourceDownloadBrocast(downloadHandler);
        activity.registerReceiver(downloadReceiver,
            new IntentFilter("PROGRESS_DOWNLOAD_SKIN"));
      }
      skinManager.loadPreferences();
      if(adapter!=null){
        adapter.notifyDataSetChanged();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  @Override
  public void onSaveInstanceState(Bundle outState) {
    // State is saved only when title is non-blank.
    if(!StringUtil.isBlank(title)){
      outState.putString(TYPE_ID, typeId);
      outState.putString(ATTRIBUTE_ID, attributeId);
      outState.putString(TITLE, title);
      outState.putString(SEARCH, search);
      outState.putString(SORT_ID, sortId);
      outState.putBoolean(SHOW_TIME, showTime);
    }
    super.onSaveInstanceState(outState);
  }

  /**
   * itemId must be 0 to 5, the index into versionItems. The loop leaves exactly that option
   * checked before the matching sort code is chosen.
   */
  @Override
  public void onVersionItemClick(int versionType, int itemId, String text) {
    for (VersionItem versionItem : versionItems) {
      versionItem.checked = false;
    }
    versionItems.get(itemId).checked = true;
    sortButton.setText(text);
    switch (itemId) {
      case 0:
        sortId = "3_2";
        break;
      case 1:
        sortId = "3_3";
        break;
      case 2:
        sortId = "3_4";
        break;
      case 3:
        sortId = "100_1";
        break;
      case 4:
        sortId = "5_4";
        break;
      case 5:
        sortId = "100_2";
        break;

      default:
        break;
    }
    // Requests page 1 directly instead of calling loadResources, so the hasMore check and the
    // resource-id and project branches are skipped. It sends "" where loadResources sends "2".
    pageIndex = 1;
    hasMore = true;
    noNetLayout.setVisibility(View.GONE);
    if(!NetToolUtil.isNetworkAvailable(activity)){
      resourceList.clear();
      adapter.notifyDataSetChanged();
      hideLoading();
      showNoNetToast();
      noNetLayout.setVisibility(View.VISIBLE);
      getView().findViewById(R.id.no_network_layout).setVisibility(View.VISIBLE);
      if (noNetText != null) {
        noNetText.setText(activity.getResources().getString(
            R.string.no_network_has_cache));
      }
    }else{
      ApiClient
      .getResourceApi()
      .getResourceList(McResourceBaseTypeEnums.Skin.getCode(), typeId, attributeId,
          sortId, "", pageIndex, this);
      showLoading();
    }
    
    
    // The dialog is dismissed whether or not the network was available.
    versionDialog.dismiss();
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    this.visibleToUser = isVisibleToUser;
  }

  /**
   * Set only by createHeaderView, so they are non-null only in project mode.
   */
  View commentLayout;
  TextView pvText;
  TextView publishTimeText;
  TextView commentCountText;
  TextView titleText;

  /**
   * Sends the user's cookies, token and id to fetch view and comment counts for objectId under
   * type 110. On success it shows the comment layout and makes it open the comment screen.
   */
  public void loadCommentLikeNum() {

    Map<String, String> cookieParams = ((MyApplication) activity
        .getApplicationContext()).getCookieParams();
    String token = ((MyApplication) activity.getApplicationContext())
        .getToken();
    long userId = ((MyApplication) activity.getApplicationContext()).getUserId();
    ApiClient
        .getCommentApi()
        .getCommentLikeNum(cookieParams, token, userId, objectId,
            String.valueOf(110),
            new ResultCallback() {

              public void onApiSuccess(Object result) {
                handleLikeNum((CommentLikeNumResult) result);
              }

              public void handleLikeNum(CommentLikeNumResult result) {
                if(isAdded()){
                  commentLayout.setVisibility(View.VISIBLE);
                  commentLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                      openComment(false);
                    }
                  });
                  int pv = result.getPv();
                  // Counts above 10000 are shown in units of ten thousand with one decimal. For
                  // example, 25300 becomes 2.53, formatted as "2.5" plus the unit string. Exactly
                  // 10000 is shown as is.
                  if (pv > 10000) {
                    DecimalFormat df = new DecimalFormat("##0.0");
                    pvText.setText(activity.getResources().getString(
                        R.string.comment_number, df.format(pv / 10000f)
                            + activity.getResources().getString(R.string.wan)));
                  } else {
                    pvText.setText(activity.getResources().getString(
                        R.string.comment_number, pv));
                  }

                  commentCountText.setText(result.getComment()
                      + activity.getResources().getString(R.string.count));
   
                }
              }

              public void onApiFailure(int errorCode, String message) {
                if(isAdded()){
                  ToastUtil.showShortDirect(activity, message);
                }
              }
            });
  }

  ImageView headerImage;
  TextView introText;

  /**
   * Builds the project header. The image is screen-wide and width / 2.2 high, truncated: a width
   * of 1080 gives 490. The close button finishes the whole activity. The title shown here may
   * later be replaced by the group title from page 1.
   */
  public View createHeaderView() {
    int width = ((WindowManager) activity
        .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
        .getWidth();
    android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
        width, (int) (width / 2.2));
    View view = inflater.inflate(R.layout.resource_detail_top_layout, null);
    commentLayout = view.findViewById(R.id.comment_layout);
    pvText = (TextView) view.findViewById(R.id.pv);
    publishTimeText = (TextView) view.findViewById(R.id.publish_time);
    commentCountText = (TextView) view.findViewById(R.id.comment_count);
    headerImage = (ImageView) view.findViewById(R.id.header_image_view);
    introText = (TextView) view.findViewById(R.id.introduction);
    headerImage.setLayoutParams(params);
    titleText = (TextView) view.findViewById(R.id.title_text_view);
    titleText.setVisibility(View.VISIBLE);
    if (title != null) {
      titleText.setText(title);
    }
    ImageView close = (ImageView) view.findViewById(R.id.close_button);
    close.setVisibility(View.VISIBLE);
    close.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        activity.finish();
      }
    });
    return view;
  }

}
