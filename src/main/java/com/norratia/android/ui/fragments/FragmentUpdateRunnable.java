/*
 * Wraps UploadFragment.updateViews as a Runnable so the refresh can be handed to whatever runs it.
 */
package com.norratia.android.ui.fragments;

final class FragmentUpdateRunnable implements Runnable {

    private UploadFragment fragment;

    FragmentUpdateRunnable(UploadFragment f) {
        fragment = f;
    }

    @Override
    public final void run() {
        fragment.updateViews();
    }
}
