// Stand-in for the Umeng social share SDK (no registry serves it): hands out the share controller of a descriptor.
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.SocializeConfig;

public class UMServiceFactory {
    private static final SocializeConfig config = new SocializeConfig();

    public static UMSocialService getUMSocialService(String descriptor) {
        return new UMSocialService() {
            @Override
            public SocializeConfig getConfig() {
                return config;
            }
        };
    }
}
