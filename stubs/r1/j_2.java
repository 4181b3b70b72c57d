package r1;

import com.badlogic.gdx.math.Polygon;

/** Stand-in for libGDX's Polygon under the short name FanBlade uses. */
public class j_2 extends Polygon {
    public j_2(float[] vertices) { super(vertices); }

    public void b(float x, float y) { setOrigin(x, y); }

    public void c(float x, float y) { setPosition(x, y); }

    public void d(float degrees) { setRotation(degrees); }
}
