/*
 * A floor strip built with velocity (-320, 0). While alive, it steps H() by velocity.o times delta
 * each frame, then moves it forward by 90 once it reaches -90, so it loops in place instead of
 * drifting off. It keeps no bounds, and J() is never changed here.
 */
package app.game2;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import e1.n_2;

import core.Game;

public class Ground extends u1.b_2 {

    public final float height = 20;
    private n_2 sprite;
    private GroundState state;
    public r1.n_2 velocity;
    private enum GroundState {
        alive, dead
    }

    public Ground(Game game) {
        TextureAtlas.AtlasRegion region = game.getAssets().atlas.findRegion("ground");
        sprite = new n_2(region);
        // The length is screenWidth plus 100 and is not multiplied by game.scale, unlike the
        // height.
        l0(game.screenWidth + 100);
        a0(game.scale * height);

        state = GroundState.alive;
        velocity = new r1.n_2(-320.0f, 0);

        c0(1);
    }

    private void updateAlive(float delta) {
        applyVelocity(delta);
        // For example, an H() of -92.5 becomes -2.5.
        if (H() <= -90) m0(H() + 90);
    }

    private void applyVelocity(float delta) {
        m0(H() + velocity.o * delta);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        switch (state) {
            case alive:
                updateAlive(delta);
                break;
            case dead:
                velocity = r1.n_2.s;
                break;
        }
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
}
