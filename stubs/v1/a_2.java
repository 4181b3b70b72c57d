package v1;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/** Stand-in for libGDX's Actions under the short name the game's actors use. */
public class a_2 {
    public static Action c(float delay, Action action) { return Actions.delay(delay, action); }

    public static Action d(Action action) { return Actions.forever(action); }

    public static Action e(float x, float y, float duration, Interpolation interpolation) {
        return Actions.moveBy(x, y, duration, interpolation);
    }

    public static Action g(float degrees, float duration, Interpolation interpolation) {
        return Actions.rotateBy(degrees, duration, interpolation);
    }

    public static Action h(Runnable runnable) { return Actions.run(runnable); }

    public static Action i(Action first, Action second) { return Actions.sequence(first, second); }

    public static l_2 j(Action first, Action second, Action third) { return new l_2(first, second, third); }
}
