package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for Google's measurement client under its short name: one per process, made by g for a
 * context and a bundle. Measurement starts on unless the bundle's dataCollectionDefaultEnabled says
 * otherwise; x gives the handle that switches it.
 */
public final class g2_2 {

    private static g2_2 instance;

    public volatile boolean measurementEnabled;

    private g2_2(Bundle bundle) {
        measurementEnabled = bundle == null || bundle.getBoolean("dataCollectionDefaultEnabled", true);
    }

    public static synchronized g2_2 g(Context context, String origin, String appId, String appInstanceId, Bundle bundle) {
        if (instance == null) {
            instance = new g2_2(bundle);
        }
        return instance;
    }

    public l4.a_2 x() {
        return new l4.a_2(this);
    }
}
