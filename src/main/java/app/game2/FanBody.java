/*
 * A scrolling obstacle actor of 130 by 920 units before scaling, driven only through its velocity.
 * Each act call runs the inherited act and applies velocity times delta to H() and J() while
 * alive. It then copies H() and J() into bounds, so collision checks through getBounds see this
 * frame's place. reset sets state to alive, gives a fresh zero velocity and calls startMovingLeft.
 * deactivate swaps in a zero velocity without touching state.
 */
package app.game2;

import com.badlogic.gdx.graphics.g2d.Batch;

import e1.n_2;

import r1.m_2;

import core.Game;

import app.game.ScreenConfig;

public class FanBody extends u1.b_2 {

    public final int width = 130;
    public final int height = 920;
    private ScreenConfig config;
    private n_2 sprite;
    private BodyState state;
    private m_2 bounds;
    private r1.n_2 velocity;

    public FanBody(Game game) {
        config = game.getScreenConfig();
        sprite = new n_2(game.getAssets().atlas.findRegion("fanBody"));
        l0(game.scale * width);
        a0(game.scale * height);

        state = BodyState.alive;
        velocity = new r1.n_2(0, 0);

        // The first two fields start at zero and take H() and J() from the first act on.
        bounds = new m_2(
            0,
            0,
            game.scale * width,
            game.scale * height
        );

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
        // Both axes are stepped, though both startMoving methods pass 0 as the second component.
        m0(H() + velocity.o * delta);
        n0(J() + velocity.p * delta);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        switch (state) {
            case alive:
                updateAlive(delta);
                break;
            case dead:
                velocity = new r1.n_2(0, 0);
                break;
        }

        // Runs in both states and after movement, so bounds never lag a frame behind.
        syncBounds();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.setColor(d1.b_2.e);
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
        state = BodyState.alive;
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
     * Returns the live bounds object that act rewrites each frame.
     */
    public m_2 getBounds() {
        return bounds;
    }

    public n_2 getRegion() {
        return sprite;
    }

    public void setState(BodyState state) {
        this.state = state;
    }

    public enum BodyState {
        alive, dead
    }
}
