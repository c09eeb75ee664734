/*
 * Runs the loop behind a PeriodicTask on that task's own thread: each pass raises the shared
 * count, then either calls onTick and sleeps for the interval, or calls onFinish once the limit is
 * reached.
 */
package com.selbezo.core.online.lan;

class PeriodicRunnable implements Runnable
{
    final PeriodicTask task;

    PeriodicRunnable(PeriodicTask task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        // The loop ends only when stopped is set, so onFinish has to call stop or it is called
        // again on every following pass.
        while (!task.stopped)
        {
            // Counting before the check means onTick runs limit minus one times: with limit 5,
            // ticks happen at counts 1 to 4 and onFinish at count 5.
            task.count++;
            if (task.count < task.limit)
            {
                task.onTick();
                try
                {
                    // sleep is a static method, so this pauses whichever thread is running the
                    // loop.
                    task.thread.sleep(task.interval);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                    // An interrupt ends the loop at the next check instead of letting it keep
                    // ticking.
                    task.stop();
                }
            }
            else
            {
                task.onFinish();
            }
        }
    }
}
