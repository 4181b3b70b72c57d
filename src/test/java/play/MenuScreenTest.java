/*
 * Boots the game to its menu before each test, then presses menu buttons or releases BACK on the
 * stage. The tests check screen changes, the quit dialog, the settings panel and the calls that
 * reach the spied DesktopServices. A dialog counts as shown when its button lies inside the
 * screen, because hidden buttons are still found on the stage. Tests that swap Gdx.app for a spy
 * rely on restoreApp to put the real one back.
 */
package play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import core.Game;
import core.GameHarness;
import game.birds.GameAssets;

public class MenuScreenTest {

    private GameHarness harness;
    private Application realApp;

    @Before
    public void start() {
        harness = new GameHarness();
        realApp = Gdx.app;
    }

    @After
    public void restoreApp() {
        Gdx.app = realApp;
    }

    /**
     * Only the actor's bottom-left corner, in stage coordinates, is tested against the game's
     * screen size.
     */
    private boolean onScreen(Actor actor) {
        float y = actor.localToStageCoordinates(new com.badlogic.gdx.math.Vector2()).y;
        float x = actor.localToStageCoordinates(new com.badlogic.gdx.math.Vector2()).x;
        return x >= 0 && x < harness.game.screenWidth && y >= 0 && y < harness.game.screenHeight;
    }

    @Test
    public void startShowsTheLogoThenTheMenu() {
        // boot installs a fresh KeepingInput, so harness.find and stage below look at this second
        // game's stage. That game starts on LoadingScreen and is rendered until it reaches the
        // menu or 20 seconds pass.
        GameHarness.boot();
        Game game = new Game(harness.services, harness.services);
        game.create();
        assertTrue(game.getScreen() instanceof LoadingScreen);
        long end = System.currentTimeMillis() + 20000;
        while (!(game.getScreen() instanceof MenuScreen) && System.currentTimeMillis() < end) {
            game.render();
        }
        assertTrue(game.getScreen() instanceof MenuScreen);
        assertSame(game.getScreen(), Game.menuScreen);
        for (String button : new String[] {"btPlay", "btRate", "btLeaderboard", "btSettings", "btBack"}) {
            assertTrue(button, onScreen(harness.find(button)));
        }
        assertTrue(harness.stage().getActors().size > 5);
    }

    @Test
    public void playOpensThePlayScreen() {
        harness.press("btPlay");
        assertTrue(harness.game.getScreen() instanceof PlayScreen);
        assertSame(harness.game.getScreen(), harness.game.playScreen);
        // Three frames are run before checking for the bird button, the tap text and the player on
        // the stage.
        harness.frames(3);
        assertNotNull(harness.find("btChooseBird"));
        com.badlogic.gdx.scenes.scene2d.ui.Label tap = GameHarness.field(harness.game.playScreen, "tapToPlayText");
        assertEquals("Tap To Play!", tap.getText().toString());
        assertNotNull(tap.getStage());
        assertTrue(((app.game2.Player) GameHarness.field(harness.game.playScreen, "player")).getStage() != null);
    }

    @Test
    public void backButtonAndBackKeyToggleTheQuitDialog() {
        Actor yes = harness.find("btYes");
        assertFalse(onScreen(yes));
        harness.press("btBack");
        assertTrue(onScreen(yes));
        // This is checked right after the first press, when the overlay has been requested exactly
        // once.
        verify(harness.services).showQuitOverlay();
        harness.press("btBack");
        assertFalse(onScreen(yes));
        harness.press("btBack");
        assertTrue(onScreen(yes));

        // Releasing BACK toggles the same dialog: it is open after three presses, so it closes,
        // opens and closes again, and it is then opened once more for btNo to close.
        harness.stage().keyUp(Input.Keys.BACK);
        assertFalse(onScreen(yes));
        harness.stage().keyUp(Input.Keys.BACK);
        assertTrue(onScreen(yes));
        harness.stage().keyUp(Input.Keys.BACK);
        assertFalse(onScreen(yes));

        harness.stage().keyUp(Input.Keys.BACK);
        harness.press("btNo");
        assertFalse(onScreen(yes));
    }

    @Test
    public void yesQuitsTheProgram() {
        // Gdx.app becomes a spy so that the exit call made by btYes can be verified.
        Gdx.app = spy(realApp);
        harness.press("btBack");
        harness.press("btYes");
        verify(Gdx.app).exit();
    }

    @Test
    public void backReleasedFromThePlayScreenIsSwallowedOnce() {
        Actor yes = harness.find("btYes");
        // The flag makes the menu ignore one BACK release and clears it, so only the second
        // release opens the dialog.
        harness.game.skipNextBackKey = true;
        harness.stage().keyUp(Input.Keys.BACK);
        assertFalse(onScreen(yes));
        assertFalse(harness.game.skipNextBackKey);
        harness.stage().keyUp(Input.Keys.BACK);
        assertTrue(onScreen(yes));
    }

    @Test
    public void rateReachesThePlatform() {
        harness.press("btRate");
        verify(harness.services).rateApp();
    }

    @Test
    public void leaderboardSignsInOnAndroidThenShowsTheBoard() {
        // On the headless type the button calls neither service. Once getType reports Android, the
        // first press signs in and the second shows the board.
        harness.press("btLeaderboard");
        verify(harness.services, never()).signIn();
        verify(harness.services, never()).showLeaderboard();

        Gdx.app = spy(realApp);
        when(Gdx.app.getType()).thenReturn(Application.ApplicationType.Android);
        harness.press("btLeaderboard");
        verify(harness.services).signIn();
        verify(harness.services, never()).showLeaderboard();
        harness.press("btLeaderboard");
        verify(harness.services).showLeaderboard();
    }

    @Test
    public void settingsSwitchesShowChangeAndApplyTheSavedChoice() {
        GameAssets assets = harness.game.getAssets();
        Music music = mock(Music.class);
        Sound click = mock(Sound.class);
        // The music and click sound are mocks, and sound starts off both in the saved data and in
        // the assets, so clicks from settings presses can be counted.
        assets.mus_Music = music;
        assets.soundClick = click;
        harness.game.getSavedDataManager().getInstance().setVolumeOn(false);
        assets.soundEnabled = false;

        MenuScreen menu = (MenuScreen) harness.game.getScreen();
        harness.press("btSettings");
        assertTrue(menu.settingsOpen);
        assertTrue(onScreen(menu.exitBackground));
        assertTrue(onScreen(harness.find("btMusicOn")));
        assertNotNull(harness.find("btSoundOff"));

        // Music is stubbed as playing, so turning it off should stop it; it is stubbed as stopped
        // before being turned back on, so play is expected.
        when(music.isPlaying()).thenReturn(true);
        harness.press("btMusicOn");
        assertFalse(harness.game.getSavedDataManager().getInstance().isMusicOn());
        assertFalse(assets.musicEnabled);
        verify(music).stop();
        when(music.isPlaying()).thenReturn(false);
        harness.press("btMusicOff");
        assertTrue(harness.game.getSavedDataManager().getInstance().isMusicOn());
        verify(music).play();

        // The press that turns sound on plays no click and the press that turns it off plays one,
        // so the click follows the sound setting from before the press.
        harness.press("btSoundOff");
        assertTrue(assets.soundEnabled);
        assertTrue(harness.game.getSavedDataManager().getInstance().isVolumeOn());
        verify(click, never()).play();
        harness.press("btSoundOn");
        assertFalse(assets.soundEnabled);
        verify(click).play();

        // While settings are open, BACK does not open the quit dialog; after btClose it does.
        harness.stage().keyUp(Input.Keys.BACK);
        assertFalse(onScreen(harness.find("btYes")));
        harness.press("btClose");
        assertFalse(menu.settingsOpen);
        assertFalse(onScreen(menu.exitBackground));
        harness.stage().keyUp(Input.Keys.BACK);
        assertTrue(onScreen(harness.find("btYes")));
    }
}
