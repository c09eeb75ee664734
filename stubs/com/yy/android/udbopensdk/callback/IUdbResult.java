// Stand-in for the YY udb open sign-in SDK (no registry serves it): any answer of the SDK.
package com.yy.android.udbopensdk.callback;

public interface IUdbResult {
}
