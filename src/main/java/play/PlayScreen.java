/*
 * Runs one play session of a tap-to-fly game on three scene2d stages. pipeStage draws the
 * backdrop, the obstacle actors and the HUD layer (background strips, grounds and player). uiStage
 * holds the score labels and the end-of-game panels. overlayStage holds the start overlay and its
 * buttons. render dispatches on PlayState: PREGAME only steps the stages, and the first tap spawns
 * every obstacle set and enters PLAYING. In PLAYING each frame updates and collision-checks only
 * the current mode's obstacles, awards points and switches modes at fixed scores. A death leads
 * through DYING, a delayed interstitial and handleAdResult to the game-over panel, while 100
 * points lead to WIN.
 */
package play;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Rectangle;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import core.Game;

import app.game.LevelGenerator;
import app.game.SavedDataManager;
import app.game.ScreenConfig;

import app.game2.FanBlade;
import app.game2.FanBody;
import app.game2.Ground;
import app.game2.Ground2;
import app.game2.Hunter;
import app.game2.Pipe;
import app.game2.PipeSegment;
import app.game2.Player;
import app.game2.ScoreTraction;
import app.game2.TunnelPart;

import game.birds.GameAssets;

import game.obstacles.FanObstacle;
import game.obstacles.PipeConfig;
import game.obstacles.PipeObstacle;
import game.obstacles.TunnelObstacle;

import services.AndroidServices;
import services.IosServices;

/**
 Manages gameplay screen logic: rendering, input, object spawning,
 collision checking, stage progression, and game flow.
 */
public class PlayScreen implements Screen {

	/**
	 * When true, updateObstacles calls player.clampToLimit every frame in mode four; resetState
	 * clears it.
	 */
	public boolean boosted;

	/**
	 * Created only in createActors at the first tap, so the mode-four paths (resetObstacles,
	 * updateObstacles, killPlayer, checkObstacleCollisions) depend on that having run first.
	 */
	private Ground2 ground;

	/**
	 * Set by a tap and by startGame, and consumed at the top of updatePlaying, so each tap becomes
	 * one jump on the next PLAYING frame. Taps during DYING or DEAD also set it, but it is only
	 * read in PLAYING.
	 */
	private boolean tapPending;
	/**
	 * Latch that lets a passed obstacle score once; in this class it is cleared by resetState and
	 * by each mode switch in checkStageMilestones.
	 */
	public boolean passedObstacle;
	/**
	 * Pipe-mode gate. checkPipeCollisions sets it false when it fires
	 * updateTopPipe/updateBottomPipe, so that call runs once, and sets it back to true when the
	 * pass is scored.
	 */
	public boolean canScore;
	/**
	 * One flag per milestone in checkStageMilestones; each stays true for the rest of the run, so
	 * its mode switch runs once even though the score stays at that value for many frames.
	 */
	private boolean stage1Done;
	private boolean stage2Done;
	private boolean stage3Done;
	private boolean stage4Done;
	private boolean finalStageDone;

	private Image backgroundImage;
	/**
	 * Like the other end-of-game images, it is created hidden below the screen and slid into view
	 * by showGameOverScreen or showWinScreen.
	 */
	private Image dimOverlay;
	private Image scoreTable;
	private Image homeButton;
	private Image restartButton;
	private Image leaderboardButton;

	private Image backgroundTop;
	private Image backgroundBottom;
	private Image congratsTable;
	private Label tableScoreLabel;
	private Label tableBestLabel;
	/**
	 * Full-screen, nearly invisible image whose touchDown starts the game. It lives on
	 * overlayStage, which is cleared on the first tap.
	 */
	private Image touchOverlay;
	private Image chooseBirdButton;
	private Image videoRewardButton;

	/**
	 * Exists only when Game.safeAreaTop is nonzero; see createSafeAreas.
	 */
	private Group safeAreaGroup;
	private Image safeAreaTop;
	private Image safeAreaBottom;

	// --- map mode values ---
	private final int modePipes = 1;
	/**
	 * The mode numbers are compared against currentMode and the level generator's map fields. Mode
	 * four uses the ScoreTraction obstacles with the moving Ground2, and mode five uses the single
	 * Hunter hazard, which this class selects only at score 99.
	 */
	private final int modeFans = 2;
	private final int modeTunnels = 3;
	private final int modeFour = 4;
	private final int modeFive = 5;

	/**
	 * render treats DYING and DEAD the same way. DYING is entered by killPlayer and also by both
	 * panel methods, and DEAD once the player itself reports DEAD.
	 */
	private enum PlayState {
		PREGAME, PLAYING, DYING, DEAD, WIN
	}

	/**
	 * Counts pipe passes only; the other modes do not touch it.
	 */
	public int passCount = 0;
	public int score = 0;
	/**
	 * Toggled on every tunnel pass. It starts true, so the first tunnel passed scores, and
	 * resetState does not reset it.
	 */
	private boolean alternate = true;
	/**
	 * Loaded from the medal count, not from the stored best score.
	 */
	private int bestScore = 0;

	private PlayState state = PlayState.PREGAME;
	Game game;
	private IosServices iosServices;
	private AndroidServices androidServices;
	private SavedDataManager scoreStore;

	private GameAssets assets;
	private ScreenConfig settings;
	private LevelGenerator levels;

	private OrthographicCamera camera;

	/**
	 * Each stage has its own StretchViewport of the same virtual size. stepLayers acts and draws
	 * them in the order pipe, ui, overlay, so later stages are drawn on top.
	 */
	private Stage pipeStage;
	private Stage uiStage;
	private Stage overlayStage;

	private float screenWidth;
	private float screenHeight;

	/**
	 * Holds one of the mode numbers; a value that matches none of them makes every mode dispatch
	 * in this class do nothing.
	 */
	private int currentMode;

	/**
	 * The three groups are added to pipeStage in this order. backdropGroup draws first, actorGroup
	 * holds the obstacle actors that are swapped per mode, and hudGroup draws last, so the grounds
	 * and the player cover the obstacles.
	 */
	private Group backdropGroup;
	private Group actorGroup;
	private Group hudGroup;

	private Player player;
	private Label scoreText;

	private Image medalIcon;
	private Label bestScoreText;
	private Label tapToPlayText;

	private Ground groundBottom;
	private Ground groundTop;

	private Array<PipeObstacle> pipePairs;
	/**
	 * Must hold at least three configurations before spawnPipeSets reads indices 0 to 2; otherwise
	 * Array.get throws IndexOutOfBoundsException.
	 */
	public Array<PipeConfig> pipeConfigs;
	private Array<FanObstacle> fanPairs;
	private Array<TunnelObstacle> tunnelPairs;
	/**
	 * The three ScoreTraction obstacles of mode four, created in createActors.
	 */
	private Array<ScoreTraction> obstacles;
	/**
	 * Shown by resetObstacles and parked far off screen by hideWarning rather than being removed.
	 */
	private Image warningImage;
	/**
	 * Added to actorGroup permanently in createActors; only mode five patrols it and checks it for
	 * collisions.
	 */
	private Hunter hazard;

	/**
	 Initializes all game objects, scenes, and layout for the play session.

	 @param game the game controller managing this session

	 */
	public PlayScreen(Game game) {
		// The game gets a reference to this screen before any other setup, so its later calls such
		// as handleAdResult or refreshOnResume reach this instance.
		game.playScreen = this;
		this.game = game;
		iosServices = this.game.getIosServices();
		androidServices = this.game.getAndroidServices();
		scoreStore = this.game.getSavedDataManager();
		assets = this.game.getAssets();
		settings = this.game.getScreenConfig();
		levels = this.game.getLevelGenerator();
		// The camera is used only in resize, where it sets the asset batch's projection.
		camera = new OrthographicCamera(this.game.screenWidth, this.game.screenHeight);
		pipeStage = new Stage(new StretchViewport(this.game.screenWidth, this.game.screenHeight));
		uiStage = new Stage(new StretchViewport(this.game.screenWidth, this.game.screenHeight));
		overlayStage = new Stage(new StretchViewport(this.game.screenWidth, this.game.screenHeight));
		screenWidth = this.game.screenWidth;
		screenHeight = this.game.screenHeight;

		// resetState runs while pipeConfigs is still null, so its clear is skipped. The
		// currentMode of 0 it sets is overwritten right below.
		resetState();
		createSelectionButtons();
		// chooseMaps must run before firstMap is read here; checkStageMilestones later reads
		// secondMap, thirdMap and rowCount from the same generator.
		levels.chooseMaps();
		currentMode = levels.firstMap;

		backdropGroup = new Group();
		actorGroup = new Group();
		hudGroup = new Group();

		pipeStage.addActor(backdropGroup);
		pipeStage.addActor(actorGroup);
		pipeStage.addActor(hudGroup);

		player = new Player(game, this);
		// Align value 1 is center, so the player's centre sits a quarter of the way across and
		// halfway up.
		player.setPosition(this.game.screenWidth * 0.25f, this.game.screenHeight / 2f, 1);

		player.j(levels.createWobbleAnimation());
		player.setState(Player.PlayerState.PREGAME);

		scoreText = new Label("Score:  " + score, new Label.LabelStyle(assets.font, Color.WHITE));
		scoreText.setFontScale(1.8f * this.game.scale);
		// Align 18 is top-right: the label's top-right corner is 20 px from the right edge and 3 %
		// below the top, lowered further by the safe-area inset.
		scoreText.setPosition(screenWidth - 20f, screenHeight * 0.97f - Game.safeAreaTop, 18);
		scoreText.setAlignment(18);
		uiStage.addActor(scoreText);

		medalIcon = new Image(assets.atlas.findRegion("medal"));
		medalIcon.setWidth(medalIcon.getWidth() * this.game.scale);
		medalIcon.setHeight(medalIcon.getHeight() * this.game.scale);
		// Align 10 is top-left, so the icon hangs from the same top line as the score label.
		medalIcon.setPosition(20f, screenHeight * 0.97f - Game.safeAreaTop, 10);
		uiStage.addActor(medalIcon);

		// Despite the field name, this label shows the medal count, and updateBestScoreText keeps
		// it that way.
		bestScoreText = new Label(String.valueOf(scoreStore.getInstance().getMedalCount()),
				new Label.LabelStyle(assets.font, Color.WHITE));
		bestScoreText.setFontScale(1.8f * this.game.scale);
		bestScoreText.setPosition(medalIcon.getWidth() + 40f, screenHeight * 0.97f - Game.safeAreaTop, 10);
		bestScoreText.setAlignment(10);
		uiStage.addActor(bestScoreText);

		tapToPlayText = new Label("Tap To Play!", new Label.LabelStyle(assets.font, Color.WHITE));
		tapToPlayText.setFontScale(2.0f * this.game.scale);
		tapToPlayText.setAlignment(1);
		// Align 2 puts the label's top at y 0, so it starts below the screen; show() slides it up.
		tapToPlayText.setPosition(screenWidth / 2f, 0, 2);
		uiStage.addActor(tapToPlayText);

		createBackgrounds();

		groundBottom = new Ground(this.game);
		// Align 10 (top-left) makes the bottom ground hang below groundY, while the top ground
		// (12, bottom-left) sits on the top edge of the playfield.
		groundBottom.setPosition(0, Game.groundY, 10);
		groundTop = new Ground(this.game);
		groundTop.setPosition(0, Game.groundY + Game.backgroundHeight, 12);

		pipePairs = new Array<>();
		pipeConfigs = new Array<>();
		// The generated list replaces the empty array created one line above.
		pipeConfigs = levels.generateObstacles();
		fanPairs = new Array<>();
		tunnelPairs = new Array<>();
		obstacles = new Array<>();
		warningImage = new Image(assets.atlas.findRegion("warningDown"));
		// The left edge at screenWidth keeps the sign just past the right edge until
		// resetObstacles centres it.
		warningImage.setPosition(this.game.screenWidth, Game.groundY + this.game.scale * 100f, 12);

		hazard = new Hunter(this.game);
		hazard.setPosition(this.game.screenWidth, Game.groundY, 12);

		// Insertion order inside hudGroup is draw order: background strips, then grounds, then the
		// player on top.
		backdropGroup.addActor(backgroundImage);
		hudGroup.addActor(backgroundTop);
		hudGroup.addActor(backgroundBottom);
		hudGroup.addActor(groundTop);
		hudGroup.addActor(groundBottom);
		hudGroup.addActor(player);
		createHudButtons();
		// Until the first tap, touches go to overlayStage, so the touch overlay and the selection
		// buttons receive them. registerTouchInput then replaces this processor.
		Gdx.input.setInputProcessor(overlayStage);
		// Called last, so the bars are the final actors on uiStage and draw over the labels and
		// panels.
		createSafeAreas();
	}

	/**
	 Creates a tunnel pair placed at 350 and 1050 in the forward layout.
	 */
	private void spawnTunnelsForward() {
		// Each tunnel spawner builds a fresh pair and appends it, so one call to spawnTunnelSets
		// leaves three pairs in tunnelPairs.
		TunnelPart top = new TunnelPart(350f, Game.backgroundHeight, game);
		TunnelPart bottom = new TunnelPart(1050f, Game.backgroundHeight, game);
		TunnelObstacle tunnelObstacles = new TunnelObstacle(game, this, top, bottom);
		tunnelObstacles.placeSpaced();
		tunnelPairs.add(tunnelObstacles);
	}

	/**
	 Creates the third fan pair.
	 */
	private void spawnFansThird() {
		FanBody topBody = new FanBody(game);
		FanBlade topFan = new FanBlade(game);
		FanBody bottomBody = new FanBody(game);
		FanBlade bottomFan = new FanBlade(game);
		// Only the top body's region gets a(false, true), the same call that every spawner applies
		// to the top pipe's region; bottom parts keep their region as created.
		topBody.getRegion().a(false, true);
		FanObstacle fanObstacles = new FanObstacle(game, this, topBody, topFan, bottomBody, bottomFan);
		fanObstacles.placeFarAhead();
		fanPairs.add(fanObstacles);
	}

	/**
	 Creates the third pipe pair from the third pipe configuration.
	 */
	private void spawnPipesThird() {
		Pipe topPipe = new Pipe(game, this);
		Pipe bottomPipe = new Pipe(game, this);
		topPipe.getRegion().a(false, true);

		// The third pair uses configuration index 2; spawnPipesFirst and spawnPipesSecond use 0
		// and 1.
		PipeSegment topSegment =
				new PipeSegment(pipeConfigs.get(2).getTop(), game);

		PipeSegment bottomSegment =
				new PipeSegment(pipeConfigs.get(2).getBottom(), game);

		PipeObstacle pipeObstacles = new PipeObstacle(game, this, topPipe, bottomPipe, topSegment, bottomSegment);
		// The three pipe spawners differ only in configuration index and placement:
		// placeAtDefault, placeAhead or placeFarAhead.
		pipeObstacles.placeFarAhead();
		pipePairs.add(pipeObstacles);
	}

	/**
	 Spawns the third ScoreTraction obstacle.
	 */
	private void spawnObstacleThird() {
		ScoreTraction scoreTraction = new ScoreTraction(game, this);
		scoreTraction.tractToThirdTarget();
		obstacles.add(scoreTraction);
	}

	/**
	 Creates a tunnel pair placed at 1050 and 350 in the reversed layout.
	 */
	private void spawnTunnelsReverse() {
		TunnelPart top = new TunnelPart(1050f, Game.backgroundHeight, game);
		TunnelPart bottom = new TunnelPart(350f, Game.backgroundHeight, game);
		TunnelObstacle tunnelObstacles = new TunnelObstacle(game, this, top, bottom);
		tunnelObstacles.placeFar();
		tunnelPairs.add(tunnelObstacles);
	}

	/**
	 Checks whether the given polygon overlaps the area of the given rectangle.

	 */
	private boolean collidesWithSprite(Polygon polygon, r1.m_2 sprite) {
		// Builds a quad with corners (0,0), (q,0), (q,r) and (0,r) and moves it to (o,p). For
		// example q 40, r 30, o 100 and p 200 give world corners (100,200) to (140,230). No
		// rotation or scale is set, so the quad stays axis-aligned.
		Polygon spritePolygon = new Polygon(new float[]{
				0, 0,
				sprite.q, 0,
				sprite.q, sprite.r,
				0, sprite.r
		});
		spritePolygon.setPosition(sprite.o, sprite.p);

		// Intersector.overlapConvexPolygons uses a separating-axis test, so the result is correct
		// only when the other polygon is convex.
		return Intersector.overlapConvexPolygons(spritePolygon, polygon);
	}

	/** Marks every fan body and blade as dead. */
	private void markFansDead() {
		// Covers every pair in the list, not only those on screen.
		for (FanObstacle f : fanPairs) {
			f.getTopBody().setState(FanBody.BodyState.dead);
			f.getBottomBody().setState(FanBody.BodyState.dead);

			f.getTopBlade().setState(FanBlade.BladeState.dead);
			f.getBottomBlade().setState(FanBlade.BladeState.dead);
		}
	}
	/** Marks every pipe and pipe segment as dead. */
	private void markPipesDead() {
		for (PipeObstacle p : pipePairs) {
			p.getTopPipe().setState(Pipe.PipeState.dead);
			p.getBottomPipe().setState(Pipe.PipeState.dead);

			p.getTopSegment().setState(PipeSegment.PipeSegmentState.dead);
			p.getBottomSegment().setState(PipeSegment.PipeSegmentState.dead);
		}
	}

	/** Hides the warning and marks every ScoreTraction obstacle as dead. */
	private void markObstaclesDead() {
		hideWarning();
		for (ScoreTraction obs : obstacles) {
			obs.setState(ScoreTraction.ScoreTractionState.dead);
		}
	}

	/**
	 * Bottom parts are added before top parts, so the top parts draw over them. Adding an actor
	 * that is already in actorGroup moves it to the end of the draw order instead of duplicating
	 * it.
	 */
	private void addFansToLayer() {
		Gdx.app.log("addFans", "fanPairs.size = " + fanPairs.size);

		for (int i = 0; i < fanPairs.size; i++) {
			actorGroup.addActor(fanPairs.get(i).getBottomBody());
			actorGroup.addActor(fanPairs.get(i).getBottomBlade());
			actorGroup.addActor(fanPairs.get(i).getTopBody());
			actorGroup.addActor(fanPairs.get(i).getTopBlade());
		}
	}

	/**
	 * Used by killPlayer in tunnel mode.
	 */
	private void markTunnelsDead() {
		for (TunnelObstacle t : tunnelPairs) {
			t.getTopPart().setState(TunnelPart.TunnelPartState.dead);
			t.getBottomPart().setState(TunnelPart.TunnelPartState.dead);
		}
	}

	private void restorePipesToLayer() {
		addPipesToLayer();
	}

	private void removeFansFromLayer() {
		Gdx.app.log("removeFans", "fanPairs.size = " + fanPairs.size);

		// Group.removeActor returns false and does nothing for an actor that is not a child, so
		// repeated calls are harmless.
		for (int i = 0; i < fanPairs.size; i++) {
			actorGroup.removeActor(fanPairs.get(i).getBottomBody());
			actorGroup.removeActor(fanPairs.get(i).getBottomBlade());
			actorGroup.removeActor(fanPairs.get(i).getTopBody());
			actorGroup.removeActor(fanPairs.get(i).getTopBlade());
		}
	}

	private void restoreFansToLayer() {
		addFansToLayer();
	}

	/** Removes the layer of the previous map shortly after a map change. */
	private void removeLayerForScore() {
		// Runs on every PLAYING frame. Each score tested is one above a milestone, so the old
		// map's actors stay visible until the first point in the new map. For example, at 25 the
		// mode switches to secondMap, and at 26 firstMap's actors leave actorGroup.
		int mapToRemove;

		if (score == 26) {
			mapToRemove = levels.firstMap;
		} else if (score == 51) {
			mapToRemove = levels.secondMap;
		} else if (score == 76) {
			mapToRemove = levels.thirdMap;
		} else {
			return;
		}

		removeLayerForMode(mapToRemove);
	}

	private void restoreTunnelsToLayer() {
		addTunnelsToLayer();
	}

	/**
	 * Only modes one to three have layers to remove here; any other value does nothing.
	 */
	private void removeLayerForMode(int map) {
		if (map == modePipes) {
			removePipesFromLayer();
		} else if (map == modeFans) {
			removeFansFromLayer();
		} else if (map == modeTunnels) {
			removeTunnelsFromLayer();
		}
	}

	private void restoreObstaclesToLayer() {
		addObstaclesToLayer();
	}

	/** Removes all pipe sprite groups from the scene without changing pipe state. */
	private void removePipesFromLayer() {
		Gdx.app.log("removePipes", "pipePairs.size = " + pipePairs.size);

		for (int i = 0; i < pipePairs.size; i++) {
			actorGroup.removeActor(pipePairs.get(i).getBottomPipe());
			actorGroup.removeActor(pipePairs.get(i).getTopPipe());
			actorGroup.removeActor(pipePairs.get(i).getTopSegment());
			actorGroup.removeActor(pipePairs.get(i).getBottomSegment());
		}
	}

	/** Restores the current mode's sprite layer into the scene. */
	private void restoreForMode() {
		// Mode five has nothing to restore because the hazard stays in actorGroup from
		// createActors onward.
		if      (currentMode == modePipes)   restorePipesToLayer();
		else if (currentMode == modeFans)    restoreFansToLayer();
		else if (currentMode == modeTunnels) restoreTunnelsToLayer();
		else if (currentMode == modeFour)     restoreObstaclesToLayer();
	}

	/** Removes all tunnel sprite groups from the scene without changing tunnel state. */
	private void removeTunnelsFromLayer() {
		Gdx.app.log("removeTunnels", "addTunnels.size = " + tunnelPairs.size);

		for (int i = 0; i < tunnelPairs.size; i++) {
			actorGroup.removeActor(tunnelPairs.get(i).getBottomPart());
			actorGroup.removeActor(tunnelPairs.get(i).getTopPart());
		}
	}

	/** Switches to DEAD once the player is dead and keeps all stages running. */
	private void handleDeathState() {
		// Keeps all three stages acting and drawing after a death, so the death motion and the
		// panel actions keep playing. DEAD only changes the state name, because render handles
		// both states here.
		if (player.getState() == Player.PlayerState.DEAD) {
			state = PlayState.DEAD;
		}
		stepLayers();
	}

	/** Adds all pipe sprite groups to the actor group. */
	private void addPipesToLayer() {
		// The pipe bodies are added before the segments, so the segments draw over them.
		Gdx.app.log("addPipes", "pipePairs.size = " + pipePairs.size);

		for (int i = 0; i < pipePairs.size; i++) {
			actorGroup.addActor(pipePairs.get(i).getBottomPipe());
			actorGroup.addActor(pipePairs.get(i).getTopPipe());
			actorGroup.addActor(pipePairs.get(i).getTopSegment());
			actorGroup.addActor(pipePairs.get(i).getBottomSegment());
		}
	}

	/** Handles PLAYING state: updates scenery, checks collisions, triggers game over. */
	private void updatePlaying() {

		// The pending tap is applied before this frame's movement and collision checks.
		if (tapPending) {
			player.jump();
			tapPending = false;
		}

		// Each branch moves the active mode's obstacles, acts pipeStage and uiStage, and only then
		// checks collisions, so the bounds reflect this frame's movement. overlayStage is not
		// acted in PLAYING because it was cleared on the first tap.
		if (currentMode == modePipes) {
			updatePipes();
			pipeStage.act();
			uiStage.act();
			checkPipeCollisions();
		} else if (currentMode == modeFans) {
			updateFans();
			pipeStage.act();
			uiStage.act();
			checkFanCollisions();
		} else if (currentMode == modeTunnels) {
			updateTunnels();
			pipeStage.act();
			uiStage.act();
			checkTunnelCollisions();
		} else if (currentMode == modeFour) {
			updateObstacles();
			pipeStage.act();
			uiStage.act();
			checkObstacleCollisions();
		} else if (currentMode == modeFive) {
			hazard.patrol();
			pipeStage.act();
			uiStage.act();
			checkHazardCollision();
		}

		// Runs after the collision checks, so a point awarded this frame can switch the mode in
		// the same frame.
		checkStageMilestones();

		removeLayerForScore();

		// Floor hits call player.die() without killPlayer. If the player now reports DYING,
		// killPlayer marks the current obstacles dead and sets the screen to DYING. render then
		// stops calling updatePlaying, so this timer is scheduled once per death.
		if (player.getState() == Player.PlayerState.DYING) {
			killPlayer();
			// From here on, taps go to uiStage, whose end-of-game buttons take clicks, and no
			// longer reach the gameplay adapter.
			Gdx.input.setInputProcessor(uiStage);

			Timer.schedule(new Timer.Task() {
				@Override
				public void run() {
					// adAction 1 tells handleAdResult to show the game-over panel once the
					// interstitial finishes.
					Game.adAction = 1;
					if (Gdx.app.getType() == Application.ApplicationType.iOS) {
						game.prepareAd();
					}
					Gdx.app.log("PlayScreen", "over_showInterstitial");
					iosServices.showInterstitial();
				}
			}, 1.5f);
		}

		pipeStage.draw();
		uiStage.draw();
	}

	/** Adds a medal, increments the score, updates the labels and plays the point sound; 100 points win. */
	private void awardPoint() {
		// Every point also adds one medal, so the medal label and the score advance together. The
		// win check follows the increment: passing an obstacle at 99 makes the score 100 and calls
		// triggerWin.
		scoreStore.getInstance()
				.addMedal();
		updateBestScoreText();
		score++;
		updateScoreText();
		assets.playPoint();
		if (score == 100) {
			triggerWin();
		}
	}

	/** Runs the WIN state: steps the stages and shows the win screen. */
	private void updateWin() {
		// showWinScreen switches the state to DYING, so this method runs for a single frame. The
		// actions it queues then keep running through handleDeathState.
		pipeStage.act();
		uiStage.act();

		Gdx.input.setInputProcessor(uiStage);

		showWinScreen();

		pipeStage.draw();
		uiStage.draw();
	}

	/** Adds all ScoreTraction obstacles to the actor group. */
	private void addObstaclesToLayer() {
		for (int i = 0; i < obstacles.size; i++) {
			actorGroup.addActor(obstacles.get(i));
		}
	}

	/** Resets all game variables and state to original values for a new run. */
	private void resetState() {
		// Also called from the constructor, where the other fields are still at their defaults.
		score = 0;
		currentMode = 0;
		passedObstacle = false;
		finalStageDone = false;
		stage4Done = false;
		stage3Done = false;
		stage2Done = false;
		stage1Done = false;
		boosted = false;
		if (pipeConfigs != null) {
			pipeConfigs.clear();
		}
		passCount = 0;
		canScore = true;
		// Seeds bestScore from the saved medal count.
		bestScore = scoreStore.getInstance()
				.getMedalCount();
	}

	private void addTunnelsToLayer() {
		// The bottom part is added before the top part.
		Gdx.app.log("addTunnels", "addTunnels.size = " + tunnelPairs.size);

		for (int i = 0; i < tunnelPairs.size; i++) {
			actorGroup.addActor(tunnelPairs.get(i).getBottomPart());
			actorGroup.addActor(tunnelPairs.get(i).getTopPart());
		}
	}

	/**
	 Initializes active game mode and reveals the gameplay scene.
	 */
	private void startGame() {
		// tapPending is set so the tap that starts the game also makes the first jump.
		tapPending = true;
		state = PlayState.PLAYING;
		player.setState(Player.PlayerState.ALIVE);

		player.m();

		// Align 4 is bottom: the label's bottom edge moves 100 px above the top of the screen over
		// 0.75 s, so it leaves view.
		tapToPlayText.addAction(Actions.moveToAligned(
				screenWidth / 2f, screenHeight + 100f,
				4, 0.75f, Interpolation.sine));

		// The obstacles must exist before checkStageMilestones. At score 0 it sets currentMode to
		// firstMap, adds that layer and resets its items, all of which iterate these lists or use
		// the ground made in createActors.
		spawnPipeSets();
		spawnFanSets();
		spawnTunnelSets();
		createActors();
		checkStageMilestones();
	}

	/**
	 Checks all pipe pairs for collisions and award points when player passes through.

	 */
	private void checkPipeCollisions() {
		// In each pair the first branch that matches wins. The floor and ceiling checks sit inside
		// the loop, so they are repeated for each of the three pairs.
		for (int i = 0; i < pipePairs.size; i++) {
			PipeObstacle pipe = pipePairs.get(i);

			if (pipe.getTopPipe().getBounds().b(player.getBounds()) ||
					pipe.getBottomPipe().getBounds().b(player.getBounds())) {
				killPlayer();
			} else if (player.isOnFloor()) {
				// This death path calls player.die() directly; killPlayer follows later in
				// updatePlaying if the player then reports DYING.
				player.n0(Game.groundY);
				player.m();
				player.die();

			} else if (player.isAboveTop()) {
				killPlayer();
			} else if (pipe.getTopPipe().I(8) > player.I(16) + 5 && pipe.getTopPipe().I(8) < player.I(16) + 25 && !passedObstacle && canScore) {
				canScore = false;
				pipe.getTopPipe().updateTopPipe();
				pipe.getBottomPipe().updateBottomPipe();
			} else if (pipe.getTopPipe().I(8) < player.I(16) && !passedObstacle) {
				passedObstacle = true;
				canScore = true;
				passCount++;
				awardPoint();
			}

		}
	}

	/**
	 Checks score milestones and switches the active mode:
	 - Score 0, 25, 50 and 75 → the level generator's first, second, third and fourth map.
	 - Score 99 → the final hazard mode.
	 */
	private void checkStageMilestones() {

		// Runs at start and on every PLAYING frame, and each flag makes its branch run once. For
		// example, the first frame at score 25 sets currentMode to secondMap, adds that map's
		// actors back, resets its items and sets stage2Done.
		if (score == 0 && !stage1Done) {
			currentMode = levels.firstMap;
			restoreForMode();
			initModeItems();
			stage1Done = true;
		} else if (score == 25 && !stage2Done) {
			currentMode = levels.secondMap;
			restoreForMode();
			initModeItems();
			stage2Done = true;
		} else if (score == 50 && !stage3Done) {
			currentMode = levels.thirdMap;
			restoreForMode();
			initModeItems();
			stage3Done = true;
		} else if (score == 75 && !stage4Done) {
			// The fourth stage takes its mode from levels.rowCount rather than from a map field.
			currentMode = levels.rowCount;
			restoreForMode();
			initModeItems();
			stage4Done = true;
		} else if (score == 99 && !finalStageDone) {
			player.resetFall();
			currentMode = modeFive;
			initModeItems();
			finalStageDone = true;
		} else {
			// Returning early leaves passedObstacle untouched when no switch happened; after a
			// switch it is cleared so the new mode's first obstacle can score.
			return;
		}

		passedObstacle = false;
	}

	/**
	 Checks all fan pairs for collisions to detect collisions and track passed fans.
	 */
	private void checkFanCollisions() {
		for (int i = 0; i < fanPairs.size; i++) {
			FanObstacle obstacle = fanPairs.get(i);

			// Fan bodies use the bounds b test, while blades are tested as polygons against the
			// player's bounds through collidesWithSprite.
			if (obstacle.getTopBody().getBounds().b(player.getBounds()) ||
					obstacle.getBottomBody().getBounds().b(player.getBounds()) ||
					collidesWithSprite(obstacle.getTopBlade().getPolygon(), player.getBounds()) ||
					collidesWithSprite(obstacle.getBottomBlade().getPolygon(), player.getBounds())) {
				killPlayer();
			} else if (player.isOnFloor()) {
				player.n0(Game.groundY);
				player.m();
				player.die();
			} else if (player.isAboveTop()) {
				killPlayer();
			} else if (obstacle.getTopBody().I(8) < player.I(16) && !passedObstacle) {
				passedObstacle = true;
				awardPoint();
			}

		}
	}

	/** Moves the overlay, congratulation table and buttons into view and saves a new best score. */
	private void showWinScreen() {
		// Align 1 centres both images. The overlay moves with duration 0, which is instant, and
		// the table moves over 0.2 s.
		dimOverlay.addAction(Actions.moveToAligned(
				screenWidth / 2f, screenHeight / 2f,
				1, 0f, Interpolation.sine));
		congratsTable.addAction(Actions.moveToAligned(
				screenWidth / 2f, screenHeight / 2f + 100f * game.scale,
				1, 0.2f, Interpolation.sine));

		float tableX = screenWidth / 2f;
		float tableY = (screenHeight / 2f) * 0.45f;
		// The buttons wait 2 s and then form a row 180 px apart at 45 % of half the height. With a
		// 720 × 1280 screen, tableY is 288 and the centres are at x 180, 360 and 540.
		SequenceAction leftMove = Actions.sequence(Actions.delay(2f), Actions.moveToAligned(tableX - 180f, tableY, 1, 0f, Interpolation.sine));
		SequenceAction middleMove = Actions.sequence(Actions.delay(2f), Actions.moveToAligned(tableX, tableY, 1, 0f, Interpolation.sine));
		SequenceAction rightMove = Actions.sequence(Actions.delay(2f), Actions.moveToAligned(tableX + 180f, tableY, 1, 0f, Interpolation.sine));

		// Saves the score if it beats the stored best and reports it to the iOS service on iOS and
		// to the Android service otherwise.
		if (score > scoreStore.getInstance()
				.getBestScore()) {
			scoreStore.getInstance().setBestScore(score);
			if (Gdx.app.getType() == Application.ApplicationType.iOS) {
				iosServices.reportScore(score);
			} else {
				androidServices.reportScore(score);
			}
		}

		homeButton.addAction(leftMove);
		restartButton.addAction(rightMove);
		leaderboardButton.addAction(middleMove);

		// Moving to DYING keeps updateWin from queueing these actions again on the next frame.
		state = PlayState.DYING;
	}

	/**
	 Checks all tunnel pairs for collisions to detect collisions and track passed tunnels.
	 */
	private void checkTunnelCollisions() {
		for (int i = 0; i < tunnelPairs.size; i++) {
			TunnelObstacle obstacle = tunnelPairs.get(i);

			// Tunnel parts are tested with the b bounds check only.
			if (obstacle.getTopPart().getBounds().b(player.getBounds()) ||
					obstacle.getBottomPart().getBounds().b(player.getBounds())) {
				killPlayer();
				Gdx.app.log("TunnelPairs", "Collisions");
			} else if (player.isOnFloor()) {
				player.n0(Game.groundY);
				player.m();
				player.die();
			} else if (player.isAboveTop()) {
				killPlayer();
			} else if (obstacle.getBottomPart().I(8) < player.I(16) && !passedObstacle ||
					obstacle.getTopPart().I(8) < player.I(16) && !passedObstacle) {
				passedObstacle = true;
				// only every second passed tunnel awards a point
				if (alternate) {
					alternate = false;
					awardPoint();
				} else {
					alternate = true;
				}
			}
		}
	}

	/** Moves the overlay and score table into view, fills in the final and best score,
	 * slides in the action buttons and saves a new best score. */
	private void showGameOverScreen() {
		// Reached through handleAdResult once the post-death interstitial ends. The overlay
		// appears immediately and the table slides in over 0.3 s.
		dimOverlay.addAction(Actions.sequence(Actions.delay(0f), Actions.moveToAligned(
				screenWidth / 2f, screenHeight / 2f,
				1, 0f, Interpolation.sine)));
		scoreTable.addAction(Actions.sequence(Actions.delay(0f), Actions.moveToAligned(
				screenWidth / 2f, screenHeight / 2f + 100f * game.scale,
				1, 0.3f, Interpolation.sine)));

		// Each label moves into place after 0.8 s, and its text is filled only at the end of its
		// sequence. tableBestLabel therefore reads the store after the save below: with score 12
		// and a previous best of 10, both labels show 12.
		SequenceAction scoreIntoView = Actions.sequence(
				Actions.delay(0.8f),
				Actions.moveToAligned(screenWidth / 2f, screenHeight / 2f + 150f * game.scale,
						1, 0f, Interpolation.sine),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						tableScoreLabel.setText(String.valueOf(score));
					}
				})
		);

		SequenceAction bestScoreIntoView = Actions.sequence(
				Actions.delay(0.8f),
				Actions.moveToAligned(screenWidth / 2f, screenHeight / 2f - 25f * game.scale,
						1, 0f, Interpolation.sine),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						tableBestLabel.setText(String.valueOf(scoreStore.getInstance().getBestScore()));
					}
				})
		);

		float tableX = screenWidth / 2f;
		float tableY = (screenHeight / 2f) * 0.45f;
		// The buttons follow at 1.7 s, in the same 180 px row layout as showWinScreen.
		SequenceAction homeIntoView = Actions.sequence(Actions.delay(1.7f), Actions.moveToAligned(tableX - 180f, tableY,
				1, 0f, Interpolation.sine));
		SequenceAction leaderIntoView = Actions.sequence(Actions.delay(1.7f), Actions.moveToAligned(tableX, tableY,
				1, 0f, Interpolation.sine));
		SequenceAction restartIntoView = Actions.sequence(Actions.delay(1.7f), Actions.moveToAligned(tableX + 180f, tableY,
				1, 0f, Interpolation.sine));

		// The best score is saved and reported only on Android and iOS; other platforms skip this
		// block. Only iOS calls markNoNewRecord when the score is not a new best.
		if (Gdx.app.getType() == Application.ApplicationType.Android) {
			if (score > scoreStore.getInstance()
					.getBestScore()) {
				scoreStore.getInstance().setBestScore(score);
				androidServices.reportScore(score);
			}
		} else if (Gdx.app.getType() == Application.ApplicationType.iOS) {

			if (score > scoreStore.getInstance()
					.getBestScore()) {
				scoreStore.getInstance().setBestScore(score);
				iosServices.reportScore(score);
			} else {
				scoreStore.getInstance()
						.markNoNewRecord();
			}
		}

		tableScoreLabel.addAction(scoreIntoView);
		tableBestLabel.addAction(bestScoreIntoView);
		homeButton.addAction(homeIntoView);
		restartButton.addAction(restartIntoView);
		leaderboardButton.addAction(leaderIntoView);

		// Setting DYING again matters when this runs after the state has already become DEAD.
		state = PlayState.DYING;
	}

	/** Zeroes the velocity of both grounds. */
	private void resetGroundOffsets() {
		// Called on both death and win, so the two ground strips stop together.
		groundTop.velocity.o = 0;
		groundBottom.velocity.o = 0;
	}

	/**
	 Checks all obstacle pairs for collisions to detect collisions and track passed obstacles.
	 */
	private void checkObstacleCollisions() {
		for (int i = 0; i < obstacles.size; i++) {
			ScoreTraction obstacle = obstacles.get(i);

			// In this mode the ScoreTraction actors are not hit-tested here. Death comes from the
			// near-ground check (5 px above groundY, tested first), the floor or the ceiling. The
			// obstacles only count passes.
			if (player.isNearGround()) {
				player.n0(Game.groundY + 5f);
				player.m();
				player.die();
				// The near-ground death also stops the moving Ground2; the plain floor death below
				// does not.
				ground.setState(Ground2.GroundState.dead);
				markObstaclesDead();
			} else if (player.isOnFloor()) {
				player.n0(Game.groundY);
				player.m();
				player.die();
				markObstaclesDead();
			} else if (player.isAboveTop()) {
				killPlayer();
			} else if (obstacle.I(8) < player.I(16) && !passedObstacle) {
				passedObstacle = true;
				awardPoint();
			}
		}
	}

	/**
	 Checks the hazard for collisions and awards a point once the player has passed it.
	 */
	private void checkHazardCollision(){
		// The hazard is the only obstacle in mode five, so no loop is needed.
		if (hazard.getBounds().b(player.getBounds())) {
			killPlayer();
		} else if (player.isOnFloor()) {
			player.n0(Game.groundY);
			player.m();
			player.die();
		} else if (player.isAboveTop()) {
			killPlayer();
		} else if (hazard.I(16) < player.I(8) && !passedObstacle) {
			awardPoint();
		}
	}

	/** Marks the current mode's obstacles dead, stops the player and the grounds and enters DYING. */
	private void killPlayer() {
		// Only the current mode's objects are marked dead; the other modes' actors keep their
		// state.
		if (currentMode == modePipes) {
			markPipesDead();
		} else if (currentMode == modeFans) {
			markFansDead();
		} else if (currentMode == modeTunnels) {
			markTunnelsDead();
		} else if (currentMode == modeFour) {
			// Mode four also stops the moving ground and hides the warning through
			// markObstaclesDead.
			ground.setState(Ground2.GroundState.dead);
			markObstaclesDead();
		} else if(currentMode == modeFive){
			hazard.setState(Hunter.HunterState.dead);
		}

		player.die();
		resetGroundOffsets();
		state = PlayState.DYING;
	}

	/** Stops the grounds and switches the player and the screen to WIN. */
	private void triggerWin() {
		// Winning stops the grounds but leaves the obstacles alive.
		resetGroundOffsets();
		player.setState(Player.PlayerState.WIN);
		state = PlayState.WIN;
	}

	/** Steps all stages one frame.  */
	private void stepLayers() {
		// Each stage acts and then draws, and later stages are painted over earlier ones. In
		// PREGAME, overlayStage still holds the touch overlay and buttons.
		pipeStage.act();
		pipeStage.draw();
		uiStage.act();
		uiStage.draw();
		overlayStage.act();
		overlayStage.draw();
	}

	/** Updates position and animation of all active fans. */
	private void updateFans() {
		for (int i = 0; i < fanPairs.size; i++) {
			// Pipes and fans are only recycled here, while tunnels and mode-four obstacles have
			// their own update calls.
			fanPairs.get(i).recycleIfOffscreen();
		}
	}

	private void resetFans() {
		for (int i = 0; i < fanPairs.size; i++) {
			fanPairs.get(i).getTopBody().reset();
			fanPairs.get(i).getTopBlade().reset();
			fanPairs.get(i).getBottomBody().reset();
			fanPairs.get(i).getBottomBlade().reset();

			// Each reset gives every blade a fresh spin animation from the level generator.
			fanPairs.get(i).getTopBlade().j(levels.createSpinAnimation());
			fanPairs.get(i).getBottomBlade().j(levels.createSpinAnimation());
		}
	}

	/** Resets the obstacles of the current mode. */
	private void initModeItems() {
		// Called only by checkStageMilestones, right after currentMode changes.
		if (currentMode == modePipes) {
			resetPipes();
		} else if (currentMode == modeFans) {
			resetFans();
		} else if (currentMode == modeTunnels) {
			resetTunnels();
		} else if (currentMode == modeFour) {
			resetObstacles();
		} else if (currentMode == modeFive) {
			// Mode five starts the hazard with bounceLeft instead of a reset.
			hazard.bounceLeft();
		}
	}

	/** Updates movement and animation of all active pipe obstacles. */
	private void updatePipes() {
		for (int i = 0; i < pipePairs.size; i++) {
			pipePairs.get(i).recycleIfOffscreen();
		}
	}

	private void resetPipes() {
		for (int i = 0; i < pipePairs.size; i++) {
			pipePairs.get(i).getTopPipe().reset();
			pipePairs.get(i).getBottomPipe().reset();
			pipePairs.get(i).getTopSegment().reset();
			pipePairs.get(i).getBottomSegment().reset();
		}
	}

	/**
	 Resets the ground and the obstacles, shows the warning sign and plays the warning sound.
	 */
	private void resetObstacles() {
		// Runs when a stage switches to mode four.
		ground.reset();

		for (int i = 0; i < obstacles.size; i++) {
			obstacles.get(i).reset();
		}
		// Centres the sign at mid-width, 150 scaled pixels above the ground, starts its bob
		// animation and plays the warning sound; hideWarning undoes all three.
		warningImage.setPosition(game.screenWidth / 2f, Game.groundY + 150f * game.scale, 1);
		warningImage.addAction(levels.createBobAnimation());
		assets.playWarning();
	}

	/** Updates the ground and the obstacles; applies the boost and the final-stage fall reset. */
	private void updateObstacles() {
		ground.update();

		for (int i = 0; i < obstacles.size; i++) {
			// Every obstacle's checkTraction runs each frame, whether or not it is on screen.
			obstacles.get(i).checkTraction();
		}
		if (boosted) {
			player.clampToLimit();
		}
		// Applies the same resetFall as the final-stage switch whenever the score stands at 99
		// during mode four.
		if(score == 99){
			player.resetFall();
		}
	}

	private void resetTunnels() {

		for (int i = 0; i < tunnelPairs.size; i++) {
			tunnelPairs.get(i).getTopPart().reset();
			tunnelPairs.get(i).getBottomPart().reset();
		}
	}

	/** Updates movement animation of all active tunnel obstacles. */
	private void updateTunnels() {
		for (int i = 0; i < tunnelPairs.size; i++) {
			// Unlike pipes and fans, tunnels use their own update method.
			tunnelPairs.get(i).update();
		}
	}

	/**
	 Creates the randomly chosen play background and the two tinted background strips.
	 */
	private void createBackgrounds() {
		// MathUtils.random(1, 7) includes both ends, so one of seven background files, 1 to 7, is
		// chosen for each screen.
		backgroundImage = new Image(assets.getTexture("images/playBg" + MathUtils.random(1, 7) + ".jpg"));
		backgroundImage.setWidth(Game.backgroundWidth);
		backgroundImage.setHeight(Game.backgroundHeight);
		backgroundImage.setY(Game.groundY);

		backgroundTop = new Image(assets.atlas.findRegion("background"));
		backgroundTop.setWidth(game.screenWidth + 100);
		backgroundTop.setHeight(Game.groundY + 100);
		// One random colour is shared by both strips so they match. Each strip is 100 px wider
		// than the screen and starts at −50, leaving 50 px of margin on each side.
		Color c = levels.randomColor();
		backgroundTop.setColor(c);
		backgroundTop.setPosition(-50f, Game.groundY + Game.backgroundHeight, 12);

		backgroundBottom = new Image(assets.atlas.findRegion("background"));
		backgroundBottom.setWidth(game.screenWidth + 100);
		backgroundBottom.setHeight(Game.groundY + 100);
		backgroundBottom.setColor(c);
		backgroundBottom.setPosition(-50f, Game.groundY, 10);
	}

	/**
	 Creates the start screen elements: transparent touch overlay, choose bird button,
	 and video reward button with their input handling and positioning.
	 */
	private void createSelectionButtons() {
		touchOverlay = new Image(assets.getTexture("images/transparentScreenAll.png"));
		touchOverlay.setWidth(game.screenWidth);
		touchOverlay.setHeight(game.screenHeight);
		touchOverlay.setPosition(game.screenWidth / 2f, game.screenHeight / 2f, 1);

		// The overlay's touchDown starts the game, switches input to the gameplay adapter and then
		// empties overlayStage. Clearing comes last so the listener runs to completion first.
		touchOverlay.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				startGame();
				registerTouchInput();
				overlayStage.clear();
				return super.touchDown(event, x, y, pointer, button);
			}
		});

		// The overlay is added before the buttons. scene2d hit-tests children from last to first,
		// so a touch on a button reaches the button and does not start the game.
		overlayStage.addActor(touchOverlay);

		// The reward check runs once, at construction. If a reward is ready, two buttons sit 120
		// px either side of centre; otherwise a single choose-bird button is centred.
		if (iosServices.isRewardReady()) {
			chooseBirdButton = new Image(assets.atlas.findRegion("btChooseBird"));
			chooseBirdButton.setWidth(150f * game.scale);
			chooseBirdButton.setHeight(102f * game.scale);
			chooseBirdButton.setPosition(game.screenWidth / 2f - 120f, game.screenHeight / 2f - 150f * game.scale,
					1);
			chooseBirdButton.addListener(new ClickListener() {
				@Override
				public void exit(InputEvent event, float x, float y, int pointer,
							  Actor fromActor) {
					super.exit(event, x, y, pointer, fromActor);
					// touchDown and exit call game.setButtonPressed, so the button's pressed flag
					// follows the finger.
					game.setButtonPressed(chooseBirdButton, false);
				}

				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					game.setButtonPressed(chooseBirdButton, true);
					return super.touchDown(event, x, y, pointer, button);
				}

				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					game.setScreen(new BirdSelectScreen(game));
				}
			});
			overlayStage.addActor(chooseBirdButton);

			videoRewardButton = new Image(assets.atlas.findRegion("btVideoReward"));
			videoRewardButton.setWidth(170f * game.scale);
			videoRewardButton.setHeight(102f * game.scale);
			videoRewardButton.setPosition(game.screenWidth / 2f + 120f, game.screenHeight / 2f - 150f * game.scale,
					1);
			videoRewardButton.addListener(new ClickListener() {
				@Override
				public void exit(InputEvent event, float x, float y, int pointer,
							  Actor fromActor) {
					super.exit(event, x, y, pointer, fromActor);
					game.setButtonPressed(videoRewardButton, false);
				}

				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					game.setButtonPressed(videoRewardButton, true);
					return super.touchDown(event, x, y, pointer, button);
				}

				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					// Readiness is checked again at click time because it can change after the
					// button was created.
					if (iosServices.isRewardReady()) {
						game.prepareAd();
						iosServices.showRewardVideo();
					}
				}
			});
			overlayStage.addActor(videoRewardButton);

		} else {
			chooseBirdButton = new Image(assets.atlas.findRegion("btChooseBird"));
			chooseBirdButton.setWidth(150f * game.scale);
			chooseBirdButton.setHeight(102f * game.scale);
			chooseBirdButton.setPosition(game.screenWidth / 2f, game.screenHeight / 2f - 150f * game.scale, 1);

			chooseBirdButton.addListener(new ClickListener() {
				@Override
				public void exit(InputEvent event, float x, float y, int pointer,
							  Actor fromActor) {
					super.exit(event, x, y, pointer, fromActor);
					game.setButtonPressed(chooseBirdButton, false);
				}

				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					game.setButtonPressed(chooseBirdButton, true);
					return super.touchDown(event, x, y, pointer, button);
				}

				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					game.setScreen(new BirdSelectScreen(game));
				}
			});
			overlayStage.addActor(chooseBirdButton);
		}
	}

	/**
	 Creates the first fan pair.
	 */
	private void spawnFansFirst() {
		FanBody topBody = new FanBody(game);

		FanBlade topRotor = new FanBlade(game);

		FanBody bottomBody = new FanBody(game);

		FanBlade bottomRotor = new FanBlade(game);

		topBody.getRegion().a(false, true);

		FanObstacle fanPair = new FanObstacle(game, this, topBody, topRotor, bottomBody, bottomRotor);

		// The three fan spawners differ only in placement: placeAtDefault, placeAhead or
		// placeFarAhead.
		fanPair.placeAtDefault();
		fanPairs.add(fanPair);
	}

	/**
	 Creates the first pipe pair from the first pipe configuration.
	 */
	private void spawnPipesFirst() {
		Pipe topPipe = new Pipe(game, this);
		Pipe bottomPipe = new Pipe(game, this);
		topPipe.getRegion().a(false, true);

		PipeSegment topSegment = new PipeSegment(pipeConfigs.get(0).getTop(), game);

		PipeSegment bottomSegment = new PipeSegment(pipeConfigs.get(0).getBottom(), game);

		PipeObstacle pipeObstacles = new PipeObstacle(game, this, topPipe, bottomPipe, topSegment, bottomSegment);
		pipeObstacles.placeAtDefault();
		pipePairs.add(pipeObstacles);
	}

	/**
	 Spawns the first ScoreTraction obstacle.
	 */
	private void spawnObstacleFirst() {
		ScoreTraction scoreTraction = new ScoreTraction(game, this);
		scoreTraction.tractToFirstTarget();
		obstacles.add(scoreTraction);
	}

	/**
	 Creates a tunnel pair placed at 700 and 350 in the centered layout.
	 */
	private void spawnTunnelsCentered() {
		TunnelPart top = new TunnelPart(700f, Game.backgroundHeight, game);
		// The first arguments differ between the three tunnel layouts: 700/350 here, 350/1050
		// forward and 1050/350 reverse.
		TunnelPart bottom = new TunnelPart(350f, Game.backgroundHeight, game);
		TunnelObstacle tunnelObstacles = new TunnelObstacle(game, this, top, bottom);
		tunnelObstacles.placeAhead();
		tunnelPairs.add(tunnelObstacles);
	}

	/** Activates touch input handling during active gameplay. */
	private void registerTouchInput() {
		Gdx.input.setInputProcessor(new InputAdapter() {
			@Override
			public boolean touchDown(int screenX, int screenY, int pointer, int button) {
				// A tap during PREGAME repeats the steps of startGame. In DYING, DEAD and PLAYING
				// a tap only queues a jump. WIN has no case, so taps are ignored there.
				switch (state) {
					case PREGAME:
						tapPending = true;
						state = PlayState.PLAYING;
						player.setState(Player.PlayerState.ALIVE);
						player.m();

						tapToPlayText.addAction(Actions.moveToAligned(
								screenWidth / 2f, screenHeight + 100f,
								4, 0.75f, Interpolation.sine));

						spawnPipeSets();
						spawnFanSets();
						spawnTunnelSets();
						createActors();
						checkStageMilestones();
						break;
					case DYING:
					case DEAD:
					case PLAYING:
						tapPending = true;
						break;
				}
				// Returning true consumes every touch, whatever the state.
				return true;
			}
		});
	}

	/** Spawns all pipe obstacle pairs for the game stages. */
	private void spawnPipeSets() {
		// Reads pipeConfigs indices 0, 1 and 2 in this order.
		spawnPipesFirst();
		spawnPipesSecond();
		spawnPipesThird();
	}

	/** Spawns all fan obstacle pairs for the game stages. */
	private void spawnFanSets() {
		spawnFansFirst();
		spawnFansSecond();
		spawnFansThird();
	}

	/** Spawns all tunnel obstacle pairs for the game stages. */
	private void spawnTunnelSets() {
		spawnTunnelsCentered();
		spawnTunnelsForward();
		spawnTunnelsReverse();
	}

	/**
	 Creates the moving ground and adds it, the warning sign and the hazard to the actor group,
	 then spawns the ScoreTraction obstacles.
	 */
	private void createActors() {
		// The ground's bottom-left corner starts at the right edge of the screen on the ground
		// line. Like the warning sign and the hazard, it stays in actorGroup, because
		// removeLayerForMode never removes it.
		ground = new Ground2(this, game);
		ground.setPosition(game.screenWidth, Game.groundY, 12);
		actorGroup.addActor(ground);
		actorGroup.addActor(warningImage);
		actorGroup.addActor(hazard);

		spawnObstacleFirst();
		spawnObstacleSecond();
		spawnObstacleThird();
	}

	/** Creates the black safe-area bars when a top safe inset exists. */
	private void createSafeAreas() {
		// Only a nonzero top inset creates the bars; the bottom bar then uses safeAreaBottom, which
		// may be zero.
		if (Game.safeAreaTop != 0) {
			safeAreaGroup = new Group();
			safeAreaGroup.setBounds(0, 0, game.screenWidth, game.screenHeight);
			// A disabled group is skipped during hit testing together with its children, so the
			// bars never block touches on the buttons below.
			safeAreaGroup.setTouchable(Touchable.disabled);
			uiStage.addActor(safeAreaGroup);

			safeAreaTop = new Image(game.getAssets().getTexture("images/safeAreaBlack.png"));
			safeAreaTop.setBounds(0, safeAreaGroup.getHeight() - Game.safeAreaTop, safeAreaGroup.getWidth(), Game.safeAreaTop);
			safeAreaGroup.addActor(safeAreaTop);

			safeAreaBottom = new Image(game.getAssets().getTexture("images/safeAreaBlack.png"));
			safeAreaBottom.setBounds(0, 0, safeAreaGroup.getWidth(), Game.safeAreaBottom);
			safeAreaGroup.addActor(safeAreaBottom);
		}
	}

	/**
	 Creates the end-of-game HUD: dim panel, score table, action buttons, score labels
	 and congratulation table, with their initial sizes and positions.
	 */
	private void createHudButtons() {
		dimOverlay = new Image(assets.getTexture("images/transparentScreen.png"));
		dimOverlay.setWidth(screenWidth);
		dimOverlay.setHeight(screenHeight);
		// Align 2 places each image's top at y 0, so the overlay, the table and the three buttons
		// all start hidden below the screen.
		dimOverlay.setPosition(0, 0, 2);
		uiStage.addActor(dimOverlay);

		scoreTable = new Image(assets.getTexture("images/tableScore.png"));
		scoreTable.setWidth(600f * game.scale);
		scoreTable.setHeight(400f * game.scale);
		scoreTable.setPosition(screenWidth / 2f, 0, 2);
		uiStage.addActor(scoreTable);

		{
			homeButton = new Image(assets.atlas.findRegion("btHome"));
			homeButton.setWidth(127f * game.scale);
			homeButton.setHeight(127f * game.scale);

			homeButton.setPosition(screenWidth / 2f, 0, 2);

			homeButton.addListener(new ClickListener() {
				@Override
				public void exit(InputEvent event, float x, float y, int pointer, Actor fromActor) {
					super.exit(event, x, y, pointer, fromActor);
					game.setButtonPressed(homeButton, false);
				}

				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					game.setButtonPressed(homeButton, true);
					return super.touchDown(event, x, y, pointer, button);
				}

				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					// adAction 2 tells handleAdResult to return to the menu once the interstitial
					// closes.
					game.adAction = 2;
					if (Gdx.app.getType() == Application.ApplicationType.iOS) {
						game.prepareAd();
					}
					game.getIosServices().showInterstitial();
				}
			});

			uiStage.addActor(homeButton);
		}

		{
			restartButton = new Image(assets.atlas.findRegion("btRestart"));
			restartButton.setWidth(127f * game.scale);
			restartButton.setHeight(127f * game.scale);

			restartButton.setPosition(screenWidth / 2f, 0, 2);

			restartButton.addListener(new ClickListener() {
				@Override
				public void exit(InputEvent event, float x, float y, int pointer, Actor fromActor) {
					super.exit(event, x, y, pointer, fromActor);
					game.setButtonPressed(restartButton, false);
				}

				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					game.setButtonPressed(restartButton, true);
					return super.touchDown(event, x, y, pointer, button);
				}

				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					// The old stages are cleared, and the new PlayScreen builds its own. The old
					// stages are disposed only after setScreen returns.
					pipeStage.clear();
					uiStage.clear();
					game.setScreen(new PlayScreen(game));
					clearAllLayers();
				}
			});

			uiStage.addActor(restartButton);
		}

		{
			leaderboardButton = new Image(assets.atlas.findRegion("btLeaderboard"));
			leaderboardButton.setWidth(127f * game.scale);
			leaderboardButton.setHeight(127f * game.scale);

			leaderboardButton.setPosition(screenWidth / 2f, 0, 2);

			leaderboardButton.addListener(new ClickListener() {
				@Override
				public void exit(InputEvent event, float x, float y, int pointer, Actor fromActor) {
					super.exit(event, x, y, pointer, fromActor);
					game.setButtonPressed(leaderboardButton, false);
				}

				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					game.setButtonPressed(leaderboardButton, true);
					return super.touchDown(event, x, y, pointer, button);
				}

				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					// Platforms other than Android and iOS do nothing on this click.
					if (Gdx.app.getType() == Application.ApplicationType.Android) {
						androidServices.showLeaderboard();
					} else if (Gdx.app.getType() == Application.ApplicationType.iOS) {
						iosServices.showLeaderboard();
					}
				}
			});

			uiStage.addActor(leaderboardButton);
		}

		// Both table labels start with empty text 50 px below the screen; showGameOverScreen moves
		// them up and fills them in.
		tableBestLabel = new Label("", new Label.LabelStyle(assets.font_Time, Color.WHITE));
		tableBestLabel.setFontScale(game.scale);
		tableBestLabel.setPosition(screenWidth / 2f, -50f, 2);
		tableBestLabel.setAlignment(1);
		uiStage.addActor(tableBestLabel);

		tableScoreLabel = new Label("", new Label.LabelStyle(assets.font_Time, Color.WHITE));
		tableScoreLabel.setFontScale(game.scale);
		tableScoreLabel.setPosition(screenWidth / 2f, -50f, 2);
		tableScoreLabel.setAlignment(1);
		uiStage.addActor(tableScoreLabel);

		congratsTable = new Image(assets.getTexture("images/tableCongratulation.png"));
		congratsTable.setWidth(570f * game.scale);
		congratsTable.setHeight(370f * game.scale);
		// Align 8 is left, so the congratulation table waits just past the right edge until
		// showWinScreen centres it.
		congratsTable.setPosition(screenWidth, screenHeight / 2f, 8);
		uiStage.addActor(congratsTable);
	}

	/**
	 Creates the second fan pair.
	 */
	private void spawnFansSecond() {
		FanBody topBody = new FanBody(game);

		FanBlade topRotor = new FanBlade(game);

		FanBody bottomBody = new FanBody(game);

		FanBlade bottomRotor = new FanBlade(game);

		topBody.getRegion().a(false, true);

		FanObstacle fanPair = new FanObstacle(game, this, topBody, topRotor, bottomBody, bottomRotor);
		fanPair.placeAhead();
		fanPairs.add(fanPair);
	}

	/**
	 Creates the second pipe pair from the second pipe configuration.
	 */
	private void spawnPipesSecond() {
		Pipe topPipe = new Pipe(game, this);
		Pipe bottomPipe = new Pipe(game, this);
		topPipe.getRegion().a(false, true);

		PipeSegment topSegment = new PipeSegment(pipeConfigs.get(1).getTop(), game);

		PipeSegment bottomSegment = new PipeSegment(pipeConfigs.get(1).getBottom(), game);

		PipeObstacle pipeObstacles = new PipeObstacle(game, this, topPipe, bottomPipe, topSegment, bottomSegment);
		pipeObstacles.placeAhead();
		pipePairs.add(pipeObstacles);

	}

	/**
	 Spawns the second ScoreTraction obstacle.
	 */
	private void spawnObstacleSecond() {
		ScoreTraction scoreTraction = new ScoreTraction(game, this);
		scoreTraction.tractToSecondTarget();
		obstacles.add(scoreTraction);
	}

	/** Refreshes the ad, adds the bonus medals, plays the point sound and updates the medal label. */
	public void refreshOnResume() {
		// postRunnable defers the work to the render thread before the next frame, so this method
		// can be called from another thread. The label is refreshed after the bonus medals are
		// added so it shows the new count.
		Gdx.app.postRunnable(new Runnable() {
			public void run() {
				game.refreshAd();
				scoreStore.getInstance()
						.addBonusMedals();
				assets.playPoint();
				updateBestScoreText();
			};
		});
	}

	@Override
	public void pause() {

	}

	/** Releases all three stages. */
	public void clearAllLayers() {
		// After this the stages are unusable, so every caller switches screens and this screen
		// draws no more.
		pipeStage.dispose();
		uiStage.dispose();
		overlayStage.dispose();
	}

	@Override
	public void resume() {

	}

	/** Shows the current medal count in the label next to the medal icon. */
	public void updateBestScoreText() {
		// Also called from awardPoint and refreshOnResume after the medal count changes.
		bestScoreText.setText(String.valueOf(scoreStore.getInstance().getMedalCount()));
	}

	/** Refreshes the ad and moves the tap-to-play label into view. */
	@Override
	public void show() {
		game.refreshAd();
		// Align 1 (center) moves the label to 200 scaled pixels above the middle of the screen
		// over 0.75 s.
		tapToPlayText.addAction(Actions.moveToAligned(
				screenWidth / 2f, screenHeight / 2f + 200f * game.scale,
				1, 0.75f, Interpolation.sine));
	}

	/**
	 Updates the camera, the assets' projection and the viewports of all three stages
	 when the application window is resized.
	 */
	@Override
	public void resize(int width, int height) {
		// The camera is mapped to the new pixel size for the asset batch, while each stage keeps
		// its virtual size. For example, 1080 × 1920 with a 720 × 1280 virtual size scales all
		// three stages by 1.5 in both axes.
		camera.setToOrtho(false, width, height);
		assets.batch.setProjectionMatrix(camera.combined);
		pipeStage.getViewport().update(width, height, true);
		uiStage.getViewport().update(width, height, true);
		overlayStage.getViewport().update(width, height, true);
	}

	/** Shows the current score in the HUD label. */
	public void updateScoreText() {
		scoreText.setText("Score  " + score);
		scoreText.setWidth(scoreText.getWidth());
	}

	/**
	 Renders the current game frame and processes input/state transitions.
	 */
	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		// color and depth buffer bits
		Gdx.graphics.getGL20().glClear(16640);

		// back key
		if (Gdx.input.isKeyPressed(4)) {
			// The back key is checked before any state handling, so it leaves the screen from any
			// state.
			Gdx.app.log("DBKeyBack","PlayScreen _ BACK");
			game.skipNextBackKey = true;
			game.setScreen(new MenuScreen(game, iosServices));
			clearAllLayers();
			// The stages are disposed now, so this screen draws no more.
			return;
		}
		// Each frame runs exactly one state handler, and every handler acts and draws its own
		// stages.
		switch (state) {
			case PREGAME:
				stepLayers();
				break;
			case PLAYING:
				updatePlaying();
				break;
			case DYING:
			case DEAD:
				handleDeathState();
				break;
			case WIN:
				updateWin();
				break;
		}
	}

	@Override
	public void hide() {

	}

	/** Continues after an interstitial: shows the game over screen or returns to the menu. */
	public void handleAdResult() {
		// adAction 1 comes from the post-death timer and 2 from the home button; any other value
		// does nothing. Both paths run on the render thread through postRunnable, and on iOS they
		// refresh the ad first.
		if (game.adAction == 1) {
			Gdx.app.postRunnable(new Runnable() {
				public void run() {
					if (Gdx.app.getType() == Application.ApplicationType.iOS) {
						game.refreshAd();
					}
					showGameOverScreen();
				};
			});
		} else if (game.adAction == 2) {
			Gdx.app.postRunnable(new Runnable() {
				public void run() {
					if (Gdx.app.getType() == Application.ApplicationType.iOS) {
						game.refreshAd();
					}
					game.setScreen(new MenuScreen(game, iosServices));
					clearAllLayers();
				};
			});
		}
	}

	/** Returns the mode currently active on the current loop game */
	public int getCurrentMode() {
		return currentMode;
	}

	/** Returns the current score so external classes can read it. */
	public int getScore() {
		return this.score;
	}

	/** Hides the warning overlay and stop its associated sound. */
	public void hideWarning() {
		warningImage.clearActions();
		// The sign is parked at (2000, 2000) rather than removed, so it stays in actorGroup and
		// resetObstacles can show it again.
		warningImage.setPosition(2000f, 2000f);
		assets.stopWarning();
	}

	/**
	 * Does nothing; the stages are released by clearAllLayers on the paths that leave this screen.
	 */
	@Override
	public void dispose() {
	}
}
