package r1;

import com.badlogic.gdx.math.Interpolation;

/** Stand-in for the libGDX Interpolation constants the game names by short names. */
public class e_2 {
    public static final Interpolation x = Interpolation.sine;
    public static final Interpolation G = Interpolation.smooth;
}
