package v0;

import com.badlogic.gdx.Gdx;

/** Stand-in for libGDX's Gdx.app under the short name the game uses: a logs, u opens preferences. */
public class i_2 {
    public static final i_2 a = new i_2();

    public void c(String tag, String message) { Gdx.app.log(tag, message); }

    public p_2 u(String name) { return new p_2(Gdx.app.getPreferences(name)); }
}
