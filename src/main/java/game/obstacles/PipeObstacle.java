/*
 * Manages a pipe pair, each pipe with a cap segment, set at gridOffsetY plus one gridCellHeight
 * and plus seven. Caps are placed first, and each pipe takes its cap's H() as its first argument,
 * so pipes must follow caps. The place methods put the caps at startX or one or two steps of
 * speedConfig.scrollY beyond it. Once the bottom pipe's I(16) is below zero, recycleIfOffscreen
 * respaces the pair with fresh cap settings, or it parks and deactivates both pipes when the score
 * has reached the map's limit.
 */
package game.obstacles;

import app.game2.Pipe;
import app.game2.PipeSegment;
import core.Game;
import app.game.LevelGenerator;
import app.game.ScreenConfig;
import play.PlayScreen;
import v0.i_2;

public class PipeObstacle {

    private LevelGenerator timer;
    private PlayScreen levelData;
    private ScreenConfig speedConfig;
    private Pipe topPipe, bottomPipe;
    private PipeSegment topCap, bottomCap;

    public final float startX = 1000f;


    public PipeObstacle(
            Game game,
            PlayScreen levelData,
            Pipe bottomPipe,
            Pipe topPipe,
            PipeSegment bottomCap,
            PipeSegment topCap
    ) {

        this.levelData = levelData;
        this.speedConfig = game.getScreenConfig();
        this.timer = game.getLevelGenerator();
        this.bottomPipe = bottomPipe;
        this.topPipe = topPipe;
        this.bottomCap = bottomCap;
        this.topCap = topCap;

    }


    /**
     * Applies the top and bottom settings of the pipeConfigs entry two past passCount, then gives
     * each cap its H() plus three scrollY steps. For example, with passCount 5 it reads entry 7,
     * and with scrollY 300 a cap whose H() is 900 gets 1800. passCount + 2 must be a valid index
     * into pipeConfigs.
     */
    private void spreadPipes() {

        float gap = (float) speedConfig.scrollY * 3;

        // ----------------- Tube 1 (top) -----------------
        topCap.applyConfig(levelData.pipeConfigs.get(levelData.passCount + 2).getTop());
        topCap.f0(topCap.H() + gap, Game.gridOffsetY + Game.gridCellHeight, 10);

        // ----------------- Tube 2 (bottom) -----------------
        bottomCap.applyConfig(levelData.pipeConfigs.get(levelData.passCount + 2).getBottom());
        bottomCap.f0(bottomCap.H() + gap, Game.gridOffsetY + Game.gridCellHeight * 7, 12);

        // Each pipe reads H() from the cap that was just moved, so the pipe stays in step with its
        // cap.
        topPipe.f0(topCap.H(), Game.gridOffsetY + Game.gridCellHeight, 10);
        bottomPipe.f0(bottomCap.H(), Game.gridOffsetY + Game.gridCellHeight * 7, 12);
    }

    public Pipe getTopPipe() {
        return topPipe;
    }

    public PipeSegment getTopSegment() {
        return topCap;
    }

    public Pipe getBottomPipe() {
        return bottomPipe;
    }

    public PipeSegment getBottomSegment() {
        return bottomCap;
    }

    /**
     * Caps start at startX. No cap settings are applied here, so the caps keep whatever
     * applyConfig last set on them.
     */
    public void placeAtDefault() {

        // ----------------- Tube 1 (top) -----------------
        topCap.f0(startX, Game.gridOffsetY + Game.gridCellHeight, 10);

        // ----------------- Tube 2 (bottom) -----------------
        bottomCap.f0(startX, Game.gridOffsetY + Game.gridCellHeight * 7, 12);


        topPipe.f0(topCap.H(), Game.gridOffsetY + Game.gridCellHeight, 10);
        bottomPipe.f0(bottomCap.H(), Game.gridOffsetY + Game.gridCellHeight * 7, 12);

    }

    /**
     * With scrollY 300, both caps get 1300 as their first argument.
     */
    public void placeAhead() {

        // ----------------- Tube 1 (top) -----------------
        topCap.f0(startX + (float) speedConfig.scrollY, Game.gridOffsetY + Game.gridCellHeight, 10);

        // ----------------- Tube 2 (bottom) -----------------
        bottomCap.f0(startX + (float) speedConfig.scrollY, Game.gridOffsetY + Game.gridCellHeight * 7, 12);


        topPipe.f0(topCap.H(), Game.gridOffsetY + Game.gridCellHeight, 10);
        bottomPipe.f0(bottomCap.H(), Game.gridOffsetY + Game.gridCellHeight * 7, 12);

    }

    /**
     * With scrollY 300, both caps get 1600.
     */
    public void placeFarAhead() {

        // ----------------- Tube 1 (top) -----------------
        topCap.f0(startX + (float) speedConfig.scrollY * 2f, Game.gridOffsetY + Game.gridCellHeight, 10);

        // ----------------- Tube 2 (bottom) -----------------
        bottomCap.f0(startX + (float) speedConfig.scrollY * 2f, Game.gridOffsetY + Game.gridCellHeight * 7, 12);


        topPipe.f0(topCap.H(), Game.gridOffsetY + Game.gridCellHeight, 10);
        bottomPipe.f0(bottomCap.H(), Game.gridOffsetY + Game.gridCellHeight * 7, 12);

    }

    public void recycleIfOffscreen() {
        // Nothing happens until the bottom pipe's I(16) is below zero.
        if (bottomPipe.I(16) < 0) {

            i_2.a.c("PipePair", "reInitPipes");

            int curScore = levelData.getScore();
            int maxScore = 0;
            // The limit per map is 23, 48 or 73, and any other mode leaves it at 0. For example, a
            // score of 50 on the second map reaches the limit of 48.
            if (levelData.getCurrentMode() == timer.firstMap)
                maxScore = 23;
            else if (levelData.getCurrentMode() == timer.secondMap) {
                maxScore = 48;
            } else if (levelData.getCurrentMode() == timer.thirdMap) {
                maxScore = 73;
            }

            // On reaching the limit, only the two pipes are moved to (2000, 1000) and deactivated;
            // the caps are left as they are.
            if (curScore >= maxScore) {
                bottomPipe.e0(startX * 2, 1000f);
                bottomPipe.deactivate();
                topPipe.e0(startX * 2, 1000f);
                topPipe.deactivate();
            } else {
                spreadPipes();
            }

            // Cleared on both branches so the next pass can be counted.
            levelData.passedObstacle = false;
        }
    }
}
