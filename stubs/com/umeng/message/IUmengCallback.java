// Stand-in for the Umeng push SDK: result callback of enable/disable.
package com.umeng.message;

public interface IUmengCallback {
    void onSuccess();

    void onFailure(String errCode, String errDesc);
}
