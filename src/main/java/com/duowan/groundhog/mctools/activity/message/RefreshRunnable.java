/*
 * Runs on the UI thread when posted by updateListAfterRefresh. If the fragment is still added, it
 * hides the loading state, ends pull-to-refresh and reloads the first page from the local store.
 */
package com.duowan.groundhog.mctools.activity.message;

class RefreshRunnable implements Runnable {
    final MessageReplyFragment fragment;

    RefreshRunnable(MessageReplyFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        if (fragment.isAdded())
        {
            fragment.loadingHelper.hideLoading();
            fragment.refreshListView.onRefreshComplete();
            fragment.loadReplies(false);
        }
    }

}
