/*
 * Hosts the signed-in user's works list in a PersonalWorksFragment under a custom action bar with
 * back and publish buttons. The static openMyWorks is a separate entry point. For a logged-in user
 * it opens the contribution guide until ContributeHelper reports it read, and the contribution
 * screen after that; otherwise it shows a not-logged-in toast.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.mycontribute.ContributeHelper;
import com.duowan.groundhog.mctools.activity.mycontribute.GuideMeActivity;
import com.duowan.groundhog.mctools.activity.mycontribute.MyContributeActivity;
import com.selbezo.util.ToastUtil;
import com.umeng.message.PushAgent;

public class MyWorksActivity extends AppCompatActivity {
    private PersonalWorksFragment worksFragment;

    /**
     * Takes any Context; the toast uses the application context and stays for 3000 ms.
     */
    public static void openMyWorks(final Context context) {
        if (MyApplication.getInstance().isLoggedIn()) {
            if (ContributeHelper.hasReadGuide(context)) {
                context.startActivity(new Intent(context, MyContributeActivity.class));
            } else {
                context.startActivity(new Intent(context, GuideMeActivity.class));
            }
        } else {
            ToastUtil.showToastForDuration(context.getApplicationContext(), context.getResources().getString(R.string.not_login), 3000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActionBar actionBar = this.getSupportActionBar();
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent, so the custom view is sized by the explicit match-parent,
        // centered params below.
        View customNav = inflater.inflate(R.layout.my_works_title_bar, null);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        customNav.findViewById(R.id.backLayout).setOnClickListener(new BackClickListener(this));
        customNav.findViewById(R.id.addImageButton).setOnClickListener(new PublishClickListener(this));
        actionBar.setCustomView(customNav, params);
        // Turns off the home, up and title parts so that only the custom view shows.
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        setContentView(R.layout.main_my_works_layout);
        // Uses the signed-in user's id, so this screen shows the own works.
        worksFragment = new PersonalWorksFragment(((MyApplication) getApplication()).getUserId());
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace removes whatever fragment the container already holds before adding this one.
        ft.replace(R.id.fragment_container, worksFragment);
        ft.commit();
        // Reports an app start to the Umeng push agent.
        PushAgent.getInstance(this).onAppStart();
    }
}
