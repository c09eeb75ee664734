// Stand-in for the YY MobAgent network SDK (no registry serves it): receives the agent's answers and network events.
package com.yy.mobagentsdk;

public interface IMobAgentRspHandler {
    void handleResponse(byte[] data);

    void syncServerTime(int time);

    void notifyEvent(int event);
}
