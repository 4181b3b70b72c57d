/*
 * Tests that SavedDataManager's progress, settings and best score persist. afterRestart drops both
 * the libGDX preferences cache and the manager's static prefs, so the next instance reads the file
 * afresh, as a new start of the program would. The score test checks that only a higher score
 * replaces the stored one and its three hashes.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.ObjectMap;

import org.junit.Test;

import core.GameHarness;

public class SavedDataManagerTest {

    private final GameHarness harness = new GameHarness();

    /** What a new start of the program reads: the preferences file, loaded afresh. */
    private SavedDataManager afterRestart() throws Exception {
        // libGDX keeps loaded Preferences in a map on Gdx.app; clearing it makes the next
        // getPreferences read from storage instead of reusing the cached object.
        GameHarness.<ObjectMap<String, Preferences>>field(Gdx.app, "preferences").clear();
        java.lang.reflect.Field prefs = SavedDataManager.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        // The static prefs would otherwise outlive this instance and hand the new manager the old
        // in-memory values.
        prefs.set(null, null);
        return new SavedDataManager(harness.services).getInstance();
    }

    @Test
    public void progressSurvivesARestart() throws Exception {
        SavedDataManager saved = harness.game.getSavedDataManager().getInstance();
        saved.addMedal();
        saved.addBonusMedals();
        saved.addBonusMedals();
        saved.spendMedals(20);
        saved.unlockBird4();
        saved.setMusicOn(false);
        saved.setVolumeOn(false);
        saved.setBestScore(40);

        SavedDataManager restarted = afterRestart();
        assertEquals(41, restarted.getMedalCount());
        assertTrue(restarted.isBird4Unlocked());
        // Unlocking bird 4 must leave bird 5 locked.
        assertFalse(restarted.isBird5Unlocked());
        assertFalse(restarted.isMusicOn());
        assertFalse(restarted.isVolumeOn());
        assertEquals(40, restarted.getBestScore());
    }

    @Test
    public void onlyAHigherScoreIsWrittenWithItsThreeHashes() {
        SavedDataManager saved = harness.game.getSavedDataManager().getInstance();
        saved.setBestScore(40);
        Preferences file = Gdx.app.getPreferences("preferences");
        // Writing score 40 stores three hash keys beside it, fixed for this score and the
        // harness's hash key.
        assertEquals("1a01fdb9441c350467ed5647bcd628", file.getString("hashScoreX"));
        assertEquals("8a23a655643e44ef3b6d878e328787141cd75c7", file.getString("hashScoreY"));
        assertEquals("b7eb6c689c3721779766fdb77c3bac3e51cb4c", file.getString("hashScoreZ"));
        saved.setBestScore(40);
        // An equal score and a lower one are both ignored: the best stays 40 and hashScoreX is not
        // rewritten.
        saved.setBestScore(12);
        assertEquals(40, saved.getBestScore());
        assertEquals("1a01fdb9441c350467ed5647bcd628", file.getString("hashScoreX"));
        // Any higher score replaces the best, even by one.
        saved.setBestScore(41);
        assertEquals(41, saved.getBestScore());
    }
}
