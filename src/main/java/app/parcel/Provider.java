/*
 * Single-method source whose provide returns an i_2 of ProviderResult.
 */
package app.parcel;

import p4.i_2;

public interface Provider {
    i_2<ProviderResult> provide();
}
