/*
 * Builds a new r_2 Provider from the given Context on each call.
 */
package app.parcel;

import android.content.Context;

import d4.r_2;

public final class ProviderFactory {
    public static Provider createProvider(Context context) {
        return new r_2(context);
    }
}
