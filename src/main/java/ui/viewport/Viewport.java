package ui.viewport;

import com.badlogic.gdx.math.Matrix4;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.glutils.HdpiUtils;


import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;

/**
 * Holds a world size in world units, a screen rectangle in pixels and the camera that maps one
 * onto the other. apply, calculateScissors and toScreenCoordinates use the camera without a null
 * check, so one must be set before they are called.
 */
public abstract class Viewport {
	private Camera camera;
    private float worldWidth;
    private float worldHeight;
    private int screenX;
    private int screenY;
    private int screenWidth;
    private int screenHeight;
    /**
     * A single scratch vector reused by toScreenCoordinates, so no new vector is created per call.
     */
    private final Vector3 tempVector = new Vector3();

    /**
     * Calls {@link #update(int, int, boolean) update(screenWidth, screenHeight, false)}.
     */
    public final void update (int screenWidth, int screenHeight) {
        update(screenWidth, screenHeight, false);
    }

    /** Called by the application when the viewport's size has changed.
     * @param screenWidth The new screen width in pixels.
     * @param screenHeight The new screen height in pixels.
     * @param centerCamera Passed to {@link #apply(boolean)}. */
    public abstract void update (int screenWidth, int screenHeight, boolean centerCamera);

    /** Applies the viewport to the camera and sets the glViewport. This is called by {@link #update(int, int, boolean)} and usually
     * does not need to be called by the application.
     * @param centerCamera If true, the camera position is set to the center of the world. */
    public void apply (boolean centerCamera) {
        // The GL viewport gets the pixel rectangle, while the camera gets world units. The camera
        // then shows the whole world inside that rectangle.
        HdpiUtils.glViewport(screenX, screenY, screenWidth, screenHeight);
        camera.viewportWidth = worldWidth;
        camera.viewportHeight = worldHeight;
        // Without centering the camera keeps its position. Centering a 720 x 1280 world puts it at
        // (360, 640).
        if (centerCamera) camera.position.set(worldWidth / 2, worldHeight / 2, 0);
        camera.update();
    }

    public void calculateScissors (Matrix4 batchTransform, Rectangle area, Rectangle scissor) {
    	// Uses the current screen rectangle, so update or setScreenBounds must run first for the
    	// result to match what is drawn.
    	ScissorStack.calculateScissors(camera, screenX, screenY, screenWidth, screenHeight, batchTransform, area, scissor);
    }
    
    public Camera getCamera () {
        return camera;
    }

    public int getScreenHeight () {
        return screenHeight;
    }

    public int getScreenWidth () {
        return screenWidth;
    }

    /** The x position of the screen viewport in pixels. */
    public int getScreenX () {
        return screenX;
    }

    /** The y position of the screen viewport in pixels. */
    public int getScreenY () {
        return screenY;
    }

    public float getWorldHeight () {
        return worldHeight;
    }

    public float getWorldWidth () {
        return worldWidth;
    }

    /** Sets the {@link Camera} used to resolve coordinates.
     * @param camera May be null. */
    public void setCamera (Camera camera) {
        this.camera = camera;
    }

    /**
     * Only stores the values. Nothing reaches GL or the camera until apply runs.
     */
    public void setScreenBounds (int screenX, int screenY, int screenWidth, int screenHeight) {
        this.screenX = screenX;
        this.screenY = screenY;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    /**
     * Takes effect on the camera only at the next apply.
     */
    public void setWorldSize (float worldWidth, float worldHeight) {
        this.worldWidth = worldWidth;
        this.worldHeight = worldHeight;
    }

    
    /**
     * Changes the argument in place and returns it. z is set to 1 for the projection, and only x
     * and y are copied back.
     */
    public Vector2 toScreenCoordinates (Vector2 worldCoords) {
        tempVector.set(worldCoords.x, worldCoords.y, 1);
        camera.project(tempVector, screenX, screenY, screenWidth, screenHeight);
        worldCoords.set(tempVector.x, tempVector.y);
        return worldCoords;
    }
}
