package app.game2;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;

import r1.m_2;

import core.Game;

/**
 * One wall of a tunnel: a block as long as its length (350, 700 or 1050, each with its own image)
 * and as high as the play field, tinted with the actor's colour.
 */
public class TunnelPart extends u1.b_2 {

    private Game game;
    private Texture texture;
    private TunnelPartState state;
    private r1.n_2 velocity;
    private m_2 bounds;

    public TunnelPart(float length, float height, Game game) {
        this.game = game;
        bounds = new m_2(0, 0, length, height);
        a0(height);
        setLength(length);
        state = TunnelPartState.alive;
        velocity = new r1.n_2(0, 0);
    }

    public void setLength(float length) {
        l0(length);
        bounds.q = length;
        String image = length >= 1050f ? "images/tunnelx3.png" : length >= 700f ? "images/tunnelx2.png" : "images/tunnel.png";
        texture = game.getAssets().getTexture(image);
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

        bounds.o = H();
        bounds.p = J();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.setColor(getColor());
        batch.draw(texture, H(), J(), G(), w());
    }

    public m_2 getBounds() {
        return bounds;
    }

    /** Starts the part moving left at the start of the tunnel stage. */
    public void reset() {
        state = TunnelPartState.alive;
        velocity = new r1.n_2(-320.0f, 0);
    }

    /** Stops a retired part where it was parked. */
    public void deactivate() {
        velocity = new r1.n_2(0, 0);
    }

    public void setState(TunnelPartState state) {
        this.state = state;
    }

    public enum TunnelPartState {
        alive, dead
    }
}
