package androidx.core.os;

import android.content.Context;
import android.os.UserManager;

/** Stand-in for AndroidX's UserManagerCompat under its short name: a tells whether the user is unlocked. */
public final class r_2 {

    private r_2() {}

    public static boolean a(Context context) {
        return context.getSystemService(UserManager.class).isUserUnlocked();
    }
}
