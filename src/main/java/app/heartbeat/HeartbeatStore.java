/*
 * Keeps, per user agent, the set of UTC days on which a heartbeat was recorded, in a private
 * SharedPreferences file named from the persistence key, with the agent as the key. storeHeartbeat
 * adds a day, getEntries reads every agent back with its days in order, and removeExpired drops
 * days older than thirty days and any agent left with none. All three are synchronized on the
 * store, so a read-modify-write of one agent's set cannot interleave with another.
 */
package app.heartbeat;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * Heartbeats in the app's own storage, under the persistence key: for each user agent the days
 * (UTC, yyyy-MM-dd) a heartbeat was recorded. Days older than thirty days have expired.
 */
public class HeartbeatStore {

    /**
     * 30 * 24 * 60 * 60 * 1000 = 2,592,000,000 ms, more than an int can hold, so the 30L keeps the
     * whole product in long arithmetic.
     */
    private static final long EXPIRY_MILLIS = 30L * 24 * 60 * 60 * 1000;

    private final SharedPreferences storage;

    public HeartbeatStore(Context context, String persistenceKey) {
        storage = context.getSharedPreferences("heartbeats." + persistenceKey, Context.MODE_PRIVATE);
    }

    /**
     * A new formatter on each call, set to UTC so the day boundary is the same on every device;
     * zero-padded yyyy-MM-dd strings sort in the same order as the days they name.
     */
    private static String day(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    public synchronized void storeHeartbeat(long millis, String agent) {
        // Works on a copy, since the set SharedPreferences returns must not be modified; adding a
        // day already present changes nothing.
        Set<String> dates = new HashSet<>(storage.getStringSet(agent, new HashSet<>()));
        dates.add(day(millis));
        storage.edit().putStringSet(agent, dates).commit();
    }

    public synchronized List<HeartbeatEntry> getEntries() {
        List<HeartbeatEntry> entries = new ArrayList<>();
        for (String agent : storage.getAll().keySet()) {
            List<String> dates = new ArrayList<>(storage.getStringSet(agent, new HashSet<>()));
            // A null comparator sorts by natural String order, which for these day strings puts
            // the oldest day first.
            dates.sort(null);
            entries.add(new HeartbeatEntry(agent, dates));
        }
        return entries;
    }

    public synchronized void removeExpired() {
        // The cutoff day: a day equal to it is kept by the >= test below, earlier days are
        // dropped.
        String oldest = day(System.currentTimeMillis() - EXPIRY_MILLIS);
        SharedPreferences.Editor editor = storage.edit();
        for (Map.Entry<String, ?> entry : storage.getAll().entrySet()) {
            Set<String> kept = new HashSet<>();
            for (Object date : (Set<?>) entry.getValue()) {
                if (date.toString().compareTo(oldest) >= 0) {
                    kept.add(date.toString());
                }
            }
            // An agent with no days left is removed entirely rather than stored with an empty set.
            if (kept.isEmpty()) {
                editor.remove(entry.getKey());
            } else {
                editor.putStringSet(entry.getKey(), kept);
            }
        }
        // All changes go in one commit, written synchronously before the method returns.
        editor.commit();
    }
}
