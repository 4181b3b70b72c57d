/*
 * Holds fixed layout and physics constants for a 720 by 1280 screen, plus the mutable scrollY and
 * startY positions.
 */
package app.game;

public class ScreenConfig {

     public final int screenWidth = 720;
    public final int screenHeight = 1280;
    /**
     * Evaluates to 360; birdX likewise uses integer division, giving 320.
     */
    public final int centerX = screenWidth / 2;

    public final int buttonWidth = 200;
    public final int buttonHeight = 200;

    public final int iconWidth = 127;
    public final int iconHeight = 127;

    public final int panelHeight = 400;
    public final int spacing = 160;

    public float scrollY = 425f;
    public final float scrollSpeed = 5f;
    public float startY = 405f;

    public final int lives = 3;

    // ===== Bird =====
    public final float birdX = screenWidth / 2 - 40;
    public final float gravity = 1000;


    // ===== Pipes =====
    public final float minY = 350;
    public final float maxY = 700;

    public final float maxSpeed = 1050f;



}
