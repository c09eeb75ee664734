/*
 * Sends each button click in the reader to the matching activity action: closing the reader,
 * opening comments, downloading the image or sharing. Clicks on other views do nothing.
 */
package com.duowan.groundhog.mctools.activity.caricature;

import android.view.View;

import com.duowan.groundhog.mctools.R;

class ReadClickListener implements View.OnClickListener {
    final CaricatureReadActivity activity;
    ReadClickListener(CaricatureReadActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
        case R.id.backButton:
            activity.finish();
            break;
        case R.id.comment:
            // Both comment views open the comments without focus; only readMsg asks for focus.
            activity.openComments(false);
            break;
        case R.id.sendComment:
            activity.openComments(false);
            break;
        case R.id.readMsg:
            activity.openComments(true);
            break;
        case R.id.imageDownloadButton:
            // The download does network and file work, so it runs on a new thread rather than the
            // UI thread.
            new Thread(new ImageDownloadRunnable(this)).start();
            break;
        case R.id.imageShareButton:
            activity.share();
            break;
        default:
            break;
        }        
    }
    
}
