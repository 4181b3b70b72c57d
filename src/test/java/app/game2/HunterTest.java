/*
 * Drives a Hunter and a FanBlade directly on the harness game, without starting a run, to check
 * patrol's rule for velocity.o and that dead actors which start moving leave r1.n_2.s.o at 0.
 */
package app.game2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import core.GameHarness;

public class HunterTest {

    private final GameHarness harness = new GameHarness();

    @Test
    public void patrolTakesTheLeftwardSpeedOffOncePastTheLeftEdge() {
        Hunter hunter = new Hunter(harness.game);
        hunter.bounceLeft();
        hunter.setPosition(0, 0);
        hunter.patrol();
        assertEquals(-320f, hunter.velocity.o, 0f);
        // Placing the hunter at minus its width minus one puts its right edge one unit left of x
        // 0, and patrol then takes velocity.o from -320 to 0.
        hunter.setPosition(-hunter.getWidth() - 1, 0);
        hunter.patrol();
        assertEquals(0f, hunter.velocity.o, 0f);
    }

    @Test
    public void deadActorsStartingToMoveLeaveTheSharedZeroVectorAtZero() {
        Hunter hunter = new Hunter(harness.game);
        hunter.setState(Hunter.HunterState.dead);
        hunter.act(0.1f);
        hunter.bounceLeft();
        assertEquals(0f, r1.n_2.s.o, 0f);
        FanBlade blade = new FanBlade(harness.game);
        blade.setState(FanBlade.BladeState.dead);
        blade.act(0.1f);
        blade.startMovingRight();
        assertEquals(0f, r1.n_2.s.o, 0f);
    }
}
