/*
 * Starts real runs on chosen maps and moves obstacle parts by hand. The tests check how pipes are
 * recycled around a score cap, the length and position tunnel parts take on each recycle, and how
 * often passing a tunnel adds to the score.
 */
package game.obstacles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.utils.Array;

import org.junit.Test;

import app.game2.TunnelPart;
import core.GameHarness;
import play.PlayScreen;

public class ObstacleRulesTest {

    private final GameHarness harness = new GameHarness();

    @Test
    public void pipesMoveAheadBelowTheMapsCapAndRetireAtIt() {
        PlayScreen screen = harness.startRun(1, 2, 3);
        PipeObstacle pair = GameHarness.<Array<PipeObstacle>>field(screen, "pipePairs").get(0);
        float capX = pair.getBottomSegment().getX();
        // With the pipe at x -200, recycleIfOffscreen moves it. At score 22 it lands 3 scrollY
        // past the old segment x, lines up with the segment again and clears passedObstacle.
        pair.getBottomPipe().setX(-200);
        screen.passedObstacle = true;
        screen.score = 22;
        pair.recycleIfOffscreen();
        assertEquals(capX + 3 * harness.game.getScreenConfig().scrollY, pair.getBottomPipe().getX(), 0.01f);
        assertEquals(pair.getBottomSegment().getX(), pair.getBottomPipe().getX(), 0.01f);
        assertFalse(screen.passedObstacle);

        pair.getBottomPipe().setX(-200);
        // At score 23 the pair is not moved ahead; after ten frames the pipe sits at 2000, 1000
        // instead.
        screen.score = 23;
        pair.recycleIfOffscreen();
        harness.frames(10);
        assertEquals(2000f, pair.getBottomPipe().getX(), 0.01f);
        assertEquals(1000f, pair.getBottomPipe().getY(), 0.01f);
    }

    @Test
    public void tunnelPartsTakeTheirLengthsFromTheRecycleCounters() {
        PlayScreen screen = harness.startRun(3, 1, 2);
        TunnelObstacle pair = GameHarness.<Array<TunnelObstacle>>field(screen, "tunnelPairs").get(0);
        TunnelPart top = pair.getTopPart();
        TunnelPart bottom = pair.getBottomPart();
        // Even indexes recycle the top part and odd ones the bottom. The top always comes back
        // 1050 wide, while the bottom is 1050 on its first recycle and 350 on its second and
        // third; each part lands at x 1400.
        float[] expected = {1050, 1050, 1050, 350, 1050, 350};
        for (int i = 0; i < expected.length; i++) {
            TunnelPart part = i % 2 == 0 ? top : bottom;
            part.setX(-2000);
            pair.update();
            assertEquals("recycle " + i, expected[i], part.getWidth(), 0.01f);
            assertEquals(1400f, part.getX(), 0.01f);
            assertEquals(expected[i], part.getBounds().q, 0.01f);
        }
        assertSame(harness.game.getAssets().getTexture("images/tunnel.png"), GameHarness.field(bottom, "texture"));
        assertEquals(top.getY() - bottom.getY(com.badlogic.gdx.utils.Align.top), core.Game.tunnelGap, 0.01f);
    }

    @Test
    public void tunnelsScoreEverySecondPass() {
        PlayScreen screen = harness.startRun(3, 1, 2);
        TunnelObstacle pair = GameHarness.<Array<TunnelObstacle>>field(screen, "tunnelPairs").get(0);
        app.game2.Player player = GameHarness.field(screen, "player");
        // Both parts sit 50 left of the player, far above and below it. passedObstacle is cleared
        // between frames so the next pass can count, and only the first and third passes add a
        // point.
        pair.getTopPart().setPosition(player.getX() - 50, 2000);
        pair.getBottomPart().setPosition(player.getX() - 50, -3000);
        harness.flyAt(player, 640);
        assertEquals(1, screen.score);
        screen.passedObstacle = false;
        harness.flyAt(player, 640);
        assertEquals(1, screen.score);
        screen.passedObstacle = false;
        harness.flyAt(player, 640);
        assertEquals(2, screen.score);
    }
}
