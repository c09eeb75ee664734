package com.duowan.groundhog.mctools.activity.comment;

/**
 * A reply input shown over a comment list; touching the list closes it.
 */
public interface TouchCallback {
    void dismiss();
}
