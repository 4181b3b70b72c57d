/*
 * A pipe obstacle actor of 130 by 920 units before scaling that scrolls by its velocity and copies
 * H() and J() into bounds after every act. It also reads the current layout from the PlayScreen it
 * was given. updateBottomPipe and updateTopPipe look up level.pipeConfigs at level.passCount and
 * build a relative vertical move by that entry's bottom or top offset. reset sets state to alive,
 * gives a fresh zero velocity and calls startMovingLeft; deactivate swaps in a zero velocity but
 * leaves state unchanged.
 */
package app.game2;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import e1.n_2;

import r1.m_2;

import core.Game;

import app.game.ScreenConfig;
import play.PlayScreen;

public class Pipe extends u1.b_2 {

    public final int width = 130;
    public final int height = 920;
    private ScreenConfig config;
    /**
     * Held so the update methods read pipeConfigs and passCount at call time, not at construction.
     */
    private PlayScreen level;
    private n_2 sprite;
    private PipeState state;
    private r1.n_2 velocity;
    private m_2 bounds;

    public Pipe(Game game, PlayScreen level) {
        config = game.getScreenConfig();
        this.level = level;
        sprite = new n_2(game.getAssets().atlas.findRegion("pipe"));
        l0(game.scale * width);
        a0(game.scale * height);

        state = PipeState.alive;
        velocity = new r1.n_2(0, 0);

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
        // Per-frame step: delta 0.25 with velocity.o -320 passes H() minus 80 to m0.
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
        state = PipeState.alive;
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

    public m_2 getBounds() {
        return bounds;
    }

    public n_2 getRegion() {
        return sprite;
    }

    public void setState(PipeState state) {
        this.state = state;
    }

    public void updateBottomPipe() {
        // level.passCount must index an existing entry in pipeConfigs; the entry is looked up
        // twice, once for the message and once for the move.
        v0.i_2.a.c("Pipe", "setYBottomPipes = " + level.pipeConfigs.get(level.passCount).getBottomY());
        // The action built by Actions.moveBy is relative. An offset of 150 shifts by 150 from the
        // current place over 0.5 seconds with sine easing, so two calls with the same entry stack
        // to 300.
        j(
            Actions.moveBy(
                0,
                level.pipeConfigs.get(level.passCount).getBottomY(),
                0.5f,
                Interpolation.sine
            )
        );
    }

    /**
     * Same as updateBottomPipe but uses getTopY; both pass 0.5f and Interpolation.sine.
     */
    public void updateTopPipe() {
        v0.i_2.a.c("Pipe", "setYTopPipes = " + level.pipeConfigs.get(level.passCount).getTopY());
        j(
            Actions.moveBy(
                0,
                level.pipeConfigs.get(level.passCount).getTopY(),
                0.5f,
                Interpolation.sine
            )
        );
    }

    public enum PipeState {
        alive, dead
    }
}
