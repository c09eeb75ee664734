package com.duowan.groundhog.mctools.activity.resource;

// 主要给 ResourceManagerActivity 配合使用，这样主 Activity 传递给 Fragment 一个 listener，当 Fragment 内的列表有实际Touch或者点击时这个Listener可以通知主Activity去隐藏掉top菜单
public interface RefreshCallbackHolder {
    public void setRefreshCallback(Object... params);
}
