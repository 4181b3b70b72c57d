package app.game2;

import com.badlogic.gdx.graphics.g2d.Batch;

import e1.n_2;

import core.Game;
import play.PlayScreen;

/**
 * The ground of the ScoreTraction stage: it slides in from the right when the stage starts, and
 * once it lies under the whole screen the stage's pull (PlayScreen.boosted) begins.
 */
public class Ground2 extends u1.b_2 {

    public final float height = 20;
    private PlayScreen level;
    private n_2 sprite;
    private GroundState state;
    private r1.n_2 velocity;

    public Ground2(PlayScreen level, Game game) {
        this.level = level;
        sprite = new n_2(game.getAssets().atlas.findRegion("ground"));
        l0(game.screenWidth + 100);
        a0(game.scale * height);
        state = GroundState.alive;
        velocity = new r1.n_2(0, 0);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        switch (state) {
            case alive:
                m0(H() + velocity.o * delta);
                break;
            case dead:
                velocity = r1.n_2.s;
                break;
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.setColor(d1.b_2.e);
        batch.draw(sprite, H(), J(), G(), w());
    }

    public void reset() {
        state = GroundState.alive;
        velocity = new r1.n_2(-320.0f, 0);
    }

    /** Stops the ground at the screen's left edge and starts the pull. */
    public void update() {
        if (state == GroundState.alive && H() <= 0) {
            velocity = new r1.n_2(0, 0);
            m0(0);
            level.boosted = true;
        }
    }

    public void setState(GroundState state) {
        this.state = state;
    }

    public enum GroundState {
        alive, dead
    }
}
