/*
 * Fragment base that loads data only when it becomes visible to the user. Each visible hint posts
 * a runnable to the application's handler. The runnable calls loadData with the flag kept from the
 * last call and stores the result. onActivityCreated resets the flag to false.
 */
package com.duowan.groundhog.mctools.activity.base;

import android.os.Bundle;

import com.duowan.groundhog.mctools.MyApplication;

public abstract class LazyLoadFragment extends BaseLoadingFragment {

    private boolean hasLoadedData = false;

    private Runnable mLoadDataRunnable = new Runnable() {
        @Override
        public void run() {
            // The post runs later, so the fragment may have been detached by then; loading is
            // skipped in that case.
            if(!LazyLoadFragment.this.isAdded()){
                return;
            }
            hasLoadedData = loadData(hasLoadedData);
        }
    };

    /**
     * Receives the value the previous call returned, or false after onActivityCreated.
     */
    public abstract boolean loadData(boolean isNeedReloadData);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hasLoadedData = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            MyApplication.getInstance().getHandler().post(mLoadDataRunnable);
        }
    }

}
