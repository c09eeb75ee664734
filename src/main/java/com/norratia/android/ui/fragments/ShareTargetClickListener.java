/*
 * Handles a tap on one of UploadFragment's share target buttons, chosen by index. When
 * checkShareTarget returns true for a non-null target, an offline device gets a no-connection
 * dialog. An app-based target whose app is missing has prepare called on it, and any other target
 * starts a login.
 */
package com.norratia.android.ui.fragments;

import android.view.View;

import com.norratia.android.ui.dialogs.NoConnectionDialogFragment;

import com.norratia.android.util.ResourceHelper;

final class ShareTargetClickListener implements View.OnClickListener {

    private int index;
    private UploadFragment fragment;

    ShareTargetClickListener(UploadFragment f, int i) {
        fragment = f;
        index = i;
    }

    @Override
    public final void onClick(View v) {
        if (fragment.checkShareTarget(index) && fragment.shareTargets[index] != null) {
            if (!ResourceHelper.isOnline()) {
                NoConnectionDialogFragment dialog = new NoConnectionDialogFragment();
                dialog.show(fragment.getActivity().getFragmentManager(), null);
                // checkShareTarget is called a second time for the same index when the target
                // cannot be used now; here the reason is that there is no connection.
                fragment.checkShareTarget(index);
            } else {
                // check for app share
                if (fragment.shareTargets[index].isAppShare()) {
                    if (!fragment.shareTargets[index].isAvailable(fragment.getActivity().getApplicationContext())) {
                        // app not available
                        fragment.checkShareTarget(index);
                        fragment.shareTargets[index].prepare(fragment.getActivity());
                    }
                } else {
                    fragment.shareTargets[index].login(fragment.getActivity());
                }
            }
        }
    }
}
