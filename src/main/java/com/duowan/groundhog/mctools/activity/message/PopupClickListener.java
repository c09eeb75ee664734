/*
 * Click handler that calls hideProgress on the host held by the given ActivityStateHelper.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.view.View;

class PopupClickListener implements android.view.View.OnClickListener {
    final ActivityStateHelper popup;

    PopupClickListener(ActivityStateHelper popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        popup.host.hideProgress();
    }
}
