/*
 * Manages a pair of fan bodies, each with its blade, placed with half of Game.fanGap subtracted
 * from and added to leftBound. The three place methods differ only in the first argument passed to
 * each body's f0: startX, or startX plus one or two steps of speedConfig.startY. Once the bottom
 * body's I(16) drops below zero, recycleIfOffscreen either respaces the pair or parks and
 * deactivates all four parts when the score has reached the current map's limit. Each blade's
 * arguments are read back from its body just after the body's f0 call, so bodies must always be
 * set before blades.
 */
package game.obstacles;

import app.game2.FanBlade;
import app.game2.FanBody;
import core.Game;
import app.game.LevelGenerator;
import app.game.ScreenConfig;
import play.PlayScreen;
import v0.i_2;

public class FanObstacle {

    private LevelGenerator timer;
    private PlayScreen levelData;
    private ScreenConfig speedConfig;
    private FanBlade bladeBottom;
    private FanBlade bladeTop;
    private FanBody bodyBottom;
    private FanBody bodyTop;

    public final float startX = 1000f;


    public FanObstacle(
            Game game,
            PlayScreen levelData,
            FanBody bodyBottom,
            FanBlade bladeBottom,
            FanBody bodyTop,
            FanBlade bladeTop
    ) {

        this.levelData = levelData;
        this.speedConfig = game.getScreenConfig();
        this.timer = game.getLevelGenerator();
        this.bladeBottom = bladeBottom;
        this.bladeTop = bladeTop;
        this.bodyBottom = bodyBottom;
        this.bodyTop = bodyTop;

    }


    /**
     * Respacing passes each body its own H() plus three startY steps as the first argument. For
     * example, with startY 300, a body whose H() returns 1200 gets 2100. The second arguments and
     * the blade offsets match those of the place methods.
     */
    private void spreadBlades() {
        float leftBound = timer.getLeftBound();

        float gap = (float) speedConfig.startY * 3;

        bodyTop.f0(bodyTop.H() + gap, leftBound - Game.fanGap / 2f, 10);

        bodyBottom.f0(bodyBottom.H() + gap, leftBound + Game.fanGap / 2f, 12);

        // Reads I(10), G() and K(10) from the top body after its f0 call with the same third
        // argument 10, so this must follow the body placement. The second argument is K(10) less a
        // quarter of the blade's w(), plus 20.
        bladeTop.f0(
                bodyTop.I(10) + bodyTop.G() / 2f,  // center of the body horizontally
                bodyTop.K(10) - bladeTop.w() / 4f + 20f,
                1
        );

        // The bottom blade mirrors the top one: it adds a quarter of w() to K(12) and then
        // subtracts 20.
        bladeBottom.f0(
                bodyBottom.I(12) + bodyBottom.G() / 2f,   // center of the body horizontally
                bodyBottom.K(12) + bladeBottom.w() / 4f - 20f,
                1
        );

        // Logs only the difference between the bottom blade's K(4) and the top blade's K(2).
        // Nothing reads it back.
        i_2.a.c("FanPair", "GAP_SIZE FanBlade = " + (bladeBottom.K(4) - bladeTop.K(2)));
    }

    public FanBlade getTopBlade() {
        return bladeTop;
    }

    public FanBody getTopBody() {
        return bodyTop;
    }

    public FanBlade getBottomBlade() {
        return bladeBottom;
    }

    public FanBody getBottomBody() {
        return bodyBottom;
    }

    /**
     * Places the pair at startX with no step offset. Unlike the other place methods, it also logs
     * the gap between the bodies.
     */
    public void placeAtDefault() {

        float leftBound = timer.getLeftBound();

        bodyTop.f0(startX, leftBound - Game.fanGap / 2f, 10);

        bodyBottom.f0(startX, leftBound + Game.fanGap / 2f, 12);


        bladeTop.f0(
                bodyTop.I(10) + bodyTop.G() / 2f,  // center of the body horizontally
                bodyTop.K(10) - bladeTop.w() / 4f + 20f,
                1
        );

        bladeBottom.f0(
                bodyBottom.I(12) + bodyBottom.G() / 2f,   // center of the body horizontally
                bodyBottom.K(12) + bladeBottom.w() / 4f - 20f,
                1
        );


        i_2.a.c("FanPair", "GAP_SIZE FanBlade = " + (bladeBottom.K(4) - bladeTop.K(2)));

        i_2.a.c("FanPair", "GAP_SIZE FanBody = " + (bodyBottom.K(4) - bodyTop.K(2)));
    }

    /**
     * One step ahead: with startY 300, both bodies get 1300 as their first argument.
     */
    public void placeAhead() {

        float leftBound = timer.getLeftBound();


        bodyTop.f0(startX + (float) speedConfig.startY, leftBound - Game.fanGap / 2f, 10);

        bodyBottom.f0(startX + (float) speedConfig.startY, leftBound + Game.fanGap / 2f, 12);


        bladeTop.f0(
                bodyTop.I(10) + bodyTop.G() / 2f,  // center of the body horizontally
                bodyTop.K(10) - bladeTop.w() / 4f + 20f,
                1
        );

        bladeBottom.f0(
                bodyBottom.I(12) + bodyBottom.G() / 2f,   // center of the body horizontally
                bodyBottom.K(12) + bladeBottom.w() / 4f - 20f,
                1
        );

        i_2.a.c("FanPair", "GAP_SIZE FanBlade = " + (bladeBottom.K(4) - bladeTop.K(2)));
    }

    /**
     * Two steps ahead: with startY 300, both bodies get 1600.
     */
    public void placeFarAhead() {

        float leftBound = timer.getLeftBound();


        bodyTop.f0(startX + (float) speedConfig.startY * 2f, leftBound - Game.fanGap / 2f, 10);

        bodyBottom.f0(startX + (float) speedConfig.startY * 2f, leftBound + Game.fanGap / 2f, 12);


        bladeTop.f0(
                bodyTop.I(10) + bodyTop.G() / 2f,  // center of the body horizontally
                bodyTop.K(10) - bladeTop.w() / 4f + 20f,
                1
        );

        bladeBottom.f0(
                bodyBottom.I(12) + bodyBottom.G() / 2f,   // center of the body horizontally
                bodyBottom.K(12) + bladeBottom.w() / 4f - 20f,
                1
        );

        i_2.a.c("FanPair", "GAP_SIZE FanBlade = " + (bladeBottom.K(4) - bladeTop.K(2)));
    }

    /**
     * Does nothing until the bottom body's I(16) is below zero, so it can be called repeatedly.
     */
    public void recycleIfOffscreen() {
        if (bodyBottom.I(16) < 0) {

            i_2.a.c("FanPair", "reInitPipes");

            int curScore = levelData.getScore();

            i_2.a.c("FanPair", "curScore = " + curScore);

            int maxScore = 0;
            // The score limit is 23, 48 or 73 for the first, second or third map. Any other mode
            // leaves the limit at 0, so a non-negative score parks the pair at once. For example,
            // a score of 30 parks the pair on the first map but respaces it on the second.
            if (levelData.getCurrentMode() == timer.firstMap)
                maxScore = 23;
            else if (levelData.getCurrentMode() == timer.secondMap) {
                maxScore = 48;
            } else if (levelData.getCurrentMode() == timer.thirdMap) {
                maxScore = 73;
            }

            if (curScore >= maxScore) {
                // Every part gets e0(2000, 1000), where 2000 is startX * 2, before being
                // deactivated.
                bodyBottom.e0(startX * 2, 1000f);
                bodyBottom.deactivate();
                bladeBottom.e0(startX * 2, 1000f);
                bladeBottom.deactivate();
                bodyTop.e0(startX * 2, 1000f);
                bodyTop.deactivate();
                bladeTop.e0(startX * 2, 1000f);
                bladeTop.deactivate();
            } else {
                spreadBlades();
            }

            // Cleared whichever branch ran, so the next pass can be registered.
            levelData.passedObstacle = false;
        }
    }
}
