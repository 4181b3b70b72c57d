/*
 * A scrolling obstacle actor that keeps a Polygon outline following its position, origin and
 * rotation. Each act call runs the inherited act and applies velocity times delta while alive. It
 * then copies H() and J() into bounds and pushes the current placement into the polygon, so
 * getPolygon reflects the latest frame. reset restores alive and a fresh zero velocity before
 * calling startMovingLeft. deactivate swaps in a zero velocity but leaves state as it is.
 */
package app.game2;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Polygon;

import e1.n_2;

import r1.m_2;

import core.Game;

import app.game.ScreenConfig;

public class FanBlade extends u1.b_2 {

    public final int width = 60;
    public final int height = 240;
    private ScreenConfig config;
    private n_2 sprite;
    private BladeState state;
    private m_2 bounds;
    private r1.n_2 velocity;
    private Polygon shape;

    public FanBlade(Game game) {
        config = game.getScreenConfig();
        sprite = new n_2(game.getAssets().atlas.findRegion("fanBlade"));
        // Both sizes scale with game.scale; with scale 2, l0 gets 120 and a0 gets 480.
        l0(game.scale * width);
        a0(game.scale * height);

        state = BladeState.alive;
        velocity = new r1.n_2(0, 0);

        bounds = new m_2(
            0,
            0,
            game.scale * width,
            game.scale * height
        );

        // The vertices trace the rectangle (0,0), (q,0), (q,r), (0,r) from the bounds fields, and
        // the origin set next is its centre.
        shape = new Polygon(new float[] {
            0, 0,
            bounds.q, 0,
            bounds.q, bounds.r,
            0, bounds.r
        });
        shape.setOrigin(bounds.q / 2, bounds.r / 2);

        c0(1);
    }

    private void updateAlive(float delta) {
        applyVelocity(delta);
    }

    private void syncBounds() {
        bounds.o = H();
        bounds.p = J();
    }

    private void applyVelocity(float delta) {
        // A per-frame step of velocity times delta: velocity.o of -320 with delta 0.5 passes H()
        // minus 160 to m0.
        m0(H() + velocity.o * delta);
        n0(J() + velocity.p * delta);
    }

    private void syncShape() {
        // Polygon.getTransformedVertices applies these three values, so they are refreshed after
        // movement on every frame.
        shape.setPosition(H(), J());
        shape.setOrigin(y(), z());
        shape.setRotation(B());
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        switch (state) {
            case alive:
                updateAlive(delta);
                break;
            case dead:
                // While dead, no step is applied, and the velocity is swapped for a new zero
                // vector each frame.
                velocity = new r1.n_2(0, 0);
                break;
        }

        // Runs in both states, so bounds and shape match where the blade ended this frame.
        syncBounds();
        syncShape();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.setColor(d1.b_2.e);
        // Fills Batch.draw's region, position, origin, size, scale and rotation slots in that
        // order, so the sprite turns with B().
        batch.draw(
            sprite,
            H(),
            J(),
            y(),
            z(),
            G(),
            w(),
            C(),
            D(),
            B()
        );
    }

    public void startMovingRight() {
        velocity.a(320.0f, 0);
    }

    /** Starts moving left from a fresh velocity at the start of this obstacle's stage. */
    public void reset() {
        state = BladeState.alive;
        velocity = new r1.n_2(0, 0);
        startMovingLeft();
    }

    /** Stops a retired obstacle where it was parked. */
    public void deactivate() {
        velocity = new r1.n_2(0, 0);
    }

    public void startMovingLeft() {
        velocity.a(-320.0f, 0);
    }

    /**
     * Returns the live polygon, not a copy, so callers see it change on each act.
     */
    public Polygon getPolygon() {
        return shape;
    }

    public void setState(BladeState state) {
        this.state = state;
    }

    public enum BladeState {
        alive, dead
    }
}
