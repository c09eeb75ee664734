/*
 * Fragment base that calls loadData each time it becomes visible to the user, passing in whether
 * data was already loaded and storing the result. The flag is reset when the activity is created.
 */
package com.duowan.groundhog.mctools.activity.base;

import android.os.Bundle;

/**
 * 可以加载数据的基类
 */
public abstract class DataLoadingFragment extends LoadingFragment {
    private boolean hasLoadedData = false;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The subclass decides whether to reload, and its return value becomes the flag for
            // the next call.
            hasLoadedData = loadData(hasLoadedData);
        }
    }

    /**
     * fragment可见时调用；onActivityCreated时重置hasLoadedData = false
     *
     * @param hasLoaded 是否加载过
     * @return 是否已加载
     */
    public abstract boolean loadData(boolean hasLoaded);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hasLoadedData = false;
    }
}
