package l4;

import com.google.android.gms.internal.measurement.g2_2;

/** Stand-in for Google's measurement API under its short name: u switches measurement on or off. */
public final class a_2 {

    private final g2_2 client;

    public a_2(g2_2 client) {
        this.client = client;
    }

    public void u(boolean enabled) {
        client.measurementEnabled = enabled;
    }
}
