package game.obstacles;

import core.Game;

/**
 * One pipe pair's gap. A pair opens six grid rows wide and closes to two as the bird comes near:
 * the lower pipe rises by getTopY and the upper one comes down by getBottomY. minX is the centre of
 * the closed gap and minLeft the grid row of its lower edge.
 */
public class PipeConfig {

    private final int type;
    private final int minLeft;
    private final float speedX;
    private final float maxX;
    private final float minX;

    public PipeConfig(int type, int minLeft, float speedX, float maxX, float minX) {
        this.type = type;
        this.minLeft = minLeft;
        this.speedX = speedX;
        this.maxX = maxX;
        this.minX = minX;
    }

    public float getTopY() {
        return maxX;
    }

    public float getBottomY() {
        return speedX;
    }

    /** The y of the closed gap's lower edge, which the lower cap marks. */
    public float getTop() {
        return minX - Game.gridUnit;
    }

    /** The y of the closed gap's upper edge, which the upper cap marks. */
    public float getBottom() {
        return minX + Game.gridUnit;
    }
}
