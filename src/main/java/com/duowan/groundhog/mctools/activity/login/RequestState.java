/*
 * Four constants track a request from not yet loaded, through loading, to success or failure.
 */
package com.duowan.groundhog.mctools.activity.login;

public enum RequestState {
    //加载状态：未加载，正在加载，加载成功，加载失败
    UNLOADED, LOADING, LOADSUCESS,  LOADFAIL
}
