// Stand-in for the YY MobAgent network SDK (no registry serves it): receives the agent's log lines.
package com.yy.mobagentsdk;

public interface IMobAgentLogger {
    void log(int level, byte[] msg);
}
