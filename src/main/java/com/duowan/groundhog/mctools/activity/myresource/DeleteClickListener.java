/*
 * Delete button handler that passes the click to the fragment's deleteSelected, which rejects an
 * empty selection and otherwise starts the background delete.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final MyResourceFragment2 fragment;

    DeleteClickListener(MyResourceFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.deleteSelected();
    }
}
