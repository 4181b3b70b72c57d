package v1;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

/** Stand-in for libGDX's SequenceAction under the short name Player uses. */
public class l_2 extends SequenceAction {
    public l_2(Action first, Action second, Action third) { super(first, second, third); }
}
