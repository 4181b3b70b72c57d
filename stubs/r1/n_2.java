package r1;

/** Stand-in for libGDX's Vector2 under the short name the game's actors use: x is o, y is p. */
public class n_2 {
    public static final n_2 s = new n_2(0, 0);

    public float o;
    public float p;

    public n_2(float x, float y) {
        o = x;
        p = y;
    }

    public n_2 a(float x, float y) {
        o += x;
        p += y;
        return this;
    }
}
