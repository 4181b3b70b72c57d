package v0;

import com.badlogic.gdx.Preferences;

/** Stand-in for libGDX's Preferences under the short name SavedDataManager uses. */
public class p_2 {
    private final Preferences preferences;

    public p_2(Preferences preferences) { this.preferences = preferences; }

    public int a(String key, int defValue) { return preferences.getInteger(key, defValue); }

    public void b(String key, int value) { preferences.putInteger(key, value); }

    public boolean getBoolean(String key, boolean defValue) { return preferences.getBoolean(key, defValue); }

    public void putBoolean(String key, boolean value) { preferences.putBoolean(key, value); }

    public void putString(String key, String value) { preferences.putString(key, value); }

    public void flush() { preferences.flush(); }
}
