/*
 * Reaches BirdSelectScreen through the menu's play and bird buttons. The tests check which bird
 * animation the next run gets, and how the medal count decides whether a locked bird's unlock
 * dialog opens and what unlocking costs. The medals are read from SavedDataManager.
 */
package play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;

import org.junit.Test;

import app.game.SavedDataManager;
import app.game2.Player;
import core.GameHarness;

public class BirdSelectScreenTest {

    private final GameHarness harness = new GameHarness();
    private final SavedDataManager saved = harness.game.getSavedDataManager().getInstance();

    private void openSelection() {
        harness.press("btPlay");
        harness.press("btChooseBird");
        assertTrue(harness.game.getScreen() instanceof BirdSelectScreen);
    }

    /**
     * Reads the animation held in the run player's frames field, which only works once the screen
     * has switched to PlayScreen.
     */
    private Animation<TextureRegion> birdOfTheRun() {
        assertTrue(harness.game.getScreen() instanceof PlayScreen);
        Player player = GameHarness.field(harness.game.playScreen, "player");
        return GameHarness.field(player, "frames");
    }

    @Test
    public void anUnlockedBirdStartsARunWithItsAnimation() {
        saved.unlockBird3();
        openSelection();
        harness.press("btChooseBird3");
        assertSame(harness.game.getAssets().bird3, birdOfTheRun());
        assertEquals("bird7", ((com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion) birdOfTheRun().getKeyFrame(0)).name);
    }

    @Test
    public void birdOneIsAlwaysFree() {
        // Bird type 4 is set first, so the test shows that choosing bird 1 replaces an earlier
        // type.
        harness.game.getAssets().setBirdType(4);
        openSelection();
        harness.press("btChooseBird1");
        assertSame(harness.game.getAssets().bird1, birdOfTheRun());
    }

    @Test
    public void enoughMedalsUnlockABirdForItsPrice() {
        // The assertions fix the rate: 35 calls less the 1000 shown in tableUnlock1000 leave 50,
        // so each call adds 30, which the cancel test confirms with 20 calls giving 600.
        for (int i = 0; i < 35; i++) {
            saved.addBonusMedals();
        }
        openSelection();
        Stage birds = harness.stage();
        harness.press("btChooseBird3Lock");
        // An affordable locked bird opens its dialog on a new stage.
        assertTrue(harness.stage() != birds);
        assertNotNull(harness.find("tableUnlock1000"));
        harness.press("btUnlock");
        assertEquals(50, saved.getMedalCount());
        assertTrue(saved.isBird3Unlocked());
        assertTrue(harness.game.getScreen() instanceof BirdSelectScreen);
        assertNotNull(harness.find("btChooseBird3"));
        assertNull(harness.find("btChooseBird3Lock"));
    }

    @Test
    public void tooFewMedalsDoNothing() {
        // 17 calls give 510 medals, under 1000, so bird 3's lock leaves the stage unchanged while
        // bird 2's lock still opens a dialog.
        for (int i = 0; i < 17; i++) {
            saved.addBonusMedals();
        }
        openSelection();
        Stage birds = harness.stage();
        harness.press("btChooseBird3Lock");
        assertSame(birds, harness.stage());
        harness.press("btChooseBird2Lock");
        assertTrue(harness.stage() != birds);
    }

    @Test
    public void cancelClosesTheDialogAndALockedBirdOpensItAgain() {
        for (int i = 0; i < 20; i++) {
            saved.addBonusMedals();
        }
        openSelection();
        Stage birds = harness.stage();
        harness.press("btChooseBird2Lock");
        harness.press("btCancel");
        // Cancel returns to the selection stage without taking any medals.
        assertSame(birds, harness.stage());
        assertEquals(600, saved.getMedalCount());
        harness.press("btChooseBird2Lock");
        harness.press("btUnlock");
        assertTrue(saved.isBird2Unlocked());
    }

    @Test
    public void backButtonAndBackKeyGoToThePlayScreen() {
        openSelection();
        harness.press("btBackUnlock");
        assertTrue(harness.game.getScreen() instanceof PlayScreen);
        harness.press("btChooseBird");
        // After going back, btChooseBird reopens the selection, and releasing BACK on that stage
        // also returns to the play screen.
        harness.stage().keyUp(Input.Keys.BACK);
        assertTrue(harness.game.getScreen() instanceof PlayScreen);
    }
}
