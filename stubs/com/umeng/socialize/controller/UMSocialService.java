// Stand-in for the Umeng social share SDK (no registry serves it): the share controller.
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.SocializeConfig;

public interface UMSocialService {
    SocializeConfig getConfig();
}
