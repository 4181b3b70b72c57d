package ui.viewport;

import com.badlogic.gdx.utils.Scaling;

/**
 * A ScalingViewport that always uses Scaling.stretch.
 */
public class DefaultViewport extends ScalingViewport {
	
	public DefaultViewport(float worldWidth, float worldHeight) {
		super(Scaling.stretch, worldWidth, worldHeight);
	}
}
