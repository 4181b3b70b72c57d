/*
 * Checks how the viewports place a 720×1280 world on a screen. Scaling.fit scales by min(1080/720,
 * 1080/1280) = 0.84375, which gives 607.5 × 1080; that rounds to 608 wide, and the x offset is
 * (1080 − 608) / 2 = 236. Passing true to update centres the camera on the world's middle, (360,
 * 640). DefaultViewport fills the whole 500×700 screen from x = 0.
 */
package ui.viewport;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.utils.Scaling;

import org.junit.Test;

import core.GameHarness;

public class ScalingViewportTest {

    @Test
    public void fitsTheWorldIntoTheScreenAndCentresIt() {
        GameHarness.boot();
        OrthographicCamera camera = new OrthographicCamera();
        ScalingViewport viewport = new ScalingViewport(Scaling.fit, 720, 1280, camera);
        viewport.update(1080, 1080, true);
        assertEquals(608, viewport.getScreenWidth());
        assertEquals(1080, viewport.getScreenHeight());
        assertEquals(236, viewport.getScreenX());
        assertEquals(0, viewport.getScreenY());
        assertEquals(720, camera.viewportWidth, 0);
        assertEquals(360, camera.position.x, 0);
        assertEquals(640, camera.position.y, 0);
    }

    @Test
    public void theDefaultViewportStretchesOverTheWholeScreen() {
        GameHarness.boot();
        DefaultViewport viewport = new DefaultViewport(720, 1280);
        viewport.update(500, 700);
        assertEquals(500, viewport.getScreenWidth());
        assertEquals(700, viewport.getScreenHeight());
        assertEquals(0, viewport.getScreenX());
    }
}
