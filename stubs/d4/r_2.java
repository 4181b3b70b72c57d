package d4;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import app.parcel.Provider;
import app.parcel.ProviderResult;

import p4.i_2;
import p4.l_2;

/**
 * Stand-in for Google Play services' app-set ID client under its short name. Play services is not
 * on this machine: the ID is made once, kept in the app's own storage and given back from there.
 */
public class r_2 implements Provider {

    private final Context context;

    public r_2(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public i_2<ProviderResult> provide() {
        SharedPreferences storage = context.getSharedPreferences("app_set_id", Context.MODE_PRIVATE);
        String id = storage.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            storage.edit().putString("id", id).apply();
        }
        return l_2.e(new ProviderResult(id, ProviderResult.SCOPE_DEVELOPER));
    }
}
