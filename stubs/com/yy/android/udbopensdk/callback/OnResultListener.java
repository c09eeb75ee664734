// Stand-in for the YY udb open sign-in SDK (no registry serves it): receives an answer, or why there is none.
package com.yy.android.udbopensdk.callback;

public interface OnResultListener {
    void onResult(IUdbResult result);

    void onFail(String failMsg);
}
