/*
 * One click handler shared by the buttons of the owning adapter's image dialog, which tells them
 * apart by view id.
 */
package com.duowan.groundhog.mctools.activity.signin;

import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.AppHelper2;

class ShareDialogClickListener implements View.OnClickListener {
    final CalendarAdapter owner;
    final String shareText;

    ShareDialogClickListener(CalendarAdapter owner, String shareText) {
        this.owner = owner;
        this.shareText = shareText;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The share button passes the stored text to AppHelper2.handleUrlClick and then closes the
        // dialog. Cancel only closes it, and other ids are ignored.
        switch (id) {
        case R.id.share_mcfun_bt:
            AppHelper2.handleUrlClick(owner.fragment.getActivity(), shareText);
            owner.imageDialog.dismiss();
            break;
        case R.id.cancel_share_bt:
            owner.imageDialog.dismiss();
            break;
        default:
            break;
        }
    }
}
