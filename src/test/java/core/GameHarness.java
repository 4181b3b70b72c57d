package core;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.when;

import java.nio.IntBuffer;
import java.nio.file.Paths;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import play.MenuScreen;
import services.DesktopServices;

/** Runs the real game headless on a 720 x 1280 screen, frame by frame, and presses its buttons. */
public final class GameHarness {

    /** Keeps the input processor the game hands over, and a BACK key that a test holds down. */
    public static final class KeepingInput extends MockInput {
        public InputProcessor processor;
        public boolean backHeld;

        @Override
        public void setInputProcessor(InputProcessor processor) {
            this.processor = processor;
        }

        @Override
        public InputProcessor getInputProcessor() {
            return processor;
        }

        @Override
        public boolean isKeyPressed(int key) {
            return backHeld && key == 4;
        }
    }

    private static HeadlessApplication app;
    public static KeepingInput input;

    public final DesktopServices services = spy(new DesktopServices());
    public final Game game = new Game(services, services);

    /** Starts a game and runs it through the loading screen to the menu. */
    public GameHarness() {
        boot();
        Gdx.app.getPreferences("preferences").clear();
        services.game = game;
        game.create();
        long end = System.currentTimeMillis() + 20000;
        while (!(game.getScreen() instanceof MenuScreen) && System.currentTimeMillis() < end) {
            frame();
        }
    }

    public static void boot() {
        if (app == null) {
            HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
            config.updatesPerSecond = -1;
            config.preferencesDirectory = Paths.get(System.getProperty("user.home"))
                    .relativize(Paths.get("target/prefs").toAbsolutePath()).toString();
            app = new HeadlessApplication(new ApplicationAdapter() {}, config);
            GL20 gl = mock(GL20.class);
            when(gl.glCreateShader(anyInt())).thenReturn(1);
            when(gl.glCreateProgram()).thenReturn(1);
            doAnswer(i -> { ((IntBuffer) i.getArgument(2)).put(0, 1); return null; })
                    .when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
            doAnswer(i -> { ((IntBuffer) i.getArgument(2)).put(0, 1); return null; })
                    .when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
            Gdx.gl = Gdx.gl20 = gl;
            Graphics g = spy(Gdx.graphics);
            when(g.getWidth()).thenReturn(720);
            when(g.getHeight()).thenReturn(1280);
            when(g.getBackBufferWidth()).thenReturn(720);
            when(g.getBackBufferHeight()).thenReturn(1280);
            when(g.getDeltaTime()).thenReturn(1 / 60f);
            when(g.getGL20()).thenReturn(gl);
            Gdx.graphics = g;
        }
        input = new KeepingInput();
        Gdx.input = input;
    }

    /** One frame: the runnables posted to the render thread, then the screen. */
    public void frame() {
        app.executeRunnables();
        game.render();
    }

    public void frames(int count) {
        for (int i = 0; i < count; i++) {
            frame();
        }
    }

    /** A private field of the game's own objects, read the way the screen itself reads it. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        try {
            java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the play screen from the menu and taps to start a run on the given maps. */
    public play.PlayScreen startRun(int firstMap, int secondMap, int thirdMap) {
        press("btPlay");
        frames(2);
        app.game.LevelGenerator levels = game.getLevelGenerator();
        levels.firstMap = firstMap;
        levels.secondMap = secondMap;
        levels.thirdMap = thirdMap;
        tap(stage().getActors().get(0));
        return game.playScreen;
    }

    /** One frame, tapping first if the bird's middle is below the height given. */
    public void flyAt(app.game2.Player player, float y) {
        if (player.getY(com.badlogic.gdx.utils.Align.center) < y - 30) {
            input.processor.touchDown(1, 1, 0, 0);
        }
        frame();
    }

    public Stage stage() {
        return (Stage) input.processor;
    }

    /** The image showing the atlas region of that name on the stage that has the input, or null. */
    public Image find(String region) {
        return find(stage().getRoot(), region);
    }

    private static Image find(Group group, String region) {
        for (Actor actor : group.getChildren()) {
            if (actor instanceof Image && ((Image) actor).getDrawable() instanceof TextureRegionDrawable) {
                Object shown = ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion();
                if (shown instanceof TextureAtlas.AtlasRegion && ((TextureAtlas.AtlasRegion) shown).name.equals(region)) {
                    return (Image) actor;
                }
            }
            if (actor instanceof Group) {
                Image found = find((Group) actor, region);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the middle of the region's image as a finger would, through the stage that has the input. */
    public void press(String region) {
        Image button = find(region);
        if (button == null) {
            throw new AssertionError("no button " + region + " on the stage");
        }
        tap(button);
    }

    public void tap(Actor actor) {
        Stage stage = actor.getStage();
        Vector2 at = stage.stageToScreenCoordinates(actor.localToStageCoordinates(
                new Vector2(actor.getWidth() / 2f, actor.getHeight() / 2f)));
        input.processor.touchDown((int) at.x, (int) at.y, 0, 0);
        input.processor.touchUp((int) at.x, (int) at.y, 0, 0);
    }
}
