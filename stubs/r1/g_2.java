package r1;

import com.badlogic.gdx.math.MathUtils;

/** Stand-in for libGDX's MathUtils under the short name LevelGenerator uses. */
public class g_2 {
    public static int j(int min, int max) { return MathUtils.random(min, max); }

    public static float h(float min, float max) { return MathUtils.random(min, max); }
}
