package com.duowan.groundhog.mctools.activity.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog without reporting any choice.
 */
final class DismissClickListener implements View.OnClickListener {
        final Dialog d;
        DismissClickListener(Dialog d)
        {
            this.d = d;
        }

        @Override
        public void onClick(View v) {
            d.dismiss();
        }
    }
