/*
 * Holds the game's shared fonts, sounds, atlas textures and bird animations, and exposes them as
 * public fields. Each one is fetched by path from the Game's asset manager. The constructor only
 * creates an empty texture cache and sets the atlas path. load must run after the asset manager
 * has loaded every path it asks for: it fetches the fonts, sounds and atlas, sets texture filters,
 * then builds five looping bird animations from atlas regions. The play methods check the sound or
 * music flag first, getTexture caches manager textures by path, and dispose releases the batch,
 * the atlas and the cached textures, among others.
 */
package game.birds;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;

import core.Game;

public class GameAssets {

    // Batch & Font
    public SpriteBatch batch;
    public BitmapFont font, font_Mine, font_Time, time_Text, warning, font_ABC;

    // Âm thanh
    public Music mus_Music;
    public Sound soundClick, soundWing, soundHit, soundPoint, soundDie, soundWarning;
    /**
     * Both flags start false, so every play method stays silent until they are set to true.
     */
    public boolean soundEnabled, musicEnabled;
    private Game game;
    // Textures
    public Animation<TextureRegion> bird1, bird2, bird3, bird4, bird5;
    public TextureAtlas atlas;
    // cache texture
    public HashMap<String,Texture> textures;
    /**
     * Selects which of bird1 to bird5 currentBirdAnimation returns; it starts at 1.
     */
    public int bird = 1;
    // Đường dẫn atlas
    public String atlasUrl;

    public GameAssets(Game game) {
        this.textures = new HashMap<String,Texture>();
        this.game = game;
        this.atlasUrl = "images/cobyshyimages.atlas";
    }

    private void loadBirdAnimations() {
        TextureAtlas atlas = this.atlas;
        // Each of the three frames shows for 0.1 seconds, so one cycle of a bird lasts 0.3
        // seconds.
        float frameDuration = 0.1f;

        // Each type takes three consecutive atlas regions: type 1 uses bird1 to bird3, type 2 uses
        // bird4 to bird6, and so on up to type 5 with bird13 to bird15.
        bird1 = new Animation<TextureRegion>(frameDuration,
            atlas.findRegion("bird1"),
            atlas.findRegion("bird2"),
            atlas.findRegion("bird3")
        );
        // LOOP makes the key-frame lookup wrap over time; for example, at 0.35 seconds the time
        // wraps to 0.05 and the first frame shows again.
        bird1.setPlayMode(Animation.PlayMode.LOOP);

        bird2 = new Animation<TextureRegion>(frameDuration,
            atlas.findRegion("bird4"),
            atlas.findRegion("bird5"),
            atlas.findRegion("bird6")
        );
        bird2.setPlayMode(Animation.PlayMode.LOOP);

        bird3 = new Animation<TextureRegion>(frameDuration,
            atlas.findRegion("bird7"),
            atlas.findRegion("bird8"),
            atlas.findRegion("bird9")
        );
        bird3.setPlayMode(Animation.PlayMode.LOOP);

        bird4 = new Animation<TextureRegion>(frameDuration,
            atlas.findRegion("bird10"),
            atlas.findRegion("bird11"),
            atlas.findRegion("bird12")
        );
        bird4.setPlayMode(Animation.PlayMode.LOOP);

        bird5 = new Animation<TextureRegion>(frameDuration,
            atlas.findRegion("bird13"),
            atlas.findRegion("bird14"),
            atlas.findRegion("bird15")
        );
        bird5.setPlayMode(Animation.PlayMode.LOOP);
    }

    public void dispose() {

        if(batch != null) {
            batch.dispose();
            
        }
        if(font != null) {
            font.dispose();
           
        }
        if(time_Text != null) {
            time_Text.dispose();
           
        }
        if(warning != null) {
            warning.dispose();
        
        }
        if(atlas != null) {
            atlas.dispose();
         
        }
        // Disposes each cached texture, skipping null entries, then empties the map.
        if(textures != null && textures.values().size() > 0) {
            for(Texture tex: textures.values()) {
                if(tex != null) {
                    tex.dispose();
                }
            }
            textures.clear();
        }
        // getTexture recreates the map on its next call, so the cache can be used again after
        // dispose.
        textures = null;
    }

    /**
     * Lấy animation của bird type hiện tại
     */
    public Animation<TextureRegion> currentBirdAnimation() {
        // Any value other than 1 to 4, such as 0 or 7, falls through to bird5.
        if(bird == 1) return bird1;
        else if(bird == 2) return bird2;
        else if(bird == 3) return bird3;
        else if(bird == 4) return bird4;
        else return bird5;
    }

    /**
     * Lấy texture từ asset manager hoặc cache
     */
    public Texture getTexture(String urlAsset) {
        // Rebuilds the cache if dispose has set it to null.
        if(this.textures == null) {
            this.textures = new HashMap<String, Texture>();
        }

        if(this.textures.containsKey(urlAsset)) {
            return this.textures.get(urlAsset);
        } else {
            // On a cache miss the texture must already be loaded in the asset manager. Linear
            // filtering is set once here, and the texture is stored so that later calls for the
            // same path return the same Texture without filtering it again.
            Texture texture = game.getAssetManager().get(urlAsset, Texture.class);
            texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            this.textures.put(urlAsset, texture);
            return this.textures.get(urlAsset);
        }
    }

    public void load() {
        // A new SpriteBatch is made on every call, so calling load again replaces the earlier
        // batch.
        batch = new SpriteBatch();

        // Load fonts
        font = game.getAssetManager().get("fonts/font.fnt", BitmapFont.class);
        font_Time = game.getAssetManager().get("fonts/FontTime.fnt", BitmapFont.class);
        time_Text = game.getAssetManager().get("fonts/FontScore.fnt", BitmapFont.class);
        warning = game.getAssetManager().get("fonts/FontTime321.fnt", BitmapFont.class);
        font_Mine = game.getAssetManager().get("fonts/Number_UTMEricssonCapital72.fnt", BitmapFont.class);
        font_ABC = game.getAssetManager().get("fonts/ABC.fnt", BitmapFont.class);

        // Apply linear texture filter
        font_Time.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        time_Text.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        warning.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // Load sounds
        mus_Music = game.getAssetManager().get("sounds/musicbg.mp3", Music.class);
        soundClick = game.getAssetManager().get("sounds/click.mp3", Sound.class);
        soundPoint = game.getAssetManager().get("sounds/point.mp3", Sound.class);
        soundHit = game.getAssetManager().get("sounds/hit.mp3", Sound.class);
        soundWing = game.getAssetManager().get("sounds/wing.mp3", Sound.class);
        soundDie = game.getAssetManager().get("sounds/die.mp3", Sound.class);
        soundWarning = game.getAssetManager().get("sounds/warning.mp3", Sound.class);

        // Load TextureAtlas
        atlas = game.getAssetManager().get(this.atlasUrl, TextureAtlas.class);
        // The atlas must be assigned before applyLinearFilter and loadBirdAnimations run, because
        // both read this.atlas.
        applyLinearFilter();

        // Load bird animations từ atlas chung
        loadBirdAnimations();
    }

    public void playClick() {
        if(soundEnabled) {
        	soundClick.play();
        }
    }

    public void playDie() {
        if(soundEnabled) {
        	soundDie.play();
        }
    }

    
    public void playHit() {
        if(soundEnabled) {
        	soundHit.play();
        }
    }

    public void playMusic() {
        if(musicEnabled && mus_Music != null) {
            // Skipping the call while the music is playing keeps the track from restarting;
            // looping is turned on just before each start.
            if(!mus_Music.isPlaying()) {
                mus_Music.setLooping(true);
                mus_Music.play();
            }
        }
    }

    public void playPoint() {
        if(soundEnabled) {
        	soundPoint.play();
        }
    }

    public void playWarning() {
        if(soundEnabled) {
        	// Stopping first cuts off any earlier instance of this sound, so repeated warnings
        	// restart instead of overlapping.
        	soundWarning.stop();
        	soundWarning.play();
        }
    }

    public void playWing() {
        if(soundEnabled) {
        	soundWing.play();
        }
    }

    /**
     * Đặt loại chim
     */
    public void setBirdType(int birdType) {
        // There is no range check; through currentBirdAnimation, any value outside 1 to 4 selects
        // bird5.
        this.bird = birdType;
    }

    /**
     * Áp dụng linear texture filter cho các texture của atlas
     */
    public void applyLinearFilter() {
        // Needs load to have assigned the atlas; if atlas is still null, the loop throws a
        // NullPointerException.
        for (Texture tex : atlas.getTextures()) {
            if(tex != null) tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
    }

    public void stopMusic() {
        // Stopping rewinds the track, so the next playMusic starts from the beginning.
        if(mus_Music != null && mus_Music.isPlaying()) {
        	mus_Music.stop();
        }
    }

    public void stopWarning() {
        // This only runs while sound is enabled, matching playWarning, which only plays under the
        // same flag.
        if(soundEnabled) {
        	soundWarning.stop();
        }
    }
}
