// Stand-in for the Tencent QQ open SDK (no registry serves it): the answer of a QQ sign-in, user-info or share call.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
