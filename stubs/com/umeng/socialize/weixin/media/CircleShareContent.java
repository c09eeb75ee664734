// Stand-in for the Umeng social share SDK (no registry serves it): a share to WeChat Moments.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class CircleShareContent extends BaseShareContent {
}
