package app.heartbeat;

import java.util.List;

/** The days on which heartbeats were recorded for one user agent. */
public final class HeartbeatEntry {

    private final String agent;
    private final List<String> dates;

    public HeartbeatEntry(String agent, List<String> dates) {
        this.agent = agent;
        this.dates = dates;
    }

    public String getAgent() {
        return agent;
    }

    public List<String> getDates() {
        return dates;
    }
}
