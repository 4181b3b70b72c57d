package r1;

/** Stand-in for libGDX's Rectangle under the short name the game's actors use: x o, y p, width q, height r. */
public class m_2 {
    public float o;
    public float p;
    public float q;
    public float r;

    public m_2(float x, float y, float width, float height) {
        o = x;
        p = y;
        q = width;
        r = height;
    }

    public boolean b(m_2 other) {
        return o < other.o + other.q && o + q > other.o && p < other.p + other.r && p + r > other.p;
    }

    public String a() {
        return "[" + o + "," + p + "," + q + "," + r + "]";
    }
}
