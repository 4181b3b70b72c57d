/*
 * The flying player actor, a small state machine stepped by act and rendered by draw. While ALIVE,
 * each frame feeds gravity into velocity and velocity into H() and J(). jump sets an upward speed
 * and restarts a tilt sequence. die plays sounds, tilts down and switches to DYING, where gravity
 * is raised by half until isOnFloor, then it snaps and becomes DEAD. clampToLimit and resetFall
 * adjust gravity and share the positionAdjusted flag, and bounds follow H() and J() after every
 * act.
 */
package app.game2;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RotateToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

import e1.n_2;

import r1.m_2;

import core.Game;

import app.game.ScreenConfig;
import game.birds.GameAssets;
import play.PlayScreen;

public class Player extends u1.b_2 {

    public final int width = 95;
    public final int height = 65;
    /**
     * The gravity magnitude before scaling; at scale 1 the gravity vector is built with -1850.
     */
    public final float fallDistance = 1850.0f;
    public final float jumpSpeed = 600.0f;
    /**
     * These are the gravity targets clampToLimit uses at scores 75, 78 and 81, each multiplied by
     * game.scale.
     */
    public final float lowLimit = 5000.0f;
    public final float midLimit = 6000.0f;
    public final float highLimit = 7500.0f;
    public final float smoothFactor = 0.1f;
    private Game world;
    private PlayScreen level;
    private Animation<TextureRegion> frames;
    private GameAssets assets;
    private ScreenConfig config;
    private PlayerState state;
    private m_2 bounds;
    private SequenceAction moveAction;
    private r1.n_2 velocity;
    private r1.n_2 gravity;
    private float elapsed;
    private TextureRegion frame;
    /**
     * Set by the first resetFall that changes gravity. No shown code clears it, and once it is
     * set, clampToLimit leaves gravity alone.
     */
    private boolean positionAdjusted;

    public Player(Game game, PlayScreen level) {
        world = game;
        this.level = level;
        config = game.getScreenConfig();
        assets = game.getAssets();
        frames = assets.currentBirdAnimation();

        l0(game.scale * width);
        a0(game.scale * height);

        state = PlayerState.ALIVE;
        velocity = new r1.n_2(0, 0);
        gravity = new r1.n_2(0, -(game.scale * fallDistance));

        bounds = new m_2(
                0,
                0,
                game.scale * width,
                game.scale * height
        );

        c0(1);
    }

    private void syncBounds() {
        bounds.o = H();
        bounds.p = J();
    }

    private void moveByVelocity(float delta) {
        m0(H() + velocity.o * delta);
        n0(J() + velocity.p * delta);
    }

    private void updateAlive(float delta) {
        frame = frames.getKeyFrame(elapsed);
        // Gravity is fed to velocity.a before the move, so moveByVelocity reads velocity after
        // that call.
        applyGravity(delta);
        moveByVelocity(delta);
    }

    private void updateDying(float delta) {
        // Freezes on the animation frame at time 2 instead of following elapsed.
        frame = frames.getKeyFrame(2);
        // With velocity.o at zero, moveByVelocity passes H() unchanged to m0.
        velocity.o = 0;
        // Reassigned on every frame, so any change from clampToLimit or resetFall is overridden
        // while dying; at scale 1 the value is -2775.
        gravity.p = -(world.scale * fallDistance) * 1.5f;
        applyGravity(delta);
        moveByVelocity(delta);

        // Snaps to Game.groundY so the sprite does not end below the floor. DEAD keeps running
        // this every frame.
        if (isOnFloor()) {
            n0(Game.groundY);
            setState(PlayerState.DEAD);
        }
    }

    private void applyGravity(float delta) {
        velocity.a(gravity.o * delta, gravity.p * delta);
    }

    private void drawAlive(Batch batch) {
        batch.draw(
                frame,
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

    private void drawDying(Batch batch) {
        batch.draw(
                frame,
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

    public boolean isNearGround() {
        // Allows 5 units of slack above groundY, so this turns true slightly before isOnFloor
        // does.
        return K(4) <= Game.groundY + 5.0f;
    }

    public boolean isAboveTop() {
        // Compares K(2) against groundY plus Game.deathOffset; the caller decides what crossing it
        // means.
        return K(2) >= Game.groundY + Game.deathOffset;
    }

    public boolean isOnFloor() {
        return K(4) <= Game.groundY;
    }

    public void jump() {
        // Assigned, not added, so each jump starts from the same upward speed whatever the fall
        // speed was: 600 at scale 1.
        velocity.p = jumpSpeed * world.scale;
        assets.playWing();
        // The previous sequence is handed to T before the field is replaced by the new one.
        T(moveAction);

        // RotateToAction targets absolute angles: reach 30 degrees in 0.1 s, hold it for 0.2 s,
        // then swing to -90 over 1 s, 1.3 s in all.
        final RotateToAction tiltUp1 = new RotateToAction();
        tiltUp1.setDuration(0.1f);
        tiltUp1.setRotation(30.0f);
        final RotateToAction tiltUp2 = new RotateToAction();
        tiltUp2.setDuration(0.2f);
        tiltUp2.setRotation(30.0f);
        final RotateToAction tiltDown = new RotateToAction();
        tiltDown.setDuration(1.0f);
        tiltDown.setRotation(-90.0f);
        moveAction = Actions.sequence(tiltUp1, tiltUp2, tiltDown);
        j(moveAction);
    }

    public void resetFall() {
        // An exact float comparison against normal gravity; a match means there is nothing to
        // undo.
        if (gravity.p != -fallDistance * world.scale) {
            // Passes the difference between normal gravity and the current gravity.p; at scale 1
            // with gravity.p at -5000, that is 3150.
            gravity.a(0, -fallDistance * world.scale - gravity.p);
            positionAdjusted = true;
        }
    }

    public void setState(PlayerState state) {
        this.state = state;
    }

    public void die() {
        // The hit sound plays at once, and the die sound follows 0.25 s later through a delayed
        // run action.
        assets.playHit();
        j(
            Actions.delay(0.25f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    assets.playDie();
                }
            }))
        );
        // On the floor the bird keeps its current rotation; in the air it turns to -90 within 0.1
        // s.
        if (!isOnFloor()) {
            T(moveAction);

            final RotateToAction tiltDown = new RotateToAction();
            tiltDown.setDuration(0.1f);
            tiltDown.setRotation(-90.0f);
            j(tiltDown);
        }

        state = PlayerState.DYING;
        // The dying fall starts from zero vertical speed.
        velocity.p = 0;
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // elapsed grows in every state and picks the animation frame in PREGAME and ALIVE.
        elapsed += delta;
        switch (state) {
            case PREGAME:
                frame = frames.getKeyFrame(elapsed);
                break;
            case ALIVE:
                updateAlive(delta);
                break;
            case DYING:
            case DEAD:
                updateDying(delta);
                break;
            case WIN:
                // WIN runs no movement step, and draw has no WIN case, so nothing is drawn in that
                // state.
                T(moveAction);
                gravity = velocity = r1.n_2.s;
                break;
        }

        syncBounds();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.setColor(d1.b_2.e);
        // The two draw helpers make the same call; only the frame chosen in act differs.
        switch (state) {
            case PREGAME:
            case ALIVE:
                drawAlive(batch);
                break;
            case DYING:
            case DEAD:
                drawDying(batch);
                break;
        }
    }

    public m_2 getBounds() {
        return bounds;
    }

    public PlayerState getState() {
        return state;
    }

    public void clampToLimit() {
        // Acts only at exactly these scores. For example, at scale 1 with gravity.p at -1850 and
        // score 75, -1850 is above -5000, so -3150 is passed to gravity.a.
        if (level.getScore() == 75) {
            if (gravity.p > -(world.scale * lowLimit) && !positionAdjusted) {
                gravity.a(0, -(world.scale * lowLimit) - gravity.p);
            }
        } else if (level.getScore() == 78) {
            if (gravity.p > -(world.scale * midLimit) && !positionAdjusted) {
                gravity.a(0, -(world.scale * midLimit) - gravity.p);
            }
        } else if (level.getScore() == 81) {
            if (gravity.p > -(world.scale * highLimit) && !positionAdjusted) {
                gravity.a(0, -(world.scale * highLimit) - gravity.p);
            }
        }
    }

    public enum PlayerState {
        PREGAME, ALIVE, DYING, DEAD, WIN
    }
}
