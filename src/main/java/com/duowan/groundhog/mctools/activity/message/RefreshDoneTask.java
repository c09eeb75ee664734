/*
 * Runs on the UI thread, posted by onSyncFinished. If the fragment is still added, it ends the
 * loading and pull-to-refresh indicators and reloads the first page from the local database.
 */
package com.duowan.groundhog.mctools.activity.message;

class RefreshDoneTask implements Runnable {
    final MessageCommentReplyFragment fragment;

    RefreshDoneTask(MessageCommentReplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isAdded()) {
            fragment.statusHelper.hideLoading();
            fragment.refreshListView.onRefreshComplete();
            fragment.loadReplies(false);
        }
    }
}
