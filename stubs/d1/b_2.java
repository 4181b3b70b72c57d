package d1;

import com.badlogic.gdx.graphics.Color;

/** Stand-in for libGDX's Color under the short name the game uses. */
public class b_2 extends Color {
    public static final b_2 e = new b_2(1, 1, 1, 1);

    public b_2(float r, float g, float b, float a) { super(r, g, b, a); }
}
