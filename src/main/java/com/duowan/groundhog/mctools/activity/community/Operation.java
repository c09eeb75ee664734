/*
 * Selects what to do once a post has loaded: nothing, share it or edit it.
 */
package com.duowan.groundhog.mctools.activity.community;

enum Operation {
    NONE,
    SHARE,
    EDIT
}
