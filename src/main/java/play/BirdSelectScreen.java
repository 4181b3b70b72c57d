/*
 * Lets the player pick a bird: five bird images sit in a centred 720x1280 group, and tapping an
 * unlocked one stores its number with setBirdType and switches to a new PlayScreen. Tapping a
 * locked bird opens a purchase dialog on a second stage, but only once the saved medal count
 * reaches its price of 500, 1000, 2000 or 3000. Buying spends the medals, sets the unlock flag and
 * replaces this screen with a fresh one so the buttons are rebuilt. Input goes to the main stage,
 * or to the overlay stage while the dialog is open, and every path that leaves calls setScreen
 * then refreshStages.
 */
package play;

import app.game.SavedDataManager;
import app.game.ScreenConfig;

import game.birds.GameAssets;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import core.Game;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

public class BirdSelectScreen implements Screen {
	/**
	 * Shared game object that supplies screen size, assets, saved data, the pressed-button look
	 * and screen switching.
	 */
	Game game;
	/**
	 * One viewport shared by both stages, so the dialog and the menu use the same world
	 * coordinates.
	 */
	Viewport viewport;
	private Stage stage;
	/**
	 * Holds only the unlock dialog; it is acted and drawn after the main stage, so the dialog
	 * appears on top.
	 */
	private Stage overlayStage; 
	/**
	 * Always read through getInstance() for unlock flags, the medal count and purchases.
	 */
	private SavedDataManager progress;
	private GameAssets assets;
	private ScreenConfig config;
	private Group safeGroup;
	/**
	 * menuGroup holds the five bird buttons; unlockGroup stays empty until showUnlockDialog fills
	 * it and Cancel empties it again.
	 */
	Group menuGroup, unlockGroup;
	private Image topSafeBar, bottomSafeBar, background;
	private Image backButton, chooseBirdMenu, birdButton1, birdButton2, birdButton3, birdButton4, birdButton5;
	private Image tableImage, unlockButton, cancelButton;
	
	/**
	 * Builds everything up front in a fixed order: the background first so it draws lowest, then
	 * menuGroup, which must exist before createBirdButtons reads its size, then the dialog group,
	 * and the safe-area bars last so they draw above the menu.
	 */
	public BirdSelectScreen(Game game) {
		super();
		this.game = game;
		progress = game.getSavedDataManager();
		assets = game.getAssets();
		config = game.getScreenConfig();
		viewport = new StretchViewport(game.screenWidth, game.screenHeight);
		
		// Subclassed so releasing the back key leaves for PlayScreen; because the handler lives on
		// this stage, the key is ignored while the dialog holds input on overlayStage.
		stage = new Stage(viewport) {
			@Override
			public boolean keyUp(int keyCode) {
				Gdx.app.log("DebugKey", " __  keyUp  __");
				// 4 is the back key
				if (keyCode == 4){
					Gdx.app.log("DBKeyBack", "MenuScreen _ BACK");
					
				  	game.setScreen(new PlayScreen(game));
				  	refreshStages();
				}
				return super.keyUp(keyCode);
			}
		};
		overlayStage = new Stage(viewport);
		// BACKGROUND
		loadBackground();
		// Added before any other actor, so it is drawn beneath the title, the buttons and the
		// bars.
		stage.addActor(background);
		// CONTAINER GROUP
		menuGroup = new Group();
		// Sized before anything reads it, because the bird buttons are positioned from this
		// 720x1280 frame.
		menuGroup.setSize(720, 1280);
		// position right on the screen
	    menuGroup.setPosition(game.screenWidth/2 - menuGroup.getWidth()/2, game.screenHeight/2 - menuGroup.getHeight()/2);
	    // With transform on and the origin at the centre, any scale or rotation of the group
	    // pivots about its middle and carries all five buttons with it.
	    menuGroup.setTransform(true); 
	    menuGroup.setOrigin(menuGroup.getWidth()/2, menuGroup.getHeight()/2);
	    // Overrides the centred x computed above with game.birdX, so only the centred y is kept;
	    // for example, a 1920-high screen gives y = 960 - 640 = 320.
	    menuGroup.setX(game.birdX);
	    stage.addActor(menuGroup);
	    // BUTTONS
	    createBirdButtons();
	    // The title bar and back button go on the stage in screen units; the bird buttons go into
	    // menuGroup and use its local frame.
	    stage.addActor(chooseBirdMenu);
	    stage.addActor(backButton);
	    menuGroup.addActor(birdButton1); 
	    menuGroup.addActor(birdButton2);
	    menuGroup.addActor(birdButton3);
	    menuGroup.addActor(birdButton4);
	    menuGroup.addActor(birdButton5);
	    
	    // MODAL DIALOG
	    unlockGroup = new Group();
		// Same frame, centring and birdX offset as menuGroup, so dialog positions line up with the
		// button layout.
		unlockGroup.setSize(720, 1280);
		// position right on the screen
		unlockGroup.setPosition(game.screenWidth/2 - unlockGroup.getWidth()/2, game.screenHeight/2 - unlockGroup.getHeight()/2);
		unlockGroup.setTransform(true); 
		unlockGroup.setOrigin(unlockGroup.getWidth()/2, unlockGroup.getHeight()/2);
		unlockGroup.setX(game.birdX);
		// Added now while still empty; showUnlockDialog adds the dialog actors later.
		overlayStage.addActor(unlockGroup);

		// STAGE
		Gdx.input.setInputProcessor(stage);
		// SAFE AREA
		createSafeAreas();
	}

	/**
	 * Stretches the background texture to the full screen size from Game, whatever the texture's
	 * own proportions.
	 */
	private void loadBackground() {
		// BACKGROUND 
		background = new Image(assets.getTexture("images/chooseBirdBg.jpg"));
		background.setBounds(0, 0, game.screenWidth, game.screenHeight);
	}
	
	
	/**
	 * Builds the title bar, the back button and the five bird buttons. Bird 1 is always
	 * selectable, while birds 2 to 5 pick locked or unlocked art from the saved flags; each
	 * clicked handler then acts on the flag and medal count it reads at that moment.
	 */
	private void createBirdButtons() {
		// Full screen width and 130 units high, with its top edge at screenHeight minus
		// safeAreaTop so it sits just below the top inset.
		chooseBirdMenu = new Image(assets.atlas.findRegion("chooseBirdMenu"));
		chooseBirdMenu.setWidth(game.screenWidth);
		chooseBirdMenu.setHeight(130);
		// align 10: top-left
		chooseBirdMenu.setPosition(0, game.screenHeight - game.safeAreaTop, 10);
		
		// BACK
		backButton = new Image(assets.atlas.findRegion("btBackUnlock"));
		// Centred 20 units in from the left edge (x = 36.5 + 20 = 56.5) and level with the middle
		// of the title bar, which is its top minus half its 130 height.
		backButton.setWidth(73);
		backButton.setHeight(65);
		// align 2: top, align 1: center
		backButton.setPosition(backButton.getWidth()/2 + 20, chooseBirdMenu.getY(2) - chooseBirdMenu.getHeight()/2, 1);
		// The pressed look turns on in touchDown and off in exit, when the pointer leaves the
		// button; every button on this screen repeats the same three handlers.
		backButton.addListener( new ClickListener() {
			@Override
		  	public void exit(InputEvent event, float x, float y, int pointer, Actor toActor)
		  	{
		  	  super.exit(event, x, y, pointer, toActor);
		  	  game.setButtonPressed(backButton, false);
		  	}
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){ 
				game.setButtonPressed(backButton, true);
				return super.touchDown(event, x, y, pointer, button);
		  	}
		  		
			@Override
		  	public void clicked(InputEvent event, float x, float y) {
		  		super.clicked(event, x, y);
		  		
				game.setScreen(new PlayScreen(game));
				// Empties and disposes this screen's stages after the next screen is set. Every
				// handler that leaves the screen does the same.
				refreshStages();
		  	}
		});
		
		// BIRD 1
		birdButton1 = new Image(assets.atlas.findRegion("btChooseBird1"));
		birdButton1.setWidth(400);
		birdButton1.setHeight(160);
		// Centre x is the frame middle, 360; centre y is 640 + 640 * 0.6 = 1024. Birds 2 to 5 step
		// down by 0.3 of the half-height, to 832, 640, 448 and 256, leaving 32 units between the
		// 160-high buttons.
		birdButton1.setPosition(menuGroup.getWidth()/2, menuGroup.getHeight()/2 + (menuGroup.getHeight()/2) * 0.6f, 1);
		birdButton1.addListener( new ClickListener() {
			@Override
		  	public void exit(InputEvent event, float x, float y, int pointer, Actor toActor)
		  	{
		  	  super.exit(event, x, y, pointer, toActor);
		  	  game.setButtonPressed(birdButton1, false);
		  	}
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){ 
				game.setButtonPressed(birdButton1, true);
				return super.touchDown(event, x, y, pointer, button);
		  	}
		  		
			@Override
		  	public void clicked(InputEvent event, float x, float y) {
		  		super.clicked(event, x, y);
		  		
		  		// Bird 1 has no unlock check and no locked art, so it can always be chosen.
		  		assets.setBirdType(1);
				game.setScreen(new PlayScreen(game));
				refreshStages();
		  	}
		});
		
		// BIRD 2
		if (progress.getInstance().isBird2Unlocked()) {
			birdButton2 = new Image(assets.atlas.findRegion("btChooseBird2"));
		} else {
			birdButton2 = new Image(assets.atlas.findRegion("btChooseBird2Lock"));
		}
		birdButton2.setWidth(400);
		birdButton2.setHeight(160);
		birdButton2.setPosition(menuGroup.getWidth()/2, menuGroup.getHeight()/2 + menuGroup.getHeight()/2 * 0.3f, 1);
		birdButton2.addListener( new ClickListener() {
			@Override
		  	public void exit(InputEvent event, float x, float y, int pointer, Actor toActor)
		  	{
		  	  super.exit(event, x, y, pointer, toActor);
		  	  game.setButtonPressed(birdButton2, false);
		  	}
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){ 
				game.setButtonPressed(birdButton2, true);
				return super.touchDown(event, x, y, pointer, button);
		  	}
		  		
			@Override
		  	public void clicked(InputEvent event, float x, float y) {
		  		super.clicked(event, x, y);
		  		// The flag is read again at click time rather than inferred from the art chosen at
		  		// build time.
		  		if (progress.getInstance().isBird2Unlocked()) {
		  			assets.setBirdType(2);
					game.setScreen(new PlayScreen(game));
					refreshStages();
		  		} else {
		  			// Below 500 medals a tap on the locked bird does nothing; at 500 or more the
		  			// purchase dialog opens.
		  			if (progress.getInstance().getMedalCount() >= 500){ 
		  				// shows the dialog
		  				showUnlockDialog(2);
		  			}
		  		}
		  	}
		});
		
		// BIRD 3
		if (progress.getInstance().isBird3Unlocked()) {
			birdButton3 = new Image(assets.atlas.findRegion("btChooseBird3"));
		} else {
			birdButton3 = new Image(assets.atlas.findRegion("btChooseBird3Lock"));
		}
		birdButton3.setWidth(400);
		birdButton3.setHeight(160);
		birdButton3.setPosition(menuGroup.getWidth()/2, menuGroup.getHeight()/2, 1);
		birdButton3.addListener( new ClickListener() {
			@Override
		  	public void exit(InputEvent event, float x, float y, int pointer, Actor toActor)
		  	{
		  	  super.exit(event, x, y, pointer, toActor);
		  	  game.setButtonPressed(birdButton3, false);
		  	}
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){ 
				game.setButtonPressed(birdButton3, true);
				return super.touchDown(event, x, y, pointer, button);
		  	}
		  		
			@Override
		  	public void clicked(InputEvent event, float x, float y) {
		  		super.clicked(event, x, y);
		  		if (progress.getInstance().isBird3Unlocked()) {
		  			assets.setBirdType(3);
					game.setScreen(new PlayScreen(game));
					refreshStages();
		  		} else {
		  			// Same rule with a 1000-medal threshold.
		  			if (progress.getInstance().getMedalCount() >= 1000){ 
		  				// shows the dialog
		  				showUnlockDialog(3);
		  			}
		  		}
		  	}
			
		});
		
		// BIRD 4
		if (progress.getInstance().isBird4Unlocked()) {
			birdButton4 = new Image(assets.atlas.findRegion("btChooseBird4"));
		} else {
			birdButton4 = new Image(assets.atlas.findRegion("btChooseBird4Lock"));
		}
		birdButton4.setWidth(400);
		birdButton4.setHeight(160);
		birdButton4.setPosition(menuGroup.getWidth()/2, menuGroup.getHeight()/2 - menuGroup.getHeight()/2 * 0.3f, 1);
		birdButton4.addListener( new ClickListener() {
			@Override
		  	public void exit(InputEvent event, float x, float y, int pointer, Actor toActor)
		  	{
		  	  super.exit(event, x, y, pointer, toActor);
		  	  game.setButtonPressed(birdButton4, false);
		  	}
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){ 
				game.setButtonPressed(birdButton4, true);
				return super.touchDown(event, x, y, pointer, button);
		  	}
		  		
			@Override
		  	public void clicked(InputEvent event, float x, float y) {
		  		super.clicked(event, x, y);
		  		if (progress.getInstance().isBird4Unlocked()) {
		  			assets.setBirdType(4);
					game.setScreen(new PlayScreen(game));
					refreshStages();
		  		} else {
		  			// 2000-medal threshold; with fewer medals the tap has no effect.
		  			if (progress.getInstance().getMedalCount() >= 2000){ 
		  				// shows the dialog
		  				showUnlockDialog(4);
		  			}
			  	}
		  	}
		});
		
		// BIRD 5
		if (progress.getInstance().isBird5Unlocked()) {
			birdButton5 = new Image(assets.atlas.findRegion("btChooseBird5"));
		} else {
			birdButton5 = new Image(assets.atlas.findRegion("btChooseBird5Lock"));
		}
		birdButton5.setWidth(400);
		birdButton5.setHeight(160);
		birdButton5.setPosition(menuGroup.getWidth()/2, menuGroup.getHeight()/2 - menuGroup.getHeight()/2 * 0.6f, 1);
		birdButton5.addListener( new ClickListener() {
			@Override
		  	public void exit(InputEvent event, float x, float y, int pointer, Actor toActor)
		  	{
		  	  super.exit(event, x, y, pointer, toActor);
		  	  game.setButtonPressed(birdButton5, false);
		  	}
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){ 
				game.setButtonPressed(birdButton5, true);
				return super.touchDown(event, x, y, pointer, button);
		  	}
		  		
			@Override
		  	public void clicked(InputEvent event, float x, float y) {
		  		super.clicked(event, x, y);
		  		if (progress.getInstance().isBird5Unlocked()) {
		  			assets.setBirdType(5);
					game.setScreen(new PlayScreen(game));
					refreshStages();
		  		} else {
		  			// 3000-medal threshold, matching the 3000 spent in the dialog for this bird.
		  			if (progress.getInstance().getMedalCount() >= 3000){ 
		  				// shows the dialog
		  				showUnlockDialog(5);
		  			}
		  		}
		  	}
		});
	 			
	}
	
	
	/**
	 * Runs only when the top inset is non-zero, covering the top and bottom insets with black bars
	 * inside one group. As the stage's last actor the group draws over the menu, and
	 * Touchable.disabled lets taps pass through to the buttons below.
	 */
	private void createSafeAreas() {
	    if (Game.safeAreaTop != 0) { 
		    safeGroup = new Group();
		    safeGroup.setBounds(0, 0, game.screenWidth, game.screenHeight);
		    safeGroup.setTouchable(Touchable.disabled);
		    stage.addActor(safeGroup);
		    // TOP SAFE AREA
		    topSafeBar = new Image(game.getAssets().getTexture("images/safeAreaBlack.png"));
		    // The top bar reaches from screen height minus the inset up to the top; for example,
		    // height 1920 with an inset of 80 gives y = 1840 and a height of 80.
		    topSafeBar.setBounds(0, safeGroup.getHeight() - Game.safeAreaTop, safeGroup.getWidth(), Game.safeAreaTop);
		    safeGroup.addActor(topSafeBar);
		    // BOTTOM SAFE AREA
	        bottomSafeBar = new Image(game.getAssets().getTexture("images/safeAreaBlack.png"));
	        // The bottom bar rises from y = 0 by safeAreaBottom, which can differ from the top
	        // inset.
	        bottomSafeBar.setBounds(0, 0, safeGroup.getWidth(), Game.safeAreaBottom);
	        safeGroup.addActor(bottomSafeBar);
	    }
	}

	/**
	 * Fills unlockGroup with the price table for bird 2, 3, 4 or 5 plus Unlock and Cancel buttons,
	 * then moves input to overlayStage. Callers reach it only after the medal check, so the Unlock
	 * handler spends without checking again.
	 */
	private void showUnlockDialog (int bird) {
		
		// TABLE
		if (bird == 2) {
			tableImage = new Image(assets.atlas.findRegion("tableUnlock500"));
		} else if (bird == 3) {
			tableImage = new Image(assets.atlas.findRegion("tableUnlock1000"));
		} else if (bird == 4) {
			tableImage = new Image(assets.atlas.findRegion("tableUnlock2000"));
		} else if  (bird == 5){
			tableImage = new Image(assets.atlas.findRegion("tableUnlock3000"));
		}
		// The table is centred on the frame middle, at (360, 640).
		tableImage.setPosition(unlockGroup.getWidth()/2, unlockGroup.getHeight()/2, 1);
		
		// BTUNLOCK (align 16: right)
		unlockButton = new Image(assets.atlas.findRegion("btUnlock"));
		// Unlock's right edge and Cancel's left edge sit 50 units either side of the frame centre,
		// at x 310 and 410, leaving a 100-unit gap; both are vertically centred 100 below the
		// middle, at y 540.
		unlockButton.setPosition(unlockGroup.getWidth()/2 - 50, unlockGroup.getHeight()/2 - 100, 16);
		unlockButton.addListener( new ClickListener() {
			@Override
		  	public void exit(InputEvent event, float x, float y, int pointer, Actor toActor)
		  	{
		  	  super.exit(event, x, y, pointer, toActor);
		  	  game.setButtonPressed(unlockButton, false);
		  	}
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){ 
				game.setButtonPressed(unlockButton, true);
				return super.touchDown(event, x, y, pointer, button);
		  	}
		  		
			@Override
		  	public void clicked(InputEvent event, float x, float y) {
		  		super.clicked(event, x, y);
		  		
		  		// Each branch spends that bird's price and sets its flag, using the bird value
		  		// captured from the dialog call.
		  		if (bird == 2) {
		  			// SPEND MEDALS
		  			progress.getInstance().spendMedals(500);
		  			// UNLOCK BIRD
		  			progress.getInstance().unlockBird2();
		  		} else if (bird == 3) {
		  			// SPEND MEDALS
		  			progress.getInstance().spendMedals(1000);
		  			// UNLOCK BIRD
		  			progress.getInstance().unlockBird3();
		  		} else if (bird == 4) {
		  			// SPEND MEDALS
		  			progress.getInstance().spendMedals(2000);
		  			// UNLOCK BIRD
		  			progress.getInstance().unlockBird4();
		  		} else if  (bird == 5){
		  			// SPEND MEDALS
		  			progress.getInstance().spendMedals(3000);
		  			// UNLOCK BIRD
		  			progress.getInstance().unlockBird5();
		  		}
		  		// Builds a fresh BirdSelectScreen so the button art is recomputed from the new
		  		// flag, then disposes this screen's stages.
		  		game.setScreen(new BirdSelectScreen(game));
		  		refreshStages();
		  	}
		});
		
		// CANCEL (align 8: left)
		cancelButton = new Image(assets.atlas.findRegion("btCancel"));
		cancelButton.setPosition(unlockGroup.getWidth()/2 + 50, unlockGroup.getHeight()/2 - 100, 8);
		cancelButton.addListener( new ClickListener() {
			@Override
		  	public void exit(InputEvent event, float x, float y, int pointer, Actor toActor)
		  	{
		  	  super.exit(event, x, y, pointer, toActor);
		  	  game.setButtonPressed(cancelButton, false);
		  	}
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){ 
				game.setButtonPressed(cancelButton, true);
				return super.touchDown(event, x, y, pointer, button);
		  	}
		  		
			@Override
		  	public void clicked(InputEvent event, float x, float y) {
		  		super.clicked(event, x, y);
		  		
		  		// Cancel empties the dialog and hands input back to the main stage; overlayStage
		  		// stays alive for the next dialog.
		  		unlockGroup.clearChildren();
		  		Gdx.input.setInputProcessor(stage);
		  	}
		});
		
		unlockGroup.addActor(tableImage);
		unlockGroup.addActor(unlockButton);
		unlockGroup.addActor(cancelButton);
		
		// Switching the processor makes the dialog modal: the main stage's buttons and back key
		// get no events until Cancel restores it.
		Gdx.input.setInputProcessor(overlayStage);
	}
	
	@Override
	public void show() {

	}

	@Override
	public void hide() {
		
	}

	@Override
	public void pause() {
		// Pausing only stops the music through game; the stages are left as they are.
		game.pauseMusic();
	}
	
	@Override
	public void resize(int width, int height) {
		// Both stages share one viewport, so this updates the same viewport twice with the same
		// size.
		stage.getViewport().update(width, height);
		overlayStage.getViewport().update(width, height);
	}

	@Override
	public void render(float delta) {
		// Clears to opaque white, then acts and draws the main stage before the overlay so the
		// dialog is layered on top.
		Gdx.gl.glClearColor(1, 1, 1, 1);
		// 16384: color buffer bit
		Gdx.gl.glClear(16384);
		
		stage.act();
		stage.draw();
		overlayStage.act();
		overlayStage.draw();
	}

	@Override
	public void dispose() {
		
	}
	
	/**
	 * Removes all actors from both stages and disposes them with their batches.
	 */
	public void refreshStages() {
		stage.dispose();
		overlayStage.dispose();
	}

	@Override
	public void resume() {
	}
}
