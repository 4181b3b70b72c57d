/*
 * A thin actor that scrolls with its velocity like the obstacles. It also gets f0 calls toward
 * fixed or relative targets, all at levels.getHiddenY() with 10 as the third argument. Each act
 * runs the inherited act, moves by velocity while alive and copies H() and J() into bounds. Once
 * I(16) is negative, checkTraction either calls e0(2000, 1000) and startMovingRight when the score
 * reaches 97, or calls pullTowardScore. In both cases it clears level.passedObstacle.
 */
package app.game2;

import com.badlogic.gdx.graphics.g2d.Batch;

import e1.n_2;

import r1.m_2;

import core.Game;

import app.game.LevelGenerator;
import app.game.ScreenConfig;
import play.PlayScreen;

/**
 * A strip 1 unit high, moved toward targets at levels.getHiddenY().
 */
public class ScoreTraction extends u1.b_2 {

    public final int width = 130;
    public final int height = 1;
    private PlayScreen level;
    private ScreenConfig config;
    /**
     * Supplies getHiddenY, which is read afresh at each f0 call.
     */
    private LevelGenerator levels;
    private n_2 sprite;
    private ScoreTractionState state;
    private r1.n_2 velocity;
    private m_2 bounds;

    public ScoreTraction(Game game, PlayScreen level) {
        this.level = level;
        config = game.getScreenConfig();
        levels = game.getLevelGenerator();
        sprite = new n_2(game.getAssets().atlas.findRegion("scoreTractionDown"));
        l0(game.scale * width);
        a0(game.scale * height);

        state = ScoreTractionState.alive;
        velocity = new r1.n_2(0, 0);

        bounds = new m_2(
            0,
            0,
            game.scale * width,
            game.scale * height
        );

        c0(1);
    }

    private void applyVelocity(float delta) {
        m0(H() + velocity.o * delta);
        n0(J() + velocity.p * delta);
    }

    private void updateAlive(float delta) {
        applyVelocity(delta);
    }

    public void tractToFirstTarget() {
        // Targets step by config.startY. With startY 200, the first three targets are 1000, 1200 and
        // 1400.
        f0(1000.0f, levels.getHiddenY(), 10);
    }

    public void tractToSecondTarget() {
        f0(1000.0f + config.startY, levels.getHiddenY(), 10);
    }

    public void tractToThirdTarget() {
        f0(1000.0f + config.startY * 2, levels.getHiddenY(), 10);
    }

    private void pullTowardScore() {
        // Relative to the current H(), unlike the three fixed targets: with startY 200 and H() 50,
        // f0 gets 650.
        f0(H() + config.startY * 3, levels.getHiddenY(), 10);
    }

    private void syncBounds() {
        bounds.o = H();
        bounds.p = J();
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

        // Runs in both states, so bounds end each frame at H() and J().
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
        // Restores alive so act steps movement again after a setState(dead).
        state = ScoreTractionState.alive;
        velocity = new r1.n_2(0, 0);
        startMovingLeft();
    }

    public void startMovingLeft() {
        velocity.a(-320.0f, 0);
    }

    public void setState(ScoreTractionState state) {
        this.state = state;
    }

    public void checkTraction() {
        if (I(16) < 0) {
            // At score 97 or more, e0(2000, 1000) and a rightward speed replace another pull.
            if (level.getScore() >= 97) {
                e0(2000, 1000);
                startMovingRight();
            } else pullTowardScore();
            // Cleared on either branch, but only when I(16) is negative; otherwise the flag is
            // left alone.
            level.passedObstacle = false;
        }
    }

    public enum ScoreTractionState {
        alive, dead
    }
}
