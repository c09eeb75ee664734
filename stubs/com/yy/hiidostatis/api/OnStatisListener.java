// Stand-in for the Hiido statistics SDK (no registry serves it): gives the SDK the current user id.
package com.yy.hiidostatis.api;

public interface OnStatisListener {
    long getCurrentUid();
}
