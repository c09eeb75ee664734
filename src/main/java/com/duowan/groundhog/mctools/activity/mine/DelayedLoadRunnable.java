/*
 * Hides the works fragment's loading view when run; bindResult posts it with a 200 ms delay.
 */
package com.duowan.groundhog.mctools.activity.mine;

class DelayedLoadRunnable implements Runnable {
    final PersonalWorksFragment owner;

    DelayedLoadRunnable(PersonalWorksFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.hideLoading();
    }
}
