package services;

/**
 * What the screens ask of the iOS platform: tracking consent, ad overlays, interstitials, the
 * reward video, rating, Game Center and the key that salts the saved score hash.
 */
public interface IosServices {
    void requestTrackingPermission();

    void showMenuOverlay();

    void hideMenuOverlay();

    void showQuitOverlay();

    void hideQuitOverlay();

    void rateApp();

    void showLeaderboard();

    void showInterstitial();

    boolean isRewardReady();

    void showRewardVideo();

    void reportScore(int score);

    String getHashKey();
}
