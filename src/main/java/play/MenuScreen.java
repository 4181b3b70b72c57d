/*
 * Builds the main menu as a scene2d stage on a stretch viewport. It holds a background, a 720x1280
 * menu group scaled around its centre, a quit dialog group kept away from the origin until shown,
 * a back button, an exit background above the top edge, and a settings panel. The back button and
 * the Android BACK key toggle the quit dialog through quitDialogShown with
 * showQuitDialog/hideQuitDialog, which also switch the game's menu state and the platform
 * overlays. Play swaps in a PlayScreen and disposes this stage, while the rate, leaderboard and
 * settings buttons hand off to platform services or the SettingsPanel.
 */
package play;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import core.Game;

import app.game.SavedDataManager;
import app.game.ScreenConfig;

import game.birds.GameAssets;

import services.AndroidServices;
import services.IosServices;

import settings.SettingsPanel;

public class MenuScreen implements Screen {
    /**
     * Created only when Game.safeAreaTop is non-zero, so it and both strip images stay null
     * otherwise.
     */
    private Group safeAreaGroup;
    private Image topSafeArea;
    private Image bottomSafeArea;

    private Image titleImage;

    private Image playButton;
    private Image rateButton;
    private Image leaderboardButton;

    // Texture cho background
    private Image backgroundImage;

    private Image quitDialogBackground;

    // Quit Dialog (Yes/No + 2 listeners riêng)
    private Image yesButton;
    private Image noButton;

    //Back
    private Image backButton;

    private Image settingsButton;
    /**
     * Starts at y = screenHeight, directly above the visible area, and is drawn below the settings
     * panel.
     */
    public Image exitBackground;
    /**
     * Set to true by the settings button; while it is true the stage's BACK key handling does
     * nothing.
     */
    public boolean settingsOpen;

    /**
     * Flipped together with every showQuitDialog/hideQuitDialog call so it reflects which of the
     * two was called last.
     */
    private boolean quitDialogShown;
    Game game;

    // Dịch vụ platform, lưu dữ liệu, viewport, stage, groups...
    private IosServices platform;
    private AndroidServices gameServices;
    private SavedDataManager services;
    private GameAssets assets;
    ScreenConfig screenConfig;

    Viewport viewport;
    private Stage stage;
    Group menuGroup;
    Group dialogGroup;

    private SettingsPanel settingsPanel;

    /**
     * All textures and atlas regions are read from GameAssets while building, so this must only be
     * constructed after the assets are loaded.
     */
    public MenuScreen(Game game, IosServices platform) {
        // Publishes this instance through a static field of Game, which is overwritten whenever a
        // new MenuScreen is built.
        Game.menuScreen = this;
        Gdx.app.log("MenuScreen","MenuScreen");
        this.game = game;
        this.platform = platform;

        this.gameServices = game.getAndroidServices();
        this.services = game.getSavedDataManager();
        this.assets = game.getAssets();
        this.screenConfig = game.getScreenConfig();

        // Khoi tao Stage + Viewport
        viewport = new StretchViewport(game.screenWidth, game.screenHeight);
        // BACK handling is done here rather than in a listener so it works whatever actor has
        // focus; any other key just falls through to the normal stage handling.
        stage = new Stage(viewport) {
            @Override
            public boolean keyUp(int keycode) {
                Gdx.app.log("DebugKey", " __  keyUp  __");
                if (keycode == Input.Keys.BACK) {
                    Gdx.app.log("DBKeyBack", "MenuScreen _ BACK");
                    if (!settingsOpen) {
                        // A pending skip flag swallows exactly one BACK release: the first press
                        // clears it without touching the dialog, and the next press toggles as
                        // usual.
                        if (game.skipNextBackKey) {
                            game.skipNextBackKey = false;
                        } else {
                            if (quitDialogShown == false) {
                                quitDialogShown = true;
                                showQuitDialog();
                            } else {
                                quitDialogShown = false;
                                hideQuitDialog();
                            }
                        }
                    }
                }
                return super.keyUp(keycode);
            }
        };

        // 2) Thêm background
        addBackground();
        stage.addActor(backgroundImage);

        //Group Menu
        menuGroup = new Group();
        // The group is a fixed 720x1280 design canvas centred on the screen, e.g. on 1080x1920 its
        // corner is at (180, 320).
        menuGroup.setSize(720f, 1280f);
        menuGroup.setPosition(game.screenWidth / 2f - menuGroup.getWidth() / 2f, game.screenHeight / 2f - menuGroup.getHeight() / 2f);
        // Transform is enabled and the origin is set to the centre so that setScale(game.scale)
        // resizes children around the screen centre instead of around the corner.
        menuGroup.setTransform(true);
        menuGroup.setOrigin(menuGroup.getWidth() / 2f, menuGroup.getHeight() / 2f);
        menuGroup.setScale(game.scale);

        // Group Dialog
        dialogGroup = new Group();
        // The lower-left corner goes to (720, 1280) with the full screen size; showQuitDialog
        // moves it to (0, 0), and its width and height are what the Yes/No buttons are positioned
        // from.
        dialogGroup.setBounds(720f, 1280f, game.screenWidth, game.screenHeight);
        dialogGroup.setTransform(true);

        // Must run before the addActor calls below, which would otherwise add null fields; it also
        // creates backButton, which is added straight to the stage.
        addMenuButtons();
        addTitle();

        // Actors are drawn in the order they are added: background, menu, dialog, back button,
        // then the exit background and settings panel on top.
        stage.addActor(menuGroup);
        stage.addActor(dialogGroup);
        stage.addActor(backButton);

        menuGroup.addActor(titleImage);
        menuGroup.addActor(playButton);
        menuGroup.addActor(rateButton);
        menuGroup.addActor(leaderboardButton);
        menuGroup.addActor(settingsButton);

        // Runs after dialogGroup has its bounds because the Yes/No positions are taken from its
        // width and height.
        addQuitDialog();

        dialogGroup.addActor(quitDialogBackground);
        dialogGroup.addActor(yesButton);
        dialogGroup.addActor(noButton);

        settingsPanel = new SettingsPanel(game, this);
        settingsPanel.setScale(game.scale);

        // Added before the settings panel so that the panel draws on top of it.
        addExitBackground();

        stage.addActor(settingsPanel);

        // Catching BACK stops the system from handling the key itself so it reaches the stage's
        // keyUp above.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        Gdx.input.setInputProcessor(stage);

        // Added last so the black strips draw over everything; the group is not touchable, so
        // touches pass through to the controls beneath.
        addSafeAreas();
    }

    private void addQuitDialog() {
        quitDialogBackground = new Image(assets.getTexture("images/quitBg.png"));
        quitDialogBackground.setBounds(0, 0, game.screenWidth, game.screenHeight);

        // Tạo nút Yes
        yesButton = new Image(assets.atlas.findRegion("btYes"));
        // dialogGroup is not scaled, so the button size is multiplied by game.scale here by hand.
        yesButton.setWidth(180 * game.scale);
        yesButton.setHeight(90 * game.scale);
        // Align.right makes the point the button's right-middle, so its right edge sits 50 units
        // left of centre, and the y is 10% of the group height, e.g. 192 on a 1920-high screen;
        // the No button mirrors this with its left edge 50 units right of centre.
        yesButton.setPosition(dialogGroup.getWidth() / 2f - 50, dialogGroup.getHeight() / 2f * 0.2f, Align.right);
        // touchDown marks the button pressed and exit clears it when the pointer leaves;
        // ClickListener only calls clicked() if the touch is released over the button.
        yesButton.addListener(new ClickListener() {
            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                super.exit(event, x, y, pointer, toActor);
                game.setButtonPressed(yesButton, false);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.setButtonPressed(yesButton, true);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Tắt app
                Gdx.app.exit();
            }
        });

        // Tạo nút No
        noButton = new Image(assets.atlas.findRegion("btNo"));
        noButton.setWidth(180 * game.scale);
        noButton.setHeight(90 * game.scale);
        noButton.setPosition(dialogGroup.getWidth() / 2f + 50, dialogGroup.getHeight() / 2f * 0.2f, Align.left);
        noButton.addListener(new ClickListener() {
            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                super.exit(event, x, y, pointer, toActor);
                game.setButtonPressed(noButton, false);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.setButtonPressed(noButton, true);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                //Ẩn dialog
                quitDialogShown = false;
                hideQuitDialog();
            }
        });
    }

    private void addTitle() {
        titleImage = new Image(assets.getTexture("images/menuTitle.png"));
        // Sizes and position are in the 720x1280 group's units, since the group's scale is applied
        // on top.
        titleImage.setWidth(510); // width
        titleImage.setHeight(350); // height
        // Centres the title horizontally at three quarters of the group height.
        titleImage.setPosition(360f, 960f, Align.center);
    }

    private void addSafeAreas() {
        if (Game.safeAreaTop != 0f) {
            safeAreaGroup = new Group();
            safeAreaGroup.setBounds(0, 0, game.screenWidth, game.screenHeight);
            safeAreaGroup.setTouchable(Touchable.disabled);
            stage.addActor(safeAreaGroup);
            topSafeArea = new Image(game.getAssets().getTexture("images/safeAreaBlack.png"));
            // The top strip spans the screen width and its height is the top inset, e.g. height
            // 1920 with an inset of 88 puts it at y = 1832.
            topSafeArea.setBounds(0, safeAreaGroup.getHeight() - Game.safeAreaTop, safeAreaGroup.getWidth(), Game.safeAreaTop);
            safeAreaGroup.addActor(topSafeArea);

            bottomSafeArea = new Image(game.getAssets().getTexture("images/safeAreaBlack.png"));
            // The bottom strip uses Game.safeAreaBottom and is still created when that value is 0.
            bottomSafeArea.setBounds(0, 0, safeAreaGroup.getWidth(), Game.safeAreaBottom);
            safeAreaGroup.addActor(bottomSafeArea);
        }
    }

    private void requestIdfaPermission() {
        // [ATT]: Request tracking permission
        platform.requestTrackingPermission();
    }

    /**
     * Takes the game out of menu state and swaps the platform menu overlay for the quit overlay
     * before moving the dialog group to the origin, where it covers the screen.
     */
    private void showQuitDialog() {
        game.leaveMenuState();
        platform.hideMenuOverlay();
        platform.showQuitOverlay();
        dialogGroup.setPosition(0, 0);
    }

    private void hideQuitDialog() {
        game.enterMenuState();
        platform.hideQuitOverlay();
        platform.showMenuOverlay();
        // Align.left makes (720, 1280) the group's left-middle point, so its lower-left corner
        // lands at y = 1280 - height / 2, unlike the constructor's setBounds, which puts the
        // corner itself there.
        dialogGroup.setPosition(720f, 1280f, Align.left);
    }

    private void addBackground() {
        backgroundImage = new Image(assets.getTexture("images/menuBg.jpg"));
        backgroundImage.setBounds(0, 0, game.screenWidth, game.screenHeight);
    }

    private void addExitBackground() {
        exitBackground = new Image(assets.getTexture("images/backgroundExit.png"));
        exitBackground.setBounds(0, game.screenHeight, game.screenWidth, game.screenHeight);
        stage.addActor(exitBackground);
    }

    private void addMenuButtons() {
        // 1) PLAY button
        playButton = new Image(assets.atlas.findRegion("btPlay"));
        playButton.setWidth(200);
        playButton.setHeight(200);
        // Centre of the 720x1280 group, 120 units below the middle: (360, 520).
        playButton.setPosition(menuGroup.getWidth() / 2f, menuGroup.getHeight() / 2f - 120f, Align.center);
        playButton.addListener(new ClickListener() {
            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                super.exit(event, x, y, pointer, toActor);
                game.setButtonPressed(playButton, false);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.setButtonPressed(playButton, true);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Chuyển sang PlayScreen
                game.setScreen(new PlayScreen(game));
                disposeStage();
            }
        });

        // 2) RATE button
        rateButton = new Image(assets.atlas.findRegion("btRate"));
        rateButton.setWidth(127);
        rateButton.setHeight(127);
        // The rate, settings and leaderboard buttons share y = 1280 / 2 * 0.4 = 256, at x = 120,
        // 360 and 600, which is a sixth, a half and five sixths of the width.
        rateButton.setPosition(menuGroup.getWidth() / 2f / 3f, menuGroup.getHeight() / 2f * 0.4f, Align.center);
        rateButton.addListener(new ClickListener() {
            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                super.exit(event, x, y, pointer, toActor);
                game.setButtonPressed(rateButton, false);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.setButtonPressed(rateButton, true);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                platform.rateApp();
            }
        });

        // 3) LEADERBOARD button
        leaderboardButton = new Image(assets.atlas.findRegion("btLeaderboard"));
        leaderboardButton.setWidth(127);
        leaderboardButton.setHeight(127);
        leaderboardButton.setPosition(menuGroup.getWidth() - menuGroup.getWidth() / 2f / 3f, menuGroup.getHeight() / 2f * 0.4f, Align.center);
        leaderboardButton.addListener(new ClickListener() {
            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                super.exit(event, x, y, pointer, toActor);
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

                // On Android the first click signs in when not signed in, and only a later click
                // shows the leaderboard; on iOS the platform service is asked directly, and other
                // platforms do nothing.
                if (Gdx.app.getType() == Application.ApplicationType.Android) {
                    if (gameServices.isSignedIn()) {
                        gameServices.showLeaderboard();
                    } else {
                        gameServices.signIn();
                    }
                } else if (Gdx.app.getType() == Application.ApplicationType.iOS) {
                    platform.showLeaderboard();
                }
            }
        });

        // SETTINGS button
        settingsButton = new Image(assets.atlas.findRegion("btSettings"));
        settingsButton.setWidth(127);
        settingsButton.setHeight(127);
        settingsButton.setPosition(menuGroup.getWidth() / 2f, menuGroup.getHeight() / 2f * 0.4f, Align.center);
        settingsButton.addListener(new ClickListener() {
            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                super.exit(event, x, y, pointer, toActor);
                game.setButtonPressed(settingsButton, false);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.setButtonPressed(settingsButton, true);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Hiển thị Setting
                settingsOpen = true;
                settingsPanel.refreshOptions();
                settingsPanel.open();
            }
        });

        // BACK button
        backButton = new Image(assets.atlas.findRegion("btBack"));
        // The back button lives on the stage, not in the scaled menu group, so its size is scaled
        // by hand.
        backButton.setWidth(120 * game.scale);
        backButton.setHeight(90 * game.scale);
        backButton.setOrigin(Align.left);
        // Align.left puts its left-middle point at the left edge, 90% up the screen and below the
        // top inset, e.g. 1920 * 0.9 - 88 = 1640.
        backButton.setPosition(0, game.screenHeight * (0.9f) - Game.safeAreaTop, Align.left);
        backButton.addListener(new ClickListener() {
            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                super.exit(event, x, y, pointer, toActor);
                game.setButtonPressed(backButton, false);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.setButtonPressed(backButton, true);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Show/hide Quit Dialog
                if (!quitDialogShown) {
                    quitDialogShown = true;
                    showQuitDialog();
                } else {
                    quitDialogShown = false;
                    hideQuitDialog();
                }
            }
        });
    }

    @Override
    public void resume() {
        Gdx.app.log("MenuScreen", "resume()");
    }

    @Override
    public void pause() {
    }

    // Screen interface implementations
    @Override
    public void show() {
        Gdx.app.log("MenuScreen", "show()");
        // Menu state is entered on every show, but the menuShownBefore flag on the game limits
        // showing the platform menu overlay to the first time.
        game.enterMenuState();

        if (game.menuShownBefore == false) {
            game.menuShownBefore = true;
            platform.showMenuOverlay();
        }

        if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            // [ATT]: Request tracking permission
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    Gdx.app.log("MenuScreen", "requestIDFAForIOS");
                    requestIdfaPermission();
                }
            }, 1.5f);
        }
    }

    @Override
    public void resize(int width, int height) {
        // Unlike the loading screen, the camera is not recentred on resize.
        stage.getViewport().update(width, height);
    }

    @Override
    public void render(float deltaTime) {

        // Clears to opaque white before the stage draws over it.
        Gdx.gl.glClearColor(1f, 1f, 1f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Cập nhật & vẽ stage
        stage.act();
        stage.draw();
    }

    /**
     * Left empty: the stage is freed through disposeStage(), which the play button calls after
     * switching screens.
     */
    @Override
    public void dispose() {
    }

    public void disposeStage() {
        stage.dispose();
    }

    @Override
    public void hide() {
    }
}
