/*
 * Hosts a ContributeFragment for the user passed in the intent, titling the action bar with that
 * user's name.
 */
package com.duowan.groundhog.mctools.activity.user.contribute;

import android.os.Bundle;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;

public class UserContributeActivity extends BaseActionBarActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_turnable_group);
        long userId = getIntent().getLongExtra("userId", -1);
        String name = getIntent().getStringExtra("userName");
        setActionBarTitle(String.format(getString(R.string.user_contribute), name));
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the existing one and adding again would stack a second copy.
        if (savedInstanceState == null)
        {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_view, new ContributeFragment(userId)).commit();
        }
    }

}
