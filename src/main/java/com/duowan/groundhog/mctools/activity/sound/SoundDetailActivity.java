/*
 * Hosts a sound's detail screen: a two-page pager for the detail tab and the comment tab, a tab
 * strip kept in step with it, and action-bar buttons for favorite and share. onCreate reads the
 * resource id and downloaded flag from the intent into fields that the pager's fragments read. The
 * detail fragment writes the share entity and the downloaded flag back here. FavoriteCallback
 * updates the favorite icon and isCollected after each favorite request, which is sent on resume
 * for a logged-in user.
 */
package com.duowan.groundhog.mctools.activity.sound;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.app.api.ApiHolder;
import com.selbezo.app.widget.ScrollTabpage;
import com.selbezo.core.api.ResultCallback;
import com.duowan.groundhog.mctools.share.ShareEntity;
import com.selbezo.model.enums.McResourceBaseObjectTypeEnums;

import java.util.Map;

/**
 * 音效详情activity
 */
public class SoundDetailActivity extends BaseActionBarActivity implements ViewPager.OnPageChangeListener {
    /**
     * Copied from the intent's isDownload extra, defaulting to false, and passed to the detail
     * fragment.
     */
    boolean isDownload = false;
    private DetailPagerAdapter pagerAdapter;
    ShareEntity shareEntity;
    boolean isCollected;
    String detailId;//资源id
    ViewPager viewPager;
    private ScrollTabpage tabPage;
    Context context;
    /**
     * Set to true by the detail fragment once the button reaches the downloaded state.
     */
    public boolean isDownloaded = false;
    ImageView favoriteIcon;
    private InputMethodManager inputMethodManager;
    View.OnClickListener favoriteClickListener = new FavoriteClickListener(this);

    public ShareEntity getShareEntity() {
        return shareEntity;
    }

    public void setShareEntity(ShareEntity shareEntity) {
        this.shareEntity = shareEntity;
    }

    /**
     * Uses GONE rather than INVISIBLE, so the bottom bar gives up its space when hidden.
     */
    public void setFooterVisible(boolean isVisible) {
        if (isVisible) {
            findViewById(R.id.bottom_bar_layout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.bottom_bar_layout).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_detail);
        context = this;
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        favoriteIcon = (ImageView) findViewById(R.id.favorite_btn);
        showFavoriteButton(favoriteClickListener);


        viewPager = (ViewPager)findViewById(R.id.view_pager);

        pagerAdapter=new DetailPagerAdapter(this, this.getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(0);
        // A limit of 2 keeps both pages alive, so switching tabs neither recreates the detail
        // fragment nor repeats its load.
        viewPager.setOffscreenPageLimit(2);
        String title=this.getIntent().getStringExtra("title");
        this.setActionBarTitle("");
        isDownload=this.getIntent().getBooleanExtra("isDownload", false);
        detailId=getIntent().getStringExtra("detailId");
        // A statue extra of 0, including a missing extra, hides the refresh point.
        int visitount=this.getIntent().getIntExtra("statue", 0);
        if(visitount==0){
            this.hideReflashPoint();
        }
        this.setRightIconDrw(R.drawable.share);
       // The share icon opens the share screen through ShareClickListener once a share entity
       // exists.
       this.showRightIcon(new ShareClickListener(this));

        tabPage = (ScrollTabpage) this.findViewById(R.id.tab_page);
        tabPage.setVisibility(View.GONE);
        tabPage.setOnSelectedListener(new TabSelectListener(this));
        // Two tabs, matching the two pages that DetailPagerAdapter returns.
        tabPage.addTabs(new String[]{"详情介绍","玩家评论"}, 2);
        tabPage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


    }

    @Override
    public void onPageSelected(int position) {
        // Moves the tab strip when the page is changed by swiping; TabSelectListener handles the
        // opposite direction.
        tabPage.setCurrentItemIndex(position);
    }



    @Override
    protected void onResume() {
        super.onResume();
        if (((MyApplication) context.getApplicationContext()).isLoggedIn()) {
            // Sent on every resume, only for a logged-in user; the type argument is the resource
            // enum's code as a string.
            submitFavorite(detailId, String.valueOf(McResourceBaseObjectTypeEnums.resource.getCode()));
        }
    }

    /**
     * Gathers the common params, client token and user id from the application and sends them with
     * the id and type. FavoriteCallback handles the answer.
     */
    private void submitFavorite(String resourceId, String resourceType) {
        Map<String, String> params = ((MyApplication) context.getApplicationContext()).getCommonParams();
        String clientToken = ((MyApplication) context.getApplicationContext()).getClientToken();
        long userId = ((MyApplication) context.getApplicationContext()).getUserId();

        ResultCallback callback = new FavoriteCallback(this);
        ApiHolder.getFavoriteApi().favoriteResource(params, clientToken, userId, resourceId, resourceType, callback);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch-down reaching the activity hides the soft keyboard when a focused view with a
        // window token exists; the event then continues to the default handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }
}
