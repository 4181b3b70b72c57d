package ui.viewport;

import graphics.OrthoCamera;
import graphics.ViewCamera;

import geometry.Vec2;

import layout.Scaling;

/**
 * Sizes the screen viewport with a Scaling rule applied to a fixed world size, then centers it
 * inside the screen.
 */
public class ScalingViewport extends Viewport {
	private Scaling scaling;

    /**
     * Uses a new OrthoCamera when no camera is supplied.
     */
    public ScalingViewport(Scaling scaling, float worldWidth, float worldHeight) {
        this(scaling, worldWidth, worldHeight, new OrthoCamera());
    }

    public ScalingViewport(Scaling scaling, float worldWidth, float worldHeight, ViewCamera camera) {
        this.scaling = scaling;
        setWorldSize(worldWidth, worldHeight);
        setCamera(camera);
    }
    
    /**
     * Each computed size is rounded to whole pixels before it is centered.
     */
    @Override
    public void update(int screenWidth, int screenHeight, boolean centerCamera) {
        Vec2 scaled = scaling.computeSize(getWorldWidth(), getWorldHeight(), screenWidth, screenHeight);
        int viewportWidth = Math.round(scaled.x);
        int viewportHeight = Math.round(scaled.y);

        // Center.
        setScreenBounds((screenWidth - viewportWidth) / 2, (screenHeight - viewportHeight) / 2, viewportWidth, viewportHeight);

        // The GL viewport and the camera change only here, after the bounds are stored.
        apply(centerCamera);
    }
}
