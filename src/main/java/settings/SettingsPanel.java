/*
 * Builds the menu's settings panel as a 720 by 1280 group whose children are placed in that fixed
 * frame: a background, music and sound switches, and a close button. Each switch flips the saved
 * setting, mirrors it onto GameAssets and then redraws both switches from the saved values. open()
 * and close() only move the panel and the menu's exitBackground between their on-screen and parked
 * positions; close() also clears the menu's settingsOpen flag.
 */
package settings;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import app.game.SavedDataManager;

import core.Game;

import game.birds.GameAssets;

import play.MenuScreen;

/**
 * The menu's settings: music and sound switches that show and save the player's choice, and a
 * close button. It lies above the screen until open() brings it and the menu's exit background
 * into view; closing puts both back and lets the menu take BACK again.
 */
public class SettingsPanel extends Group {

    private final Game game;
    private final MenuScreen menu;
    private final GameAssets assets;
    private final SavedDataManager saved;
    private final Image musicButton;
    private final Image soundButton;

    public SettingsPanel(Game game, MenuScreen menu) {
        this.game = game;
        this.menu = menu;
        this.assets = game.getAssets();
        this.saved = game.getSavedDataManager();
        // The group's own frame matches the 720 by 1280 design size, so the child coordinates
        // below are in that frame and the background at 360, 640 sits at its centre.
        setSize(720f, 1280f);
        setOrigin(Align.center);
        // Parks the panel with its centre half a screen height above the top edge, the same spot
        // close() returns it to.
        setPosition(game.screenWidth / 2f, game.screenHeight * 1.5f, Align.center);

        Image background = new Image(assets.getTexture("images/settingsSmallBg.png"));
        background.setSize(600f, 500f);
        background.setPosition(360f, 640f, Align.center);
        addActor(background);

        musicButton = addButton(new Image(assets.atlas.findRegion("btMusicOn")), 240f, new Runnable() {
            @Override
            public void run() {
                // Saves the flipped choice before refreshOptions runs, because refreshOptions
                // reads the saved values, not these locals.
                boolean on = !saved.getInstance().isMusicOn();
                saved.getInstance().setMusicOn(on);
                assets.musicEnabled = on;
                if (on) {
                    assets.playMusic();
                } else {
                    // Turning music off stops it; turning it on starts playback at once, after
                    // musicEnabled is set.
                    assets.stopMusic();
                }
                refreshOptions();
            }
        });
        soundButton = addButton(new Image(assets.atlas.findRegion("btSoundOn")), 480f, new Runnable() {
            @Override
            public void run() {
                // Sound only changes the soundEnabled flag; nothing is played or stopped here.
                boolean on = !saved.getInstance().isVolumeOn();
                saved.getInstance().setVolumeOn(on);
                assets.soundEnabled = on;
                refreshOptions();
            }
        });
        Image closeButton = addButton(new Image(assets.atlas.findRegion("btClose")), 600f, new Runnable() {
            @Override
            public void run() {
                close();
            }
        });
        // The background, 600 by 500 centred at 360, 640, spans x 60 to 660 and y 390 to 890, so a
        // 90 pixel button centred at 640, 870 lands on its top-right corner, replacing the row
        // position addButton gave it.
        closeButton.setSize(90f, 90f);
        closeButton.setPosition(640f, 870f, Align.center);
    }

    /**
     * Sizes the button to 127 pixels and centres it at x on the row at y 620; the listener darkens
     * it on touch and restores it when the pointer leaves.
     */
    private Image addButton(final Image button, float x, final Runnable onClick) {
        button.setSize(127f, 127f);
        button.setPosition(x, 620f, Align.center);
        button.addListener(new ClickListener() {
            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                super.exit(event, x, y, pointer, toActor);
                game.setButtonPressed(button, false);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int b) {
                game.setButtonPressed(button, true);
                // Returning the ClickListener's own result lets it track this press, which it
                // needs to fire clicked on release.
                return super.touchDown(event, x, y, pointer, b);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The click sound plays before the action runs, so for the sound switch it follows
                // the setting in effect before the toggle.
                assets.playClick();
                onClick.run();
            }
        });
        addActor(button);
        return button;
    }

    /** Shows the saved music and sound choices on the switches. */
    public void refreshOptions() {
        boolean music = saved.getInstance().isMusicOn();
        boolean sound = saved.getInstance().isVolumeOn();
        musicButton.setDrawable(new TextureRegionDrawable(assets.atlas.findRegion(music ? "btMusicOn" : "btMusicOff")));
        soundButton.setDrawable(new TextureRegionDrawable(assets.atlas.findRegion(sound ? "btSoundOn" : "btSoundOff")));
    }

    public void open() {
        // Brings the menu's exit background down to the screen origin behind the panel; close()
        // sends it back up by one screen height.
        menu.exitBackground.setPosition(0, 0);
        setPosition(game.screenWidth / 2f, game.screenHeight / 2f, Align.center);
    }

    private void close() {
        menu.exitBackground.setPosition(0, game.screenHeight);
        setPosition(game.screenWidth / 2f, game.screenHeight * 1.5f, Align.center);
        menu.settingsOpen = false;
    }
}
