package ui.viewport;

import layout.Scaling;

/**
 * A ScalingViewport that always uses Scaling.DEFAULT.
 */
public class DefaultViewport extends ScalingViewport {
	
	public DefaultViewport(float worldWidth, float worldHeight) {
		super(Scaling.DEFAULT, worldWidth, worldHeight);
	}
}
