// Stand-in for the YY MobAgent network SDK (no registry serves it): there is no network agent, so init fails
// (status 1) and nothing is sent.
package com.yy.mobagentsdk;

import android.content.Context;

public class MobAgentSDK {
    private static final MobAgentSDK INSTANCE = new MobAgentSDK();

    private IMobAgentLogger logger;
    private IMobAgentRspHandler handler;

    public static MobAgentSDK getInstance() {
        return INSTANCE;
    }

    public void setLogger(IMobAgentLogger logger) {
        this.logger = logger;
    }

    public int init(Context context, String debugIp) {
        if (logger != null) {
            logger.log(4, "no network agent here".getBytes());
        }
        return 1;
    }

    public void watchRsp(IMobAgentRspHandler handler) {
        this.handler = handler;
    }

    public int sendData(byte[] serviceName, byte[] data) {
        return -1;
    }

    public void destroy() {
        handler = null;
    }
}
