/*
 * Checks that ProviderFactory hands out a new Provider on each call, while the app set ID it
 * yields stays the same for one app and has developer scope.
 */
package app.parcel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProviderFactoryTest {

    @Test
    public void theSameAppGetsTheSameAppSetIdFromANewProvider() {
        Context context = RuntimeEnvironment.getApplication();
        Provider first = ProviderFactory.createProvider(context);
        ProviderResult result = first.provide().join();
        // Once the first result is in, a further provide call returns a future that has already
        // completed.
        assertTrue(first.provide().isDone());
        assertNotNull(result.getId());
        assertEquals(ProviderResult.SCOPE_DEVELOPER, result.getScope());
        Provider second = ProviderFactory.createProvider(context);
        assertNotSame(first, second);
        assertEquals(result.getId(), second.provide().join().getId());
    }
}
