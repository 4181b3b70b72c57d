package app.heartbeat;

import p4.i_2;

/** Records a heartbeat for today with the app's user agent. */
public interface HeartbeatTrigger {
    i_2<Void> triggerHeartbeat();
}
