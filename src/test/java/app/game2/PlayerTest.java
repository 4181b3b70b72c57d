/*
 * Starts a run, sets the screen's score by hand and calls clampToLimit to see at which scores the
 * player's gravity.p changes, and whether resetFall restores it.
 */
package app.game2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import core.GameHarness;
import play.PlayScreen;

public class PlayerTest {

    @Test
    public void gravityIsClampedOnlyAtItsScoresUntilTheFallIsReset() {
        GameHarness harness = new GameHarness();
        PlayScreen screen = harness.startRun(1, 2, 3);
        Player player = GameHarness.field(screen, "player");
        r1.n_2 gravity = GameHarness.field(player, "gravity");
        screen.score = 76;
        player.clampToLimit();
        assertEquals(-1850f, gravity.p, 0.01f);
        screen.score = 75;
        player.clampToLimit();
        assertEquals(-5000f, gravity.p, 0.01f);
        screen.score = 78;
        player.clampToLimit();
        assertEquals(-6000f, gravity.p, 0.01f);
        // Trace: score 76 gives -1850, 75 gives -5000 and 78 gives -6000; after resetFall, a score
        // of 81 leaves -1850 in place.
        player.resetFall();
        assertEquals(-1850f, gravity.p, 0.01f);
        screen.score = 81;
        player.clampToLimit();
        assertEquals(-1850f, gravity.p, 0.01f);
    }
}
