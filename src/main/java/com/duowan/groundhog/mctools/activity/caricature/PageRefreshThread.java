/*
 * Background ticker that sends a message with what 1 to the reading activity's statusHandler about
 * once a second, until the activity's destroyed flag is set.
 */
package com.duowan.groundhog.mctools.activity.caricature;

import android.os.Message;

class PageRefreshThread extends Thread
{

	final CaricatureReadActivity activity;

	PageRefreshThread(CaricatureReadActivity activity)
    {
        this.activity = activity;
    }

	@Override
	public void run()
    {
        // The flag is checked only after each tick, so one more message can go out after destroyed
        // becomes true; an interrupt is only logged and the loop continues.
        do
            try
            {
                Thread.sleep(1000L);
                Message message = new Message();
                message.what = 1;
                // A null handler skips that tick's message but does not stop the loop.
                if(activity.statusHandler != null)
                    activity.statusHandler.sendMessage(message);
            }
            catch(InterruptedException interruptedexception)
            {
                interruptedexception.printStackTrace();
            }
        while(!activity.destroyed);
    }
}
