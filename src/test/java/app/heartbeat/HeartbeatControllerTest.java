/*
 * Builds a HeartbeatController from its component with a hand-filled container under Robolectric.
 * The tests check what triggerHeartbeat stores and what getHeartbeats returns, decoding that
 * payload back to JSON. A direct executor means every future has finished before join returns.
 * Other tests cover a locked user, where nothing is stored, and HeartbeatStore's expiry on its
 * own.
 */
package app.heartbeat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.UserManager;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Executor;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import z4.c_2;
import z4.e0_2;
import z4.e_2;

@RunWith(RobolectricTestRunner.class)
public class HeartbeatControllerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Supplies the five entries the component declares, as the count test below checks: the app
     * context, a w4.e_2 built with the default name, the listener set, a fixed agent string, and
     * an executor under e0_2.a(y4.a_2.class, Executor.class). Runnable::run executes each task on
     * the calling thread, so a join sees the finished work.
     */
    private HeartbeatController build(Set<HeartbeatListener> listeners) {
        c_2<HeartbeatController> component = HeartbeatController.component();
        e_2 container = new e_2()
                .supply(Context.class, context)
                .supply(w4.e_2.class, new w4.e_2(w4.e_2.DEFAULT_APP_NAME, true))
                .supply(HeartbeatListener.class, listeners)
                .supply(l5.i_2.class, (l5.i_2) () -> "game/1.0 android/35")
                .supply(e0_2.a(y4.a_2.class, Executor.class), (Executor) Runnable::run);
        return component.create(container);
    }

    /**
     * Reverses the payload encoding in three steps: URL-safe Base64 without padding or line
     * breaks, then gzip, then UTF-8 JSON text.
     */
    private static JSONObject decode(String payload) throws Exception {
        byte[] gzipped = Base64.decode(payload, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(gzipped))) {
            ByteArrayOutputStream json = new ByteArrayOutputStream();
            in.transferTo(json);
            return new JSONObject(json.toString("UTF-8"));
        }
    }

    /**
     * Today's date as yyyy-MM-dd in UTC, the form the stored dates are compared against.
     */
    private static String today() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    @Test
    public void theComponentProvidesBothInterfacesWithFiveDependencies() {
        c_2<HeartbeatController> component = HeartbeatController.component();
        assertEquals(5, component.dependencies.size());
        assertEquals(true, component.providedInterfaces.contains(HeartbeatProvider.class));
        assertEquals(true, component.providedInterfaces.contains(HeartbeatTrigger.class));
    }

    @Test
    public void aTriggeredHeartbeatComesBackInThePayload() throws Exception {
        // A single empty anonymous listener is enough for the controller to store a heartbeat;
        // with an empty set nothing is stored.
        HeartbeatController controller = build(Collections.singleton(new HeartbeatListener() {}));
        controller.triggerHeartbeat().join();
        JSONObject payload = decode(controller.getHeartbeats().join());
        assertEquals("2", payload.getString("version"));
        JSONObject entry = payload.getJSONArray("heartbeats").getJSONObject(0);
        assertEquals("game/1.0 android/35", entry.getString("agent"));
        // The first entry carries the agent string supplied in build, and its first date is today
        // in UTC.
        assertEquals(today(), entry.getJSONArray("dates").getString(0));
    }

    @Test
    public void withoutListenersNothingIsStoredAndTheEmptyStoreStillGivesAPayload() throws Exception {
        HeartbeatController controller = build(new HashSet<>());
        controller.triggerHeartbeat().join();
        JSONObject payload = decode(controller.getHeartbeats().join());
        assertEquals(0, payload.getJSONArray("heartbeats").length());
        assertEquals("2", payload.getString("version"));
    }

    @Test
    public void aLockedUserGetsNothingStoredAndAnEmptyAnswer() {
        // With the user marked locked, the controller stores nothing and answers with an empty
        // string rather than an encoded payload.
        shadowOf(context.getSystemService(UserManager.class)).setUserUnlocked(false);
        HeartbeatController controller = build(Collections.singleton(new HeartbeatListener() {}));
        controller.triggerHeartbeat().join();
        assertEquals("", controller.getHeartbeats().join());
        // A fresh store opened under the same default name finds no entries.
        assertEquals(0, new HeartbeatStore(context, w4.e_2.DEFAULT_APP_NAME).getEntries().size());
    }

    @Test
    public void removeExpiredDropsDaysOlderThanThirtyDays() {
        HeartbeatStore store = new HeartbeatStore(context, "key");
        long day = 24L * 60 * 60 * 1000;
        // Three writes give two entries, one per agent. removeExpired drops the old/1 entry, whose
        // only date is 40 days back, and strips the 40-day date from game/1, leaving only today.
        store.storeHeartbeat(System.currentTimeMillis() - 40 * day, "old/1");
        store.storeHeartbeat(System.currentTimeMillis() - 40 * day, "game/1");
        store.storeHeartbeat(System.currentTimeMillis(), "game/1");
        assertEquals(2, store.getEntries().size());
        store.removeExpired();
        assertEquals(1, store.getEntries().size());
        assertEquals("game/1", store.getEntries().get(0).getAgent());
        assertEquals(Collections.singletonList(today()), store.getEntries().get(0).getDates());
    }
}
