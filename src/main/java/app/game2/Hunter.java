/*
 * An actor of 290 by 690 units before scaling that only steps H(), by velocity.o times delta,
 * while alive. velocity is public. bounceRight acts only when velocity.o is exactly -320, and
 * bounceLeft only when it is exactly 0, so these calls do nothing at other speeds. patrol calls
 * bounceRight when I(16) is negative. Bounds copy H() and J() after every act.
 */
package app.game2;

import com.badlogic.gdx.graphics.g2d.Batch;

import e1.n_2;

import r1.m_2;

import core.Game;

import app.game.ScreenConfig;

public class Hunter extends u1.b_2 {

    public final float width = 290;
    public final float height = 690;
    private ScreenConfig config;
    private n_2 sprite;
    private HunterState state;
    private m_2 bounds;
    public r1.n_2 velocity;

    public Hunter(Game game) {
        config = game.getScreenConfig();
        sprite = new n_2(game.getAssets().atlas.findRegion("hunter"));
        l0(game.scale * width);
        a0(game.scale * height);

        state = HunterState.alive;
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
        // J() is not touched here, unlike the other actors' steps.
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

    public void bounceRight() {
        // This is an exact float comparison, so a velocity.o of -319.9 would not pass.
        if (velocity.o == -320.0f) velocity.a(320.0f, 0);
    }

    public void bounceLeft() {
        if (velocity.o == 0) velocity.a(-320.0f, 0);
    }

    public m_2 getBounds() {
        return bounds;
    }

    public void setState(HunterState state) {
        this.state = state;
    }

    public void patrol() {
        // Called repeatedly, this has an effect only while velocity.o is still exactly -320.
        if (I(16) < 0) bounceRight();
    }

    public enum HunterState {
        alive, dead
    }
}
