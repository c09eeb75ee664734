package com.duowan.groundhog.mctools.share;

import com.sina.weibo.sdk.auth.WeiboAuthListener;

/**
 * Base of the app's Weibo sign-in callbacks, so that a class of the app may itself be called
 * WeiboAuthListener.
 */
public abstract class WeiboAuthCallback implements WeiboAuthListener {
}
