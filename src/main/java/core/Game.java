package core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.game.LevelGenerator;
import app.game.SavedDataManager;
import app.game.ScreenConfig;

import game.birds.GameAssets;

import play.LoadingScreen;
import play.MenuScreen;
import play.PlayScreen;

import services.AndroidServices;
import services.IosServices;

/**
 * Holds the shared services and sizes, and moves between the screens. The world is 720 wide and
 * as high as the window's aspect gives; the play field lies between groundY and groundY +
 * backgroundHeight, and its statics are set in create().
 */
public class Game extends com.badlogic.gdx.Game {

    public static MenuScreen menuScreen;
    /** What handleAdResult does once an interstitial closes: 1 game over table, 2 the menu. */
    public static int adAction;

    public static float safeAreaTop;
    public static float safeAreaBottom;
    public static float groundY;
    public static float backgroundWidth;
    public static float backgroundHeight;
    public static float deathOffset;
    // Gap centres are y values: the LevelGenerator draws them between playAreaX and playAreaX +
    // playAreaWidth, edgeMargin in from either end.
    public static float playAreaX;
    public static float playAreaWidth;
    public static float edgeMargin;
    // The pipe grid: rows gridCellHeight apart from gridOffsetY; a closing pipe moves gridUnit a step.
    public static float gridUnit;
    public static float gridOffsetY;
    public static float gridCellHeight;
    public static float fanGap;
    public static float tunnelGap;

    public float screenWidth;
    public float screenHeight;
    public float scale;
    public float birdX;
    public PlayScreen playScreen;
    public boolean menuShownBefore;
    /** Set when BACK leaves the play screen, so the menu swallows that key's release. */
    public boolean skipNextBackKey;

    private final IosServices iosServices;
    private final AndroidServices androidServices;
    private AssetManager assetManager;
    private ScreenConfig screenConfig;
    private LevelGenerator levelGenerator;
    private SavedDataManager savedDataManager;
    private GameAssets assets;

    public Game(IosServices iosServices, AndroidServices androidServices) {
        this.iosServices = iosServices;
        this.androidServices = androidServices;
    }

    @Override
    public void create() {
        screenWidth = 720f;
        screenHeight = screenWidth * Gdx.graphics.getHeight() / Gdx.graphics.getWidth();
        scale = Math.min(1f, screenHeight / 1280f);
        birdX = (screenWidth - 720f) / 2f;

        backgroundWidth = screenWidth;
        backgroundHeight = 1000f * scale;
        groundY = (screenHeight - backgroundHeight) / 2f;
        deathOffset = backgroundHeight;
        playAreaX = groundY + 100f * scale;
        playAreaWidth = 800f * scale;
        edgeMargin = 280f * scale;
        gridOffsetY = playAreaX;
        gridCellHeight = 100f * scale;
        gridUnit = gridCellHeight;
        fanGap = 420f * scale;
        tunnelGap = 400f * scale;

        assetManager = new AssetManager();
        screenConfig = new ScreenConfig();
        levelGenerator = new LevelGenerator(this);
        savedDataManager = new SavedDataManager(iosServices);
        assets = new GameAssets(this);
        setScreen(new LoadingScreen(this));
    }

    /** Called by the loading screen once every asset is in: applies the saved settings and opens the menu. */
    public void onAssetsLoaded() {
        assets.load();
        assets.musicEnabled = savedDataManager.getInstance().isMusicOn();
        assets.soundEnabled = savedDataManager.getInstance().isVolumeOn();
        setScreen(new MenuScreen(this, iosServices));
    }

    /** Gives a pressed button a darker look, and its own colours back on release. */
    public void setButtonPressed(Image button, boolean pressed) {
        button.setColor(pressed ? Color.GRAY : Color.WHITE);
    }

    public void enterMenuState() {
        assets.playMusic();
    }

    public void leaveMenuState() {
        pauseMusic();
    }

    /** The music pauses while an ad plays. */
    public void prepareAd() {
        pauseMusic();
    }

    /** Brings the music back after an ad. */
    public void refreshAd() {
        assets.playMusic();
    }

    public void pauseMusic() {
        if (assets.mus_Music != null) {
            assets.mus_Music.pause();
        }
    }

    public AssetManager getAssetManager() {
        return assetManager;
    }

    public GameAssets getAssets() {
        return assets;
    }

    public ScreenConfig getScreenConfig() {
        return screenConfig;
    }

    public LevelGenerator getLevelGenerator() {
        return levelGenerator;
    }

    public SavedDataManager getSavedDataManager() {
        return savedDataManager;
    }

    public IosServices getIosServices() {
        return iosServices;
    }

    public AndroidServices getAndroidServices() {
        return androidServices;
    }
}
