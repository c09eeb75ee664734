/*
 * Posts the comment box text for the video now shown in VideoPlayerFragment when a signed-in user
 * taps submit, by starting an AddCommentTask. A signed-out user gets a sign-in dialog instead.
 */
package com.norratia.android.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.norratia.android.share.AccountShare;
import com.norratia.android.share.ShareRegistry;
import com.norratia.android.ui.NorratiaActivity;
import com.norratia.android.ui.dialogs.SignInRequiredDialogFragment;
import com.norratia.android.ui.task.AddCommentTask;

import com.norratia.android.util.ResourceHelper;

final class CommentSubmitClickListener implements View.OnClickListener
{
	
	private VideoPlayerFragment fragment;
	private EditText input;
	private Button button;
	
	CommentSubmitClickListener(VideoPlayerFragment f, EditText i, Button b)
	{
		fragment = f;
		input = i;
		button = b;
	}
	
	@Override
	public final void onClick(View v) 
	{
        if (ShareRegistry.getAccountTarget().isLoggedIn()) {
            // currentIndex picks the video on screen from fragment.videos, and the id is read at
            // click time.
            String videoId = fragment.videos.get(fragment.currentIndex).video_id; 
            String text = input.getEditableText().toString();
            
            // disable the button
            button.setEnabled(false);
            
            // Any earlier task still held in pendingTask is cancelled with interruption first, so
            // only the newest add-comment request is kept there.
            if (fragment.pendingTask != null) {
                fragment.pendingTask.cancel(true);
            }
            fragment.pendingTask = new AddCommentTask(fragment, videoId, AccountShare.getSavedUser(), text);
            fragment.pendingTask.execute();
        } else {
        	// The host activity must be a NorratiaActivity, or this cast throws ClassCastException.
        	NorratiaActivity activity = (NorratiaActivity) fragment.getActivity();
        	SignInRequiredDialogFragment dialog = new SignInRequiredDialogFragment(activity, ResourceHelper.getString("norratiaMustSignInToComment"));
        	dialog.show(activity.getSupportFragmentManager(), null);
        }
	}
}
