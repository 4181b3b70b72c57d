package app.game2;

import com.badlogic.gdx.graphics.g2d.Batch;

import e1.n_2;

import core.Game;

/**
 * A pipe's cap: it travels with its pipe and marks, as a thin lip, the edge of the gap that the
 * pipes close to. Its config is that edge's y.
 */
public class PipeSegment extends u1.b_2 {

    public final int width = 130;
    public final int height = 8;
    private n_2 sprite;
    private PipeSegmentState state;
    private r1.n_2 velocity;
    private float edgeY;

    public PipeSegment(float edgeY, Game game) {
        sprite = new n_2(game.getAssets().atlas.findRegion("pipe"));
        l0(game.scale * width);
        a0(game.scale * height);
        applyConfig(edgeY);
        state = PipeSegmentState.alive;
        velocity = new r1.n_2(0, 0);
    }

    public void applyConfig(float edgeY) {
        this.edgeY = edgeY;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (state == PipeSegmentState.alive) {
            m0(H() + velocity.o * delta);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.setColor(d1.b_2.e);
        batch.draw(sprite, H(), edgeY - w() / 2f, G(), w());
    }

    /** Starts the cap moving left with its pipe at the start of the pipe stage. */
    public void reset() {
        state = PipeSegmentState.alive;
        velocity = new r1.n_2(-320.0f, 0);
    }

    public void setState(PipeSegmentState state) {
        this.state = state;
    }

    public enum PipeSegmentState {
        alive, dead
    }
}
