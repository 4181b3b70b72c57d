/*
 * Lazily builds one process-wide Analytics object around the a_2 returned by g2_2.g(...).x(),
 * using double-checked locking on the class object and a volatile field. When config.t() is true,
 * initialize also subscribes to b_2 events and hands each event's boolean to the held
 * measurement's u method. In that case the bundle given to g2_2.g carries config.s() under
 * "dataCollectionDefaultEnabled"; otherwise the bundle stays empty.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;

import c5.d_2;

import com.google.android.gms.internal.measurement.g2_2;

import i3.p_2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import l4.a_2;

import w4.b_2;
import w4.e_2;

public class AnalyticsCore implements Analytics {

    /**
     * Volatile, so a thread that reads it outside the lock sees a fully constructed object. Later
     * calls return it without using config or listenerRegistry.
     */
    private static volatile Analytics sInstance;

    private final a_2 measurement;
    final Map<String, Object> properties;

    private AnalyticsCore(a_2 measurement) {
        p_2.j(measurement);
        this.measurement = measurement;
        this.properties = new ConcurrentHashMap<>();
    }

    public static Analytics initialize(e_2 config, Context context, d_2 listenerRegistry) {
        p_2.j(config);
        p_2.j(context);
        p_2.j(listenerRegistry);
        p_2.j(context.getApplicationContext());
        if (sInstance == null) {
            synchronized (AnalyticsCore.class) {
                if (sInstance == null) {
                    Bundle bundle = new Bundle(1);
                    if (config.t()) {
                        // Passing Runnable::run as the executor runs the handler on whichever
                        // thread delivers the event. Taking the class lock makes that handler wait
                        // while initialize holds the same lock.
                        listenerRegistry.a(b_2.class, Runnable::run, event -> {
                            boolean enabled = ((b_2) event.a()).a;
                            synchronized (AnalyticsCore.class) {
                                ((AnalyticsCore) p_2.j(sInstance)).measurement.u(enabled);
                            }
                        });
                        bundle.putBoolean("dataCollectionDefaultEnabled", config.s());
                    }
                    sInstance = new AnalyticsCore(g2_2.g(context, null, null, null, bundle).x());
                }
            }
        }
        return sInstance;
    }
}
