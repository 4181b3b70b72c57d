/*
 * Checks the play screen by driving the game through GameHarness, one frame at a time. It covers
 * the first tap and jumping, scoring and medals, stage switches by score, the boost stage, the
 * path from a crash through the interstitial to the game over table, the win at 100, the back key,
 * the reward video and the pipe layouts from the level generator. Private fields are read by name
 * through GameHarness.field, so renaming player, actorGroup, pipePairs, gravity or bestScoreText
 * breaks these tests. Buttons are found and pressed by actor name, and calls on services are
 * checked with Mockito.
 */
package play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import org.junit.Test;

import app.game.LevelGenerator;
import app.game2.Player;
import core.Game;
import core.GameHarness;
import game.obstacles.PipeConfig;
import game.obstacles.PipeObstacle;

public class PlayScreenTest {

    /**
     * JUnit 4 makes a new test instance for each test method, so every test starts with a fresh
     * harness and game.
     */
    private final GameHarness harness = new GameHarness();

    /**
     * Tests only the actor's local origin, converted to stage coordinates, against the vertical
     * range [0, screenHeight). A table that has slid on screen passes even if its top edge is
     * still off screen.
     */
    private boolean inView(Actor actor) {
        float y = actor.localToStageCoordinates(new com.badlogic.gdx.math.Vector2()).y;
        return y >= 0 && y < harness.game.screenHeight;
    }

    /** Runs frames until the interstitial's timer has fired and the game over table is in. */
    private void waitForTable() throws InterruptedException {
        // This is a real wall-clock sleep, not simulated frames; the 150 frames that follow let
        // the table's actions finish. A bare verify expects exactly one showInterstitial call, so
        // a second ad by this point fails it.
        Thread.sleep(1600);
        harness.frames(150);
        verify(harness.services).showInterstitial();
    }

    @Test
    public void theFirstTapStartsTheRunAndEveryTapJumps() {
        harness.press("btPlay");
        harness.frames(5);
        PlayScreen screen = harness.game.playScreen;
        Player player = GameHarness.field(screen, "player");
        assertEquals(Player.PlayerState.PREGAME, player.getState());
        assertNotNull(harness.find("btVideoReward"));

        // The first tap only starts the run; the later touchDown checks that taps after the start
        // make the player jump.
        harness.tap(harness.stage().getActors().get(0));
        float start = player.getY();
        harness.frames(10);
        assertEquals(Player.PlayerState.ALIVE, player.getState());
        assertTrue(player.getY() > start);
        harness.frames(30);
        float falling = player.getY();
        GameHarness.input.processor.touchDown(5, 5, 0, 0);
        harness.frames(5);
        assertTrue(player.getY() > falling);
    }

    @Test
    public void passingAPipeGivesAPointAndAMedal() {
        // The three arguments set the order of the first three stages: the stage test's
        // startRun(2, 3, 1) gives mode 2, then 3 at score 25 and 1 at score 50.
        PlayScreen screen = harness.startRun(1, 2, 3);
        Player player = GameHarness.field(screen, "player");
        // Each step aims the player at the middle of the next pipe's gap, (top + bottom) / 2. The
        // loop ends at the first point, and its cap of 600 steps keeps a broken run from hanging.
        for (int i = 0; i < 600 && screen.score == 0; i++) {
            PipeConfig next = screen.pipeConfigs.get(screen.passCount);
            harness.flyAt(player, (next.getTop() + next.getBottom()) / 2f);
        }
        assertEquals(1, screen.score);
        assertEquals(1, screen.passCount);
        assertEquals(1, harness.game.getSavedDataManager().getInstance().getMedalCount());
        assertTrue(player.getState() == Player.PlayerState.ALIVE);
    }

    @Test
    public void stagesSwitchAtTheirScoresAndTheOldMapLeavesOnePointLater() {
        PlayScreen screen = harness.startRun(2, 3, 1);
        Group actors = GameHarness.field(screen, "actorGroup");
        Array<PipeObstacle> pipes = GameHarness.field(screen, "pipePairs");
        assertEquals(2, screen.getCurrentMode());
        // The score is set directly, and one frame lets the screen react to it.
        screen.score = 25;
        harness.frame();
        assertEquals(3, screen.getCurrentMode());
        screen.score = 50;
        harness.frame();
        assertEquals(1, screen.getCurrentMode());
        // After the switch at 50, the first pipe is still attached to actorGroup. It is detached
        // (its parent is null) only at 76, one point after the switch at 75.
        assertSame(actors, pipes.get(0).getTopPipe().getParent());
        screen.score = 75;
        harness.frame();
        assertEquals(4, screen.getCurrentMode());
        screen.score = 76;
        harness.frame();
        assertEquals(null, pipes.get(0).getTopPipe().getParent());
        screen.score = 99;
        harness.frame();
        assertEquals(5, screen.getCurrentMode());
    }

    @Test
    public void theScoreTractionStagePullsOnceItsGroundIsIn() {
        PlayScreen screen = harness.startRun(1, 2, 3);
        // The sound is swapped in before the score reaches 75, so verify can see the warning play
        // when the stage starts.
        Sound warning = mock(Sound.class);
        harness.game.getAssets().soundWarning = warning;
        Player player = GameHarness.field(screen, "player");
        screen.score = 75;
        harness.flyAt(player, 640);
        verify(warning).play();
        assertFalse(screen.boosted);
        // The boost starts only after these 150 further steps, not on the frame the warning plays.
        for (int i = 0; i < 150; i++) {
            harness.flyAt(player, 640);
        }
        assertTrue(screen.boosted);
        // Gravity is an r1.n_2, whose p holds the y part.
        r1.n_2 gravity = GameHarness.field(player, "gravity");
        assertEquals(-5000f, gravity.p, 0.01f);
    }

    @Test
    public void aCrashLeadsThroughTheInterstitialToTheGameOverTable() throws InterruptedException {
        PlayScreen screen = harness.startRun(1, 2, 3);
        Player player = GameHarness.field(screen, "player");
        // Nothing taps for 200 frames, so the player falls and dies.
        harness.frames(200);
        assertEquals(Player.PlayerState.DEAD, player.getState());
        Actor home = harness.find("btHome");
        assertFalse(inView(home));
        waitForTable();
        assertTrue(inView(home));
        assertTrue(inView(harness.find("btRestart")));

        harness.press("btRestart");
        assertTrue(harness.game.getScreen() instanceof PlayScreen);
        assertTrue(harness.game.playScreen != screen);
    }

    @Test
    public void homeShowsAnInterstitialThenTheMenu() throws InterruptedException {
        harness.startRun(1, 2, 3);
        harness.frames(200);
        waitForTable();
        harness.press("btHome");
        // The first interstitial came from the crash in waitForTable; the second comes from
        // pressing home.
        verify(harness.services, org.mockito.Mockito.times(2)).showInterstitial();
        harness.frames(2);
        assertTrue(harness.game.getScreen() instanceof MenuScreen);
    }

    @Test
    public void passingTheHunterAtNinetyNineWinsAndSavesTheBest() {
        PlayScreen screen = harness.startRun(1, 2, 3);
        Player player = GameHarness.field(screen, "player");
        // 99 is set by hand, and flying at height 1000 carries the player past the last obstacle
        // for point 100.
        screen.score = 99;
        for (int i = 0; i < 400 && screen.score < 100; i++) {
            harness.flyAt(player, 1000);
        }
        assertEquals(100, screen.score);
        // These frames let the win be saved and reported before the best score and
        // reportScore(100) are checked.
        harness.frames(150);
        assertEquals(100, harness.game.getSavedDataManager().getInstance().getBestScore());
        verify(harness.services).reportScore(100);
        assertTrue(inView(harness.find("btHome")));
        assertTrue(inView(harness.find("btLeaderboard")));
    }

    @Test
    public void backDuringPlayReturnsToTheMenuWithoutTheQuitDialog() {
        harness.startRun(1, 2, 3);
        harness.frames(3);
        // Back is held for exactly one frame. The keyUp afterwards checks that its release on the
        // menu does not bring up the quit dialog's btYes.
        GameHarness.input.backHeld = true;
        harness.frame();
        GameHarness.input.backHeld = false;
        assertTrue(harness.game.getScreen() instanceof MenuScreen);
        harness.stage().keyUp(com.badlogic.gdx.Input.Keys.BACK);
        assertFalse(inView(harness.find("btYes")));
    }

    @Test
    public void theRewardVideoAddsThirtyMedals() {
        harness.press("btPlay");
        harness.frames(2);
        // The point sound is mocked so that verify can see the reward play it once.
        Sound point = mock(Sound.class);
        harness.game.getAssets().soundPoint = point;
        harness.press("btVideoReward");
        harness.frame();
        assertEquals(30, harness.game.getSavedDataManager().getInstance().getMedalCount());
        com.badlogic.gdx.scenes.scene2d.ui.Label medals = GameHarness.field(harness.game.playScreen, "bestScoreText");
        assertEquals("30", medals.getText().toString());
        verify(point).play();
    }

    @Test
    public void noRewardButtonWithoutAReadyReward() {
        // This must be set before pressing play, because the screen decides whether to build the
        // reward button when it is created.
        harness.services.rewardReady = false;
        harness.press("btPlay");
        assertEquals(null, harness.find("btVideoReward"));
        verify(harness.services, never()).showRewardVideo();
    }

    @Test
    public void everyPipeTypeClosesToATwoRowGapInsideTheField() {
        LevelGenerator levels = harness.game.getLevelGenerator();
        Array<PipeConfig> configs = levels.generateObstacles();
        // Each call to generateObstacles must give 25 configs.
        assertEquals(25, configs.size);
        for (PipeConfig config : configs) {
            // The lower pipe's top is one cell above gridOffsetY plus topY, and the upper pipe's
            // bottom is seven cells above it plus bottomY. The difference is 6 cells plus (bottomY
            // − topY), so a gap of 2 cells needs bottomY − topY = −4 cells.
            float lowerTop = Game.gridOffsetY + Game.gridCellHeight + config.getTopY();
            float upperBottom = Game.gridOffsetY + Game.gridCellHeight * 7 + config.getBottomY();
            assertEquals(2 * Game.gridCellHeight, upperBottom - lowerTop, 0.01f);
            assertEquals(lowerTop, config.getTop(), 0.01f);
            assertEquals(upperBottom, config.getBottom(), 0.01f);
            // The gap must lie strictly between the ground and the top of the background.
            assertTrue(lowerTop > Game.groundY && upperBottom < Game.groundY + Game.backgroundHeight);
        }
    }
}
