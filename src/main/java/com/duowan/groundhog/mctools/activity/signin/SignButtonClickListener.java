/*
 * Routes a tap on the sign button by the fragment's signState: state 2 joins an activity through
 * signInWithParam, state 3 does a plain signIn, and any other state does nothing.
 */
package com.duowan.groundhog.mctools.activity.signin;

import android.content.Context;
import android.view.View;

import com.duowan.groundhog.mctools.MyApplication;
import com.selbezo.app.util.AppHelper2;

class SignButtonClickListener implements View.OnClickListener {
    final SignInFragment owner;


    SignButtonClickListener(SignInFragment downstream) {
        owner = downstream;
    }

    @Override
    public void onClick(View v) {
        if (MyApplication.getInstance().isLoggedIn()) {
            switch (owner.signState) {
                case 2:
                    owner.signInWithParam();
                    break;
                case 3:
                    owner.signIn();
                    break;
                default:
                    break;
            }

        } else {
            // A logged-out user is sent to login instead, whatever the state.
            AppHelper2.openLoginFromMenu((Context) owner.getActivity(), (String) null);
        }
    }
}
