package services;

import com.badlogic.gdx.Gdx;

import core.Game;

/**
 * Desktop stand-in for the phone platforms: the desktop has no ads, store, sign-in or game centre.
 * An interstitial closes at once, the reward video grants its reward at once, sign-in succeeds,
 * and scores, leaderboards, overlays and ratings are only logged. The hash key is the system
 * property program.hashKey.
 */
public class DesktopServices implements IosServices, AndroidServices {
    private static final String TAG = "DesktopServices";

    public Game game;
    public boolean rewardReady = true;
    private boolean signedIn;

    @Override
    public void requestTrackingPermission() {
        Gdx.app.log(TAG, "requestTrackingPermission");
    }

    @Override
    public void showMenuOverlay() {
        Gdx.app.log(TAG, "showMenuOverlay");
    }

    @Override
    public void hideMenuOverlay() {
        Gdx.app.log(TAG, "hideMenuOverlay");
    }

    @Override
    public void showQuitOverlay() {
        Gdx.app.log(TAG, "showQuitOverlay");
    }

    @Override
    public void hideQuitOverlay() {
        Gdx.app.log(TAG, "hideQuitOverlay");
    }

    @Override
    public void rateApp() {
        Gdx.app.log(TAG, "rateApp");
    }

    @Override
    public void showLeaderboard() {
        Gdx.app.log(TAG, "showLeaderboard");
    }

    @Override
    public void showInterstitial() {
        Gdx.app.log(TAG, "showInterstitial: closed");
        game.playScreen.handleAdResult();
    }

    @Override
    public boolean isRewardReady() {
        return rewardReady;
    }

    @Override
    public void showRewardVideo() {
        Gdx.app.log(TAG, "showRewardVideo: rewarded");
        game.playScreen.refreshOnResume();
    }

    @Override
    public void reportScore(int score) {
        Gdx.app.log(TAG, "reportScore " + score);
    }

    @Override
    public String getHashKey() {
        return System.getProperty("program.hashKey", "desktop");
    }

    @Override
    public boolean isSignedIn() {
        return signedIn;
    }

    @Override
    public void signIn() {
        Gdx.app.log(TAG, "signIn");
        signedIn = true;
    }
}
