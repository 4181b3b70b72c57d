package y1;

import com.badlogic.gdx.utils.Array;

/** Stand-in for libGDX's Array under the short name LevelGenerator uses. */
public class a_2<T> extends Array<T> {
    public void e(T item) { add(item); }
}
