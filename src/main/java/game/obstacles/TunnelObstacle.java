/*
 * Manages a top and a bottom tunnel part around a shared gap centre drawn from the level
 * generator. The bottom part goes at gapCenter minus half of Game.tunnelGap and the top part at
 * gapCenter plus half. Two static counters, reset to 3 by every constructor, count how many times
 * each part has been re-placed. Comparing them decides whether a part reuses the current gapCenter
 * with length 350 or draws a new centre with a longer length. update handles each part on its own,
 * re-placing it with first argument 1400 once its I(16) is below zero, or parking it after the
 * score reaches the map's limit.
 */
package game.obstacles;

import app.game2.TunnelPart;
import core.Game;
import app.game.LevelGenerator;
import app.game.ScreenConfig;
import play.PlayScreen;
import v0.i_2;

public class TunnelObstacle {

    private LevelGenerator gapGenerator;
    private PlayScreen levelData;
    private ScreenConfig speedConfig;
    private TunnelPart topTunnel, bottomTunnel;
    /**
     * These counters are static, so all instances share them, and constructing a new
     * TunnelObstacle resets them for every existing one.
     */
    private static int topTunnelCount = 3;
    private static int bottomTunnelCount = 3;
    /**
     * Kept between re-placements so that a part which catches up with the other reuses the same
     * centre. It stays 0.0 until a reinit draws a value.
     */
    private float gapCenter;

    public final float startX = 1000f;


    public TunnelObstacle(
            Game game,
            PlayScreen levelData,
            TunnelPart topTunnel,
            TunnelPart bottomTunnel
    ) {

        this.levelData = levelData;
        this.speedConfig = game.getScreenConfig();
        this.gapGenerator = game.getLevelGenerator();
        this.topTunnel = topTunnel;
        this.bottomTunnel = bottomTunnel;

        resetCounters();


    }

    private void logBounds(TunnelPart tunnel) {
        i_2.a.c("Bounds", "Top Bounds = " + tunnel.getBounds().a());
        i_2.a.c("Bounds", "--------------------------");
    }


    /**
     * After the increment, a count of 4 (the first re-placement after a reset) draws a new centre
     * with length 1050. Past that, equal counts reuse gapCenter at length 350, and a higher bottom
     * count draws a new centre at 1050. A lower bottom count keeps both the centre and the length.
     * For example, with top at 5 and bottom rising to 5, the bottom part gets length 350 at the
     * top's centre.
     */
    private void reinitBottomTunnel() {

        bottomTunnelCount++;

        i_2.a.c("TunnelPair", "reInitBottomTunnel " + bottomTunnelCount + " : " + topTunnelCount);

        if (bottomTunnelCount == 4) {
            gapCenter = gapGenerator.getSpawnX(false);

            bottomTunnel.setLength(1050f);
        } else {
            if (bottomTunnelCount == topTunnelCount) {
                bottomTunnel.setLength(350f);
                i_2.a.c("TunnelPair", "bottom == top");
            } else if (bottomTunnelCount > topTunnelCount) {
                gapCenter = gapGenerator.getSpawnX(false);

                bottomTunnel.setLength(1050f);
                i_2.a.c("TunnelPair", "bottom > top");
            }

        }

        // Only the bottom part is passed a fresh randomColor().
        bottomTunnel.Y(gapGenerator.randomColor());

        bottomTunnel.f0(1400, gapCenter - Game.tunnelGap / 2f, 10);

    }

    /**
     * Same as the bottom case but without the count-4 case. Equal counts give length 350 at the
     * existing centre. A higher top count draws a new centre with length 1050, or 700 when the
     * count is exactly 25. A lower count changes neither.
     */
    private void reinitTopTunnel() {

        topTunnelCount++;

        i_2.a.c("TunnelPair", "reInitTopTunnel " + topTunnelCount + " : " + bottomTunnelCount);

        if (topTunnelCount == bottomTunnelCount) {
            topTunnel.setLength(350f);
            i_2.a.c("TunnelPair", "top == bottom");
        } else if (topTunnelCount > bottomTunnelCount) {
            gapCenter = gapGenerator.getSpawnX(true);

            if (topTunnelCount == 25) {
                topTunnel.setLength(700f);
            } else {
                topTunnel.setLength(1050f);
            }

            i_2.a.c("TunnelPair", "top > bottom");
        }

        topTunnel.f0(1400, gapCenter + Game.tunnelGap / 2f, 12);
        // Logs the top part's bounds after each re-placement; only the top part is logged.
        logBounds(topTunnel);
    }


    private void resetCounters() {
        topTunnelCount = 3;
        bottomTunnelCount = 3;
    }


    public TunnelPart getBottomPart() {
        return bottomTunnel;
    }

    public TunnelPart getTopPart() {
        return topTunnel;
    }





    /**
     * Declares a local gapCenter, so the field is not updated. Both parts go at startX.
     */
    public void placeAhead() {

        float gapCenter = gapGenerator.getSpawnX(true);


        bottomTunnel.f0(startX, gapCenter - Game.tunnelGap / 2f, 10);
        topTunnel.f0(startX, gapCenter + Game.tunnelGap / 2f, 12);
    }

    /**
     * The bottom part goes at 1350 and the top part at 1700, both around one centre drawn with
     * false.
     */
    public void placeSpaced() {

        float gapCenter = gapGenerator.getSpawnX(false);

        bottomTunnel.f0(startX + 350f, gapCenter - Game.tunnelGap / 2f, 10);
        topTunnel.f0(startX + 700f, gapCenter + Game.tunnelGap / 2f, 12);
    }

    /**
     * The bottom part goes at 2400 and the top part at 2050. As in the other place methods, the
     * gapCenter field is left unchanged.
     */
    public void placeFar() {

        float gapCenter = gapGenerator.getSpawnX(true);

        bottomTunnel.f0(startX + 1400f, gapCenter - Game.tunnelGap / 2f, 10);
        topTunnel.f0(startX + 1050f, gapCenter + Game.tunnelGap / 2f, 12);
    }

    /**
     * The top and bottom parts are checked separately, so both can be re-placed in one call. The
     * top goes first, so its count increment already counts in the bottom part's comparison in the
     * same call.
     */
    public void update() {

        if (topTunnel.I(16) < 0) {

            int curScore = levelData.getScore();
            int maxScore = 0;
            // The limit is 23, 48 or 73 for the three maps, and 0 for any other mode.
            if (levelData.getCurrentMode() == gapGenerator.firstMap)
                maxScore = 23;
            else if (levelData.getCurrentMode() == gapGenerator.secondMap) {
                maxScore = 48;
            } else if (levelData.getCurrentMode() == gapGenerator.thirdMap) {
                maxScore = 73;
            }

            // Past the limit the part is moved with e0(2000, 1000) and deactivated instead of
            // re-placed, and its counter is not incremented.
            if (curScore >= maxScore) {
                topTunnel.e0(startX * 2, 1000f);
                topTunnel.deactivate();
            } else {
                reinitTopTunnel();
            }

            levelData.passedObstacle = false;
        }

        if (bottomTunnel.I(16) < 0) {

            int curScore = levelData.getScore();
            int maxScore = 0;
            if (levelData.getCurrentMode() == gapGenerator.firstMap)
                maxScore = 23;
            else if (levelData.getCurrentMode() == gapGenerator.secondMap) {
                maxScore = 48;
            } else if (levelData.getCurrentMode() == gapGenerator.thirdMap) {
                maxScore = 73;
            }

            if (curScore >= maxScore) {
                bottomTunnel.e0(startX * 2, 1000f);
                bottomTunnel.deactivate();
            } else {
                reinitBottomTunnel();
            }

            // Cleared whenever the bottom part was handled, just as for the top part.
            levelData.passedObstacle = false;
        }
    }
}
