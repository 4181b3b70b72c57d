package app.heartbeat;

/** A party that wants heartbeats; with none registered, none are recorded. */
public interface HeartbeatListener {
}
