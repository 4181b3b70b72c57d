package services;

/**
 * What the screens ask of the Android platform: sign-in and the leaderboard.
 */
public interface AndroidServices {
    boolean isSignedIn();

    void signIn();

    void showLeaderboard();

    void reportScore(int score);
}
