/*
 * Shows a full-screen launcher image while the game's shared asset manager loads the fonts, music,
 * sounds, texture atlas and textures the later screens use. The constructor loads the logo texture
 * directly, not through the asset manager, and puts it on a stretch-viewport stage. show() only
 * queues the assets, and render() moves the loading forward a little each frame while easing a
 * progress value toward the manager's own progress. Once that value is exactly 1 at the start of a
 * frame, game.onAssetsLoaded() is called. Resources are freed by releaseResources(), not by
 * dispose().
 */
package play;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import core.Game;

public class LoadingScreen implements Screen {

    private Game game;
    Viewport viewport;
    private Stage stage;

    /**
     * Smoothed loading progress from 0 to 1; it is only set to exactly 1 when the asset manager
     * reports it has finished.
     */
    private float progress;
    private Image logo;

    // Texture cho logo
    Texture launcherTexture;

    public LoadingScreen(Game game) {
        this.game = game;

        // Must run after game is set and before the Stage is built, because it reads
        // game.screenWidth/height and creates the logo the stage receives.
        loadLogo();

        // Viewport và Stage
        viewport = new StretchViewport(game.screenWidth, game.screenHeight);
        // The anonymous Stage subclass only logs key releases and then hands them to the normal
        // stage handling.
        stage = new Stage(viewport) {
            @Override
            public boolean keyUp(int keycode) {
                Gdx.app.log("DebugKey", " __  keyUp  __");
                return super.keyUp(keycode);
            }
        };

        // Thêm logo vào stage
        stage.addActor(logo);

        progress = 0f;
    }

    /**
     * The texture is created here rather than queued in the asset manager, so the logo can be
     * drawn before any queued asset has loaded; releaseResources() must dispose it.
     */
    private void loadLogo() {
        // Load ảnh logo
        launcherTexture = new Texture(Gdx.files.internal("images/launcher.png"));
        // Linear filtering keeps the image smooth when it is stretched to the screen size below.
        launcherTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        logo = new Image(launcherTexture);

        // Thiết lập logo occupy toàn màn hình
        logo.setBounds(0, 0, game.screenWidth, game.screenHeight);
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void show() {
        // Clearing first unloads whatever the manager still holds, so each show() starts from an
        // empty queue; the load calls below only queue work, and nothing is read from disk until
        // update() runs in render().
        game.getAssetManager().clear();

        // Load fontgame
        game.getAssetManager().load("fonts/font.fnt", BitmapFont.class);
        game.getAssetManager().load("fonts/FontTime.fnt", BitmapFont.class);
        game.getAssetManager().load("fonts/FontScore.fnt", BitmapFont.class);
        game.getAssetManager().load("fonts/FontTime321.fnt", BitmapFont.class);
        game.getAssetManager().load("fonts/Number_UTMEricssonCapital72.fnt", BitmapFont.class);
        game.getAssetManager().load("fonts/ABC.fnt", BitmapFont.class);

        // load soundgame
        game.getAssetManager().load("sounds/musicbg.mp3", Music.class);
        game.getAssetManager().load("sounds/click.mp3", Sound.class);
        game.getAssetManager().load("sounds/point.mp3", Sound.class);
        game.getAssetManager().load("sounds/hit.mp3", Sound.class);
        game.getAssetManager().load("sounds/wing.mp3", Sound.class);
        game.getAssetManager().load("sounds/die.mp3", Sound.class);
        game.getAssetManager().load("sounds/warning.mp3", Sound.class);

        // Load imagegame
        game.getAssetManager().load("images/cobyshyimages.atlas", TextureAtlas.class);
        game.getAssetManager().load("images/menuBg.jpg", Texture.class);
        game.getAssetManager().load("images/playBg1.jpg", Texture.class);
        game.getAssetManager().load("images/playBg2.jpg",  Texture.class);
        game.getAssetManager().load("images/playBg3.jpg", Texture.class);
        game.getAssetManager().load("images/playBg4.jpg", Texture.class);
        game.getAssetManager().load("images/playBg5.jpg", Texture.class);
        game.getAssetManager().load("images/playBg6.jpg", Texture.class);
        game.getAssetManager().load("images/playBg7.jpg", Texture.class);
        game.getAssetManager().load("images/quitBg.png", Texture.class);
        game.getAssetManager().load("images/chooseBirdBg.jpg", Texture.class);

        game.getAssetManager().load("images/tunnel.png", Texture.class);
        game.getAssetManager().load("images/tunnelx2.png", Texture.class);
        game.getAssetManager().load("images/tunnelx3.png", Texture.class);
        game.getAssetManager().load("images/tableScore.png", Texture.class);
        game.getAssetManager().load("images/tableCongratulation.png", Texture.class);

        game.getAssetManager().load("images/transparentScreen.png", Texture.class);
        game.getAssetManager().load("images/transparentScreenAll.png", Texture.class);

        game.getAssetManager().load("images/menuTitle.png", Texture.class);
        game.getAssetManager().load("images/backgroundExit.png", Texture.class);

        game.getAssetManager().load("images/revokeConsentBg.png", Texture.class);

        game.getAssetManager().load("images/settingsSmallBg.png", Texture.class);
        game.getAssetManager().load("images/settingsNormalBg.png", Texture.class);

        // [SafeArea]: Add a black bitmap
        game.getAssetManager().load("images/safeAreaBlack.png", Texture.class);

        game.getAssetManager().load("images/btPrivacySettings.png", Texture.class);
    }

    @Override
    public void resize(int width, int height) {
        // The true argument recentres the camera, so the stretched logo still fills the new size.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // This check runs before update(), so onAssetsLoaded() fires on the frame after loading
        // finishes, once the final update has been drawn.
        if (progress == 1f) {
            game.onAssetsLoaded();
        }

        // update() loads the next part of the queue and returns true when everything is loaded;
        // progress is then forced to 1, and the interpolation below keeps it at 1 because the
        // manager's progress is also 1.
        if (game.getAssetManager().update()) progress = 1f;
        // linear.apply(start, end, a) is start + (end - start) * a, so progress moves 10% of the
        // way to the manager's value each frame, e.g. 0.5 toward 0.8 gives 0.53.
        progress = Interpolation.linear.apply(progress, game.getAssetManager().getProgress(), 0.1f);

        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();
    }

    /**
     * Left empty: the stage and logo texture are freed only through releaseResources().
     */
    @Override
    public void dispose() {
    }

    /**
     * The owner has to call this itself, because dispose() does nothing; each disposal is skipped
     * when its field is null.
     */
    public void releaseResources() {
        // Free all resources.
        if (stage != null) stage.dispose();
        if (launcherTexture != null) launcherTexture.dispose();
    }

    @Override
    public void hide() {
    }
}
