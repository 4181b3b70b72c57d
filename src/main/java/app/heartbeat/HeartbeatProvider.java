/*
 * Single-method contract through which HeartbeatController hands out encoded heartbeat data.
 */
package app.heartbeat;

import p4.i_2;

public interface HeartbeatProvider {
  i_2<String> getHeartbeats();
}
