/*
 * Opens a ProfileVideosFragment through DialogUtils when a follow-list row is clicked. Only the
 * position is stored; the user is read from the adapter at click time, so the result depends on
 * the adapter's data at that moment.
 */
package com.norratia.android.ui.adapter;

import android.view.View;

import com.norratia.android.ui.util.DialogUtils;
import com.norratia.android.ui.fragments.ProfileVideosFragment;

import android.support.v4.app.FragmentActivity;

final class ItemClickListener implements View.OnClickListener {
  private int position;
  private FollowListAdapter owner;
  
  ItemClickListener(FollowListAdapter owner, int position) {
    this.owner = owner;
    this.position = position;
  }
  
  @Override
  public final void onClick(View view) {
    ProfileVideosFragment fragment = new ProfileVideosFragment(owner.getUser(position));
    // The view's context must be a FragmentActivity, otherwise the cast throws ClassCastException.
    DialogUtils.showFragment((FragmentActivity)view.getContext(), fragment);
  }
}
