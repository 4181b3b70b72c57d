package u1;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

/** Stand-in for libGDX's Actor under the short name the game's actors extend; each member hands on to Actor. */
public class b_2 extends Actor {
    public float H() { return getX(); }
    public float J() { return getY(); }
    public float G() { return getWidth(); }
    public float w() { return getHeight(); }
    public float y() { return getOriginX(); }
    public float z() { return getOriginY(); }
    public float C() { return getScaleX(); }
    public float D() { return getScaleY(); }
    public float B() { return getRotation(); }
    public float I(int align) { return getX(align); }
    public float K(int align) { return getY(align); }
    public void l0(float width) { setWidth(width); }
    public void a0(float height) { setHeight(height); }
    public void m0(float x) { setX(x); }
    public void n0(float y) { setY(y); }
    public void c0(int align) { setOrigin(align); }
    public void f0(float x, float y, int align) { setPosition(x, y, align); }
    public void e0(float x, float y) { setPosition(x, y); }
    public void Y(Color color) { setColor(color); }
    public void j(Action action) { addAction(action); }
    public void T(Action action) { removeAction(action); }
    public void m() { clearActions(); }
}
