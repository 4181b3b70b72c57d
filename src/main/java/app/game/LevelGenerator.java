/*
 * Produces random level content: 25 PipeConfig obstacles, an ordering of three maps, a pick among
 * nine fixed b_2 values and random x positions inside the play area bounds held statically on
 * Game. generateObstacles resets the obstacles field and fills it through spawnObstacle, so
 * spawnObstacle needs that field to exist already. chooseMaps returns nothing and stores its
 * result in the public map fields. The animation methods each build a new scene2d Action for
 * repeating motion or rotation.
 */
package app.game;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;

import core.Game;

import d1.b_2;

import game.obstacles.PipeConfig;

import v0.i_2;

public class LevelGenerator {

    /**
     * Set only by chooseMaps; before it runs these hold 0, and afterwards firstMap, secondMap and
     * thirdMap are always 1, 2 and 3 in some order.
     */
    public int firstMap;
    public int secondMap;
    public int thirdMap;
    public int rowCount;
    private ScreenConfig cfg;
    /**
     * Replaced by a new array on every generateObstacles call, and that same instance is returned,
     * so later spawnObstacle calls append to what the caller holds.
     */
    Array<PipeConfig> obstacles;

    public LevelGenerator(Game game) {
        this.cfg = game.getScreenConfig();
    }


    public Array<PipeConfig> generateObstacles() {
        obstacles = new Array<>();
        for (int i = 0; i < 25; i++) {
            spawnObstacle();
        }
        return obstacles;
    }

    public b_2 randomColor() {
        b_2 color;
        // random(0, 8) includes both ends, so each of the nine listed branches has a chance of
        // 1/9.
        int nr = MathUtils.random(0, 8);
        if (nr == 0) {
            color = new b_2(0.8f, 0.8f, 1, 1);
        } else if (nr == 1) {
            color = new b_2(0.6f, 0.4f, 1, 1);
        } else if (nr == 2) {
            color = new b_2(1, 0.8f, 0.6f, 1);
        } else if (nr == 3) {
            color = new b_2(0.69411767f, 0.54509807f, 0.2901961f, 1);
        } else if (nr == 4) {
            color = new b_2(0.6392157f, 0.7647059f, 0.34509805f, 1);
        } else if (nr == 5) {
            color = new b_2(0.27450982f, 0.6784314f, 0.8745098f, 1);
        } else if (nr == 6) {
            color = new b_2(0.9254902f, 0.6509804f, 0.7882353f, 1);
        } else if (nr == 7) {
            color = new b_2(0.96862745f, 0.65882355f, 0.12156863f, 1);
        } else if (nr == 8) {
            color = new b_2(0.972549f, 0.83137256f, 0, 1);
        } else {
            color = new b_2(0, 0, 0, 1);
        }
        return color;
    }
 
     public void spawnObstacle() {
         int type = MathUtils.random(1, 5);   // types en lengtes van de obstakels
          int minLeft = 6 - type;
 
          float minX = 0;
          float maxX = 0;
          float speedX = 0;

          // Each step up in type moves every value by one gridUnit: type 3 gives minLeft 3, minX
          // playAreaX + 4 gridUnits, speedX -2 gridUnits and maxX 2 gridUnits, while type 1 keeps
          // speedX at 0 and type 5 gives maxX 0.
          switch (type) {
              case 1:
                  minX = (Game.playAreaX + (Game.gridUnit) * 6);
                  maxX = (Game.gridUnit) * 4;
                  break;
              case 2:
                  minX = (Game.playAreaX + (Game.gridUnit) * 5);
                  speedX =  (-Game.gridUnit);
                  maxX = (Game.gridUnit  * 3);
                  break;
              case 3:
                  minX = (Game.playAreaX + (Game.gridUnit) * 4);
                  speedX = (-Game.gridUnit * 2);
                  maxX = (Game.gridUnit) * 2;
                  break;
              case 4:
                  minX = (Game.playAreaX + (Game.gridUnit) * 3);
                  speedX = (-Game.gridUnit * 3);
                  maxX = (Game.gridUnit);
                  break;
              case 5:
                  minX = (Game.playAreaX + (Game.gridUnit) * 2);
                  speedX = (-Game.gridUnit * 4);
                  maxX = 0;
                  break;
          }
         // obstacles must already exist, which only generateObstacles ensures; calling this first
         // throws a NullPointerException.
         PipeConfig config = new PipeConfig(type, minLeft, speedX, maxX, minX);
         obstacles.add(config);
    }

    public void chooseMaps() {
        rowCount = 4;
        firstMap = MathUtils.random(1,3);
        // A roll above 3 (half the outcomes) decides which of the two remaining maps comes second;
        // firstMap 2 with a roll of 5 gives the order 2, 3, 1.
        int randomNumber = MathUtils.random(1,6);
        if (firstMap == 1) {
            if (randomNumber > 3) {
                secondMap = 3;
                thirdMap = 2;
            } else {
                secondMap = 2;
                thirdMap = 3;
            }
        } else if (firstMap == 2) {
            if (randomNumber > 3) {
                secondMap = 3;
                thirdMap = 1;
            } else {
                secondMap = 1;
                thirdMap = 3;
            }
        } else if (firstMap == 3) {
            if (randomNumber > 3) {
                secondMap = 2;
                thirdMap = 1;
            } else {
                secondMap = 1;
                thirdMap = 2;
            }
        }

        i_2.a.c("Maps", " _ firstMap = " + firstMap + " _ secondMap = " + secondMap + " _ thirdMap = " + thirdMap);
    }

    // ===== Animations =====

    public Action createBobAnimation() {
        // Each cycle glides 30 units down over half a second, then snaps back up because the
        // second move has zero duration.
        return Actions.forever(Actions.sequence(
                Actions.moveBy(0, -30, 0.5f, Interpolation.sine), Actions.moveBy(0, 30, 0f, Interpolation.sine)));
    }



    public Action createSpinAnimation() {
        // The opening 35-degree turn reaches one end of the swing; the endless -70/+70 pair then
        // rocks between +35 and -35 degrees around the start angle, 1.4 seconds per side.
        return Actions.sequence(
                Actions.rotateBy(35, 0.7f, Interpolation.smooth), Actions.forever(Actions.sequence(
                Actions.rotateBy(-70,  1.4f, Interpolation.smooth), Actions.rotateBy(70, 1.4f, Interpolation.smooth))));
    }

    public Action createWobbleAnimation() {
        return Actions.forever(Actions.sequence(
                Actions.moveBy(0, 10, 1, Interpolation.sine), Actions.moveBy(0, -10, 1, Interpolation.sine)));
    }

   public float getSpawnX(boolean rightSide) {
        // Leaves a 200-unit band around the centre unused: the right side spans centre + 100 to
        // the right edge minus edgeMargin, the left side spans left edge plus edgeMargin to centre
        // - 100.
        return rightSide ? MathUtils.random(Game.playAreaX + Game.playAreaWidth / 2f + 100, Game.playAreaX + Game.playAreaWidth - Game.edgeMargin) :
                MathUtils.random(Game.playAreaX + Game.edgeMargin, Game.playAreaX + Game.playAreaWidth / 2f - 100);
    }

    public float getLeftBound() {
       // Unlike getSpawnX this covers the full width, inset by edgeMargin plus 40 on both sides.
       return  MathUtils.random(Game.playAreaX + Game.edgeMargin + 40, Game.playAreaX + Game.playAreaWidth - Game.edgeMargin - 40);
    }

    public float getHiddenY() {
        return -100;
    }

}
