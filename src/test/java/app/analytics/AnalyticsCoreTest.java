/*
 * Tests AnalyticsCore.initialize: the measurement flag follows the data-collection events
 * published on the event source it was given, and a later call returns the first instance.
 */
package app.analytics;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import c5.a_2;
import c5.d_2;

import com.google.android.gms.internal.measurement.g2_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import w4.b_2;
import w4.e_2;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsCoreTest {

    @Test
    public void oneInstanceWhoseMeasurementFollowsDataCollectionChanges() {
        Context context = RuntimeEnvironment.getApplication();
        d_2 events = new d_2();
        Analytics analytics = AnalyticsCore.initialize(new e_2(e_2.DEFAULT_APP_NAME, false), context, events);
        g2_2 measurement = g2_2.g(context, null, null, null, null);
        // Measurement starts disabled.
        assertFalse(measurement.measurementEnabled);

        // Each published event carries a data-collection setting; the flag must follow it both on
        // and off.
        events.publish(new a_2<>(b_2.class, new b_2(true)));
        assertTrue(measurement.measurementEnabled);
        events.publish(new a_2<>(b_2.class, new b_2(false)));
        assertFalse(measurement.measurementEnabled);

        // A second call, with another app name, setting and event source, still returns the first
        // instance.
        assertSame(analytics, AnalyticsCore.initialize(new e_2("other", true), context, new d_2()));
    }
}
