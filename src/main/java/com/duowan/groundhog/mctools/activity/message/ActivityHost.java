package com.duowan.groundhog.mctools.activity.message;

import android.content.Context;
import android.view.View;

public interface ActivityHost {
    public Context getContext();

    public void showProgress(int msgResId);

    public void hideProgress();

    public View findViewById2(int id);

}
