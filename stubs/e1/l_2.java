package e1;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;

/** Stand-in for libGDX's SpriteBatch under the short name GameAssets uses. */
public class l_2 extends SpriteBatch {
    public void e() { dispose(); }

    public void N(Matrix4 projection) { setProjectionMatrix(projection); }
}
