package e1;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/** Stand-in for libGDX's TextureRegion under the short name the game's actors use. */
public class n_2 extends TextureRegion {
    public n_2(TextureRegion region) { super(region); }

    public void a(boolean x, boolean y) { flip(x, y); }
}
