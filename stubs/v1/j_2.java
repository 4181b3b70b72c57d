package v1;

import com.badlogic.gdx.scenes.scene2d.actions.RotateToAction;

/** Stand-in for libGDX's RotateToAction under the short name Player uses. */
public class j_2 extends RotateToAction {
    public void i(float duration) { setDuration(duration); }

    public void l(float degrees) { setRotation(degrees); }
}
