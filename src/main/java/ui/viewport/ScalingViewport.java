/*
 * A viewport whose on-screen rectangle is sized by a Scaling rule applied to the world size and
 * then centred in the window. update computes the scaled size, rounds it to whole pixels, sets the
 * centred screen bounds and applies them to the camera.
 */
package ui.viewport;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;

import com.badlogic.gdx.math.Vector2;

import com.badlogic.gdx.utils.Scaling;

public class ScalingViewport extends Viewport {
	private Scaling scaling;

    /**
     * Uses a new OrthographicCamera when no camera is supplied.
     */
    public ScalingViewport(Scaling scaling, float worldWidth, float worldHeight) {
        this(scaling, worldWidth, worldHeight, new OrthographicCamera());
    }

    public ScalingViewport(Scaling scaling, float worldWidth, float worldHeight, Camera camera) {
        this.scaling = scaling;
        setWorldSize(worldWidth, worldHeight);
        setCamera(camera);
    }
    
    @Override
    public void update(int screenWidth, int screenHeight, boolean centerCamera) {
        Vector2 scaled = scaling.apply(getWorldWidth(), getWorldHeight(), screenWidth, screenHeight);
        // Worked example: fit scaling with a 720x1280 world on a 1080x2160 screen gives 1080x1920,
        // offset (0, 120).
        int viewportWidth = Math.round(scaled.x);
        int viewportHeight = Math.round(scaled.y);

        // Center.
        setScreenBounds((screenWidth - viewportWidth) / 2, (screenHeight - viewportHeight) / 2, viewportWidth, viewportHeight);

        apply(centerCamera);
    }
}
