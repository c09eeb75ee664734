/*
 * Seed detail screen made of a ViewPager kept in step with a two-tab ScrollTabpage (details and
 * player comments), a share icon in the action bar and a favorite icon in the bottom bar. The
 * resource id comes from the "detailId" extra, or failing that from the launching URI's
 * "resourceId" query parameter. Every onResume queries the collect status. Helper methods send
 * collect and cancel-collect requests through ApiHolder's collect API, each answered by a callback
 * bound to this activity. A touch not consumed by a child hides the soft keyboard.
 */
package com.duowan.groundhog.mctools.activity.seed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.duowan.groundhog.mctools.activity.map.MapCommentFragment;
import com.selbezo.app.api.ApiHolder;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.widget.ScrollTabpage;
import com.duowan.groundhog.mctools.share.ShareEntity;
import com.selbezo.model.enums.McResourceBaseObjectTypeEnums;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.StringUtil;

import java.util.Map;

/**
 * 种子详情页
 */
public class SeedDetailActivity extends BaseActionBarActivity implements ViewPager.OnPageChangeListener {
    private final String tag = "SeedDetailActivity";
    private ScrollTabpage tabPage;
    ViewPager viewPager;
    private InputMethodManager inputMethodManager;
    Context context;
    //资源ID.
    String resourceId;
    //分享实体.
    ShareEntity shareEntity;
    MapCommentFragment commentFragment;
    //收藏图标.
    ImageView favoriteIcon;
    private SeedDetailPagerAdapter pagerAdapter;
    boolean busy;

    /**
     * 初始化服务器数据.
     */
    private void fetchResource(String resourceId, String objectType) {
        // Cookie params, token and user id are read from the application object on each call
        // rather than cached in fields.
        Map<String, String> cookieParams = ((MyApplication) context.getApplicationContext()).getCookieParams();
        String userToken = ((MyApplication) context.getApplicationContext()).getToken();
        long userId = ((MyApplication) context.getApplicationContext()).getUserId();
        // Asks whether this user has collected the resource; CollectStatusCallback receives the
        // reply.
        ApiHolder.getCollectApi().queryCollectStatus(cookieParams, userToken, userId, resourceId, objectType, new CollectStatusCallback(this));
    }

    /*
     * 显示消息.
     *
     */
    final void showMessage() {
        // Shows the login-required string as a toast.
        AppHelper2.showToast(this, getResources().getString(R.string.login_required));
    }

    /**
     * The field initializer runs before onCreate, so this listener already exists when onCreate
     * hands it to showFavoriteButton.
     */
    View.OnClickListener favoriteClickListener = new CollectClickListener(this);

    /**
     * Despite its name, this sends a cancel-collect request for the given resource, and
     * UncollectCallback handles the reply.
     */
    final void loadComments(String resourceId, String objType) {
        Map<String, String> cookieParams = ((MyApplication) context.getApplicationContext()).getCookieParams();
        String userToken = ((MyApplication) context.getApplicationContext()).getToken();
        long userId = ((MyApplication) context.getApplicationContext()).getUserId();
        ApiHolder.getCollectApi()
                .cancelCollect(cookieParams, userToken, userId, resourceId, objType, new UncollectCallback(this));
    }

    /**
     * Sends a collect request tagged with the Seed base type code, and SeedDetailCallback handles
     * the reply.
     */
    final void loadSeedDetail(String objId, String objType) {
        Map<String, String> cookieParams = ((MyApplication) context.getApplicationContext()).getCookieParams();
        String userToken = ((MyApplication) context.getApplicationContext()).getToken();
        long userId = ((MyApplication) context.getApplicationContext()).getUserId();
        ApiHolder.getCollectApi()
                .collect(cookieParams, userToken, userId, objId, objType, String.valueOf(McResourceBaseTypeEnums.Seed.getCode()), new SeedDetailCallback(this));
    }

    /**
     * 获取分享实体.
     */
    public ShareEntity getShareEntity() {
        return this.shareEntity;
    }

    /**
     * 设置评论页的资源作者ID.
     */
    public void selectMapItem(long userId) {
        // Does nothing while commentFragment is still null, since nothing in this class assigns
        // it.
        if (this.commentFragment != null) {
            this.commentFragment.setResourceUserId(userId);
        }
    }

    /**
     * 设置分享实体.
     */
    public void setShareEntity(ShareEntity shareEntity) {
        this.shareEntity = shareEntity;
    }

    /**
     * 设置底部栏可见性.
     */
    public void setBottomBarVisible(boolean b) {
        // GONE, unlike INVISIBLE, also frees the bar's space in the layout.
        if (b) {
            this.findViewById(R.id.bottombar).setVisibility(
                    View.VISIBLE);
        } else {
            this.findViewById(R.id.bottombar).setVisibility(
                    View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seed_detail);
        // Set first because the request helpers call context.getApplicationContext(), and onResume
        // runs fetchResource right after onCreate.
        this.context = this;

        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        favoriteIcon = (ImageView) this.findViewById(R.id.bottombar_right_icon);
        showFavoriteButton(favoriteClickListener);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        pagerAdapter = new SeedDetailPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(0);
        // A limit of 2 keeps pages up to two positions away alive, which covers both tabs.
        viewPager.setOffscreenPageLimit(2);
        // If neither the extra nor the URI supplies an id, resourceId stays blank or null and is
        // still sent by onResume.
        resourceId = getIntent().getStringExtra("detailId");
        if (StringUtil.isBlank(resourceId)) {
            Uri data = getIntent().getData();
            if (data != null) {
                resourceId = data.getQueryParameter("resourceId");
            }
        }
        this.setActionBarTitle("");
        ShareClickListener shareClickListener = new ShareClickListener(this );
        this.setRightIconDrw(R.drawable.actionbar_share_bg);
        this.showRightIcon(shareClickListener);
        tabPage = (ScrollTabpage) this.findViewById(R.id.ttyq_bottombar);
        // The tab bar stays hidden while its listener and tabs are set up, then becomes visible
        // once both are in place.
        tabPage.setVisibility(View.GONE);
        TabSelectListener tabSelectListener = new TabSelectListener(this);
        tabPage.setOnSelectedListener(tabSelectListener);

        String[] tabNames = new String[]{"详情介绍", "玩家评论"};
        tabPage.addTabs(tabNames, 2);
        tabPage.setVisibility(View.VISIBLE);

        // Logs a "seed_detail" statistics event with no extra value.
        StatisticsUtil.onEvent(context,"seed_detail",(String) null);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the highlighted tab in step when the user swipes between pages.
        tabPage.setCurrentItemIndex(position);

    }

    @Override
    protected void onResume() {
        super.onResume();
        //初始化服务器数据.
        fetchResource(resourceId, String.valueOf(McResourceBaseObjectTypeEnums.resource.getCode()));

    }

    @Override
    public boolean onTouchEvent(MotionEvent motionevent) {
        // Only ACTION_DOWN triggers hiding, and only when a focused view has a window token;
        // HIDE_NOT_ALWAYS leaves the keyboard alone if it was forced open.
        if (motionevent.getAction() == MotionEvent.ACTION_DOWN && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return super.onTouchEvent(motionevent);
    }

}
