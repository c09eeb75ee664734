// Stand-in for the Umeng social share SDK (no registry serves it): a share to QQ.
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
}
