/*
 * Records and reports usage heartbeats: triggerHeartbeat stores the current time with a value from
 * userAgentProvider, and getHeartbeats turns the stored entries into JSON, gzips it and
 * base64-encodes the bytes. Both run on the injected executor inside a lock on the controller, so
 * a write and a read never work on the HeartbeatStore at once. The store is taken from
 * storeSupplier when a task runs, not at construction. component lists the types the class is
 * built from, and create reads each of them from c to call the private constructor.
 */
package app.heartbeat;

import android.content.Context;
import android.util.Base64;
import android.util.Base64OutputStream;

import e5.b_2;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import p4.l_2;

import z4.c_2;
import z4.e0_2;
import z4.e_2;
import z4.r_2;

public class HeartbeatController implements HeartbeatProvider, HeartbeatTrigger {

  private final b_2<l5.i_2> userAgentProvider;

  private final Context appContext;

  private final Executor executor;

  private final b_2<HeartbeatStore> storeSupplier;

  private final Set<HeartbeatListener> listeners;

  private HeartbeatController(
      Context context,
      String persistenceKey,
      Set<HeartbeatListener> heartbeatListeners,
      b_2<l5.i_2> heartbeatInfo,
      Executor heartbeatExecutor) {
    // Passes a lambda instead of a store, so no HeartbeatStore is created here.
    this(
        () -> createStore(context, persistenceKey),
        heartbeatListeners,
        heartbeatExecutor,
        heartbeatInfo,
        context);
  }

  private static HeartbeatStore createStore(Context context, String persistenceKey) {
    return new HeartbeatStore(context, persistenceKey);
  }

  HeartbeatController(
      b_2<HeartbeatStore> storeSupplier,
      Set<HeartbeatListener> listeners,
      Executor executor,
      b_2<l5.i_2> userAgentProvider,
      Context appContext) {
    this.storeSupplier = storeSupplier;
    this.listeners = listeners;
    this.executor = executor;
    this.userAgentProvider = userAgentProvider;
    this.appContext = appContext;
  }

  public static c_2<HeartbeatController> component() {
    e0_2<Executor> backgroundExecutor = e0_2.a(y4.a_2.class, Executor.class);
    return c_2.d(
            HeartbeatController.class,
            HeartbeatProvider.class, HeartbeatTrigger.class)
        .b(r_2.h(Context.class))
        .b(r_2.h(w4.e_2.class))
        .b(r_2.k(HeartbeatListener.class))
        .b(r_2.j(l5.i_2.class))
        .b(r_2.i(backgroundExecutor))
        .e(c -> create(backgroundExecutor, c))
        .c();
  }

  private static HeartbeatController create(
      e0_2<Executor> backgroundExecutor, e_2 c) {
    return new HeartbeatController(
        c.a(Context.class),
            c.a(w4.e_2.class).n(),
        c.c(HeartbeatListener.class),
        c.b(l5.i_2.class),
        (Executor) c.f(backgroundExecutor));
  }

  @Override
  public p4.i_2<String> getHeartbeats() {
    // When androidx.core.os.r_2.a(appContext) is false, the result completes at once with an empty
    // string and the store is not read.
    if (!androidx.core.os.r_2.a(appContext)) {
      return l_2.e("");
    }
    return l_2.c(
        executor,
        () -> {
          synchronized (this) {
            HeartbeatStore heartbeatStorage = storeSupplier.get();
            List<HeartbeatEntry> heartbeatEntryList = heartbeatStorage.getEntries();
            heartbeatStorage.removeExpired();
            JSONArray heartbeatResultArray = new JSONArray();
            for (int i = 0; i < heartbeatEntryList.size(); i++) {
              HeartbeatEntry heartbeatEntry = heartbeatEntryList.get(i);
              JSONObject singleDateHeartbeatObject = new JSONObject();
              singleDateHeartbeatObject.put("agent", heartbeatEntry.getAgent());
              singleDateHeartbeatObject.put("dates", new JSONArray(heartbeatEntry.getDates()));
              heartbeatResultArray.put(singleDateHeartbeatObject);
            }
            JSONObject heartbeatObject = new JSONObject();
            heartbeatObject.put("heartbeats", heartbeatResultArray);
            // The output has the form {"heartbeats":[{"agent":...,"dates":[...]}],"version":"2"},
            // one object per entry.
            heartbeatObject.put("version", "2");
            // GZIP and base64 the result
            ByteArrayOutputStream gzippedBytes = new ByteArrayOutputStream();
            try (OutputStream out =
                new Base64OutputStream(
                    gzippedBytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP)) {
              // The gzip stream closes first so its trailer passes through the base64 stream; the
              // outer try then closes that stream, flushing its last characters into gzippedBytes
              // before toString reads them.
              try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
                gzip.write(heartbeatObject.toString().getBytes("UTF-8"));
              }
            }
            return gzippedBytes.toString("UTF-8");
          }
        });
  }

  public p4.i_2<Void> triggerHeartbeat() {
    // With no listeners nothing is stored and the result completes at once with null, as it also
    // does when the r_2.a check fails.
    if (listeners.size() <= 0) {
      return l_2.e(null);
    }
    if (!androidx.core.os.r_2.a(appContext)) {
      return l_2.e(null);
    }
    return l_2.c(
        executor,
        () -> {
          synchronized (this) {
            HeartbeatStore heartbeatStore = storeSupplier.get();
            heartbeatStore.storeHeartbeat(System.currentTimeMillis(), userAgentProvider.get().a());
            return null;
          }
        });
  }
}
