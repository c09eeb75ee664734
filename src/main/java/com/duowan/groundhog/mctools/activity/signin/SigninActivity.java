/*
 * Hosts the sign-in screen: a two-page CustomViewPager fed by SigninPagerAdapter, with a sign tab
 * and a rank tab whose look updateTabs switches per page. The two tab views and the coin area get
 * click listeners, and pageChangeListener receives page changes. The launch intent picks the first
 * page through the boolean extra "rank", while "fromShorttcut" selects the statistics event and
 * makes back open MainActivity. Showing page 1 also refreshes the rank lists once after
 * SignInFragment.historyLoaded has been set.
 */
package com.duowan.groundhog.mctools.activity.signin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.MainActivity;
import com.selbezo.app.widget.CustomViewPager;
import com.selbezo.util.StatisticsUtil;
import com.umeng.message.PushAgent;

import java.util.HashMap;
import java.util.Map;

public class SigninActivity extends FragmentActivity {

    CustomViewPager viewPager;
    Map<Integer,Fragment> fragmentMap;
    TextView signTab;
    TextView signCountTab;
    TextView rankTab;
    private View coinLayout;
    private TextView textView;

    /**
     * Kept in a field; onCreate attaches it only after the first page is chosen.
     */
    ViewPager.OnPageChangeListener pageChangeListener=new SigninPageChangeListener(this);

    /**
     * Restyles the tabs for page 0 or 1; other positions change nothing. Page 0 shows coinLayout
     * and hides the explain text, page 1 hides coinLayout and shows the rank rule text, and each
     * case swaps the highlight color and icons of the two tabs.
     */
    void updateTabs(int position){
        switch(position){
            case 0:
                coinLayout.setVisibility(View.VISIBLE);
                signCountTab.setVisibility(View.GONE);
                signCountTab.setText(this.getResources().getString(R.string.signin_explain_text));

                signTab.setTextColor(0xFF80C269);
                rankTab.setTextColor(0xFFBDA285);
                signTab.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.signin_bottom_isout_icon), null, null, null);
                rankTab.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.signin_rank_icon_normal), null, null, null);
                break;
            case 1:
                coinLayout.setVisibility(View.GONE);
                signCountTab.setVisibility(View.VISIBLE);
                signCountTab.setText(this.getResources().getString(R.string.signin_rank_rule_text));
                rankTab.setTextColor(0xFF80C269);
                signTab.setTextColor(0xFFBDA285);
                signTab.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.signin_bottom_isin_icon), null, null, null);
                rankTab.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.signin_rank_icon_press), null, null, null);
                // historyLoaded is a static flag read and cleared here, so the rank lists refresh
                // once per setting; the fragmentMap entry under key 1 is cast to
                // SigninTabFragment, and a missing entry skips the refresh.
                if(SignInFragment.historyLoaded){
                    SignInFragment.historyLoaded=false;
                    SigninTabFragment fragment= (SigninTabFragment) fragmentMap.get(position);
                    if(fragment!=null)
                        fragment.refreshFragments();
                }
                break;
        }

    }

    /**
     * Opens the sign-in page from a sign-in card of the VIP card list; the card goes along as
     * extras.
     */
    public static void startWithCard(Context context, long ticketEntityId, String cardName, String cardIcon) {
        Intent intent = new Intent(context, SigninActivity.class);
        intent.putExtra("ticketEntityId", ticketEntityId);
        intent.putExtra("cardName", cardName);
        intent.putExtra("cardIcon", cardIcon);
        context.startActivity(intent);
    }

    /**
     * textView is null until onCreate assigns it, so this works only after onCreate.
     */
    public void setTitle(String title){
        this.textView.setText(title);
    }

    //从快捷方式进入时，点击返回直接回到主页
    @Override
    public void onBackPressed() {
        Intent intent = getIntent();
        if (intent != null) {
            boolean isGoMain = intent.getBooleanExtra("fromShorttcut", false);
            if (isGoMain) {
                // MainActivity is started as a new screen and this activity closes, instead of the
                // default back step.
                Intent in = new Intent(this, MainActivity.class);
                startActivity(in);
                finish();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_signin);
        findViewById(R.id.backbutton).setOnClickListener(new FinishClickListener(this));
        coinLayout = findViewById(R.id.coinLayout);
        coinLayout.setOnClickListener(new FirstTabActionListener(this));
        textView = (TextView) findViewById(R.id.centerTitle);
        signCountTab = (TextView) findViewById(R.id.signcount_textview);
        signTab = (TextView) findViewById(R.id.signtab);
        rankTab = (TextView) findViewById(R.id.ranktab);
        fragmentMap = new HashMap<>();

        viewPager = (CustomViewPager) findViewById(R.id.viewPager);
        SigninPagerAdapter myFragmentPageAdapter = new SigninPagerAdapter(this,getSupportFragmentManager());
        viewPager.setAdapter(myFragmentPageAdapter);
        // A limit of 2 keeps both pages alive, so switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(2);
        // The page listener is attached only below, so opening on page 1 calls updateTabs directly
        // to style the tabs.
        if(getIntent().getBooleanExtra("rank",false)){
            viewPager.setCurrentItem(1);
            updateTabs(1);
        }else{
            viewPager.setCurrentItem(0);
        }
        viewPager.setCanScroll(false);

        viewPager.setOnPageChangeListener(pageChangeListener);

        findViewById(R.id.signtab).setOnClickListener(new FirstTabClickListener(this));
        findViewById(R.id.ranktab).setOnClickListener(new SecondTabClickListener(this));
        // Records which entry point opened the screen: signin_from_shortcut for the shortcut
        // extra, click_signin otherwise, including when there is no intent.
        Intent intent = getIntent();
        if (intent != null) {
            boolean isFromShorttcut = intent.getBooleanExtra("fromShorttcut", false);
            if (isFromShorttcut) {
                StatisticsUtil.recordEvent(this, "signin_from_shortcut", null);
            } else {
                StatisticsUtil.recordEvent(this, "click_signin", null);
            }
        } else {
            StatisticsUtil.recordEvent(this, "click_signin",  null);
        }
        // Reports the start to the Umeng push agent.
        PushAgent.getInstance(this).onAppStart();
    }
}
