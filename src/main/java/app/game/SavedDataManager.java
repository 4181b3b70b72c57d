/*
 * Keeps player progress and settings in the prefs store: best score, medal count, whether birds 2
 * to 5 are unlocked, and the music and volume switches. prefs is loaded only in getInstance or
 * save, and the getters and setters use it directly, so getInstance has to run before any of them.
 * Each setter writes its key and then calls save, which flushes prefs. A new best score is stored
 * together with three digest strings made by hash.
 */
package app.game;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import services.IosServices;

import v0.i_2;
import v0.p_2;

public class SavedDataManager {

    private final String prefsName = "preferences";

    private IosServices game;

    /**
     * Static, so every SavedDataManager uses the same store once any of them has loaded it.
     */
    private static p_2 prefs;

    private SavedDataManager instance = null;

    public SavedDataManager(IosServices game) {
        this.game = game;
    }

    public SavedDataManager getInstance() {
        if (this.instance == null) {
            this.instance = new SavedDataManager(game);
        }
        if (prefs == null) {
            prefs = i_2.a.u(prefsName);
        }

        return instance;
    }

    public int getBestScore() {
        return prefs.a("highScore", 0);
    }

    public boolean isBird2Unlocked() {
        return prefs.getBoolean("unlockBird2", false);
    }

    public boolean isBird3Unlocked() {
        return prefs.getBoolean("unlockBird3", false);
    }

    public boolean isBird4Unlocked() {
        return prefs.getBoolean("unlockBird4", false);
    }

    public boolean isBird5Unlocked() {
        return prefs.getBoolean("unlockBird5", false);
    }

    public boolean isMusicOn() {
        return prefs.getBoolean("music", true);
    }

    public boolean isVolumeOn() {
        return prefs.getBoolean("volume", true);
    }

    public int getMedalCount() {
        int medalCount = prefs.a("medalCount", 0);
        i_2.a.c("SavedDataManager", "medalCount = ".concat(String.valueOf(medalCount)));
        return medalCount;
    }

    public void setBestScore(int highScore) {
        // Only a strictly higher score is written; an equal or lower one changes no key and skips
        // save.
        if (highScore > getBestScore()) {
            // Version 1 selects MD5 and version 2 SHA-1, so this digest uses MD5 and the next two
            // use SHA-1.
            final String scoreHash = hash("highScore" + String.valueOf(highScore), hashAlgorithm(1));
            final String timeHash = hash(game.getHashKey() + String.valueOf(highScore), hashAlgorithm(2));
            // getSalt() + highScore is integer addition before conversion, so a score of 40 is
            // hashed as the string "51".
            final String saltedHash = hash(String.valueOf(getSalt() + highScore), hashAlgorithm(2));
            prefs.b("highScore", highScore);
            prefs.putString("hashScoreX", scoreHash);
            prefs.putString("hashScoreY", timeHash);
            prefs.putString("hashScoreZ", saltedHash);
            save();
        }
    }

    /** Records that the last run set no new record. */
    public void markNoNewRecord() {
        prefs.putBoolean("newRecord", false);
        save();
    }

    public void unlockBird2() {
        prefs.putBoolean("unlockBird2", true);
        save();
    }

    public void unlockBird3() {
        prefs.putBoolean("unlockBird3", true);
        save();
    }

    public void unlockBird4() {
        prefs.putBoolean("unlockBird4", true);
        save();
    }
    public void unlockBird5() {
        prefs.putBoolean("unlockBird5", true);
        save();
    }
    public void setMusicOn(boolean musicOn) {
        prefs.putBoolean("music", musicOn);
        save();
    }

    public void setVolumeOn(boolean volumeOn) {
        prefs.putBoolean("volume", volumeOn);
        save();
    }

    public void addMedal() {
        int medalCount = prefs.a("medalCount", 0);
        // The compound assignment yields the updated value, so the old count plus one is stored.
        prefs.b("medalCount", medalCount += 1);
        save();
    }

    public void addBonusMedals() {
        int medalCount = prefs.a("medalCount", 0);
        prefs.b("medalCount", medalCount += 30);
        save();
    }

    /**
     * Subtracts price from the stored count, then saves.
     */
    public void spendMedals(int price) {
        int medalCount = prefs.a("medalCount", 0);
        prefs.b("medalCount", medalCount -= price);
        save();
    }

    public void save() {
        if (prefs != null) {
            prefs.flush();
        } else {
            prefs = i_2.a.u(prefsName);
        }
        prefs.flush();
    }



    /**
     * Any version other than 1 or 2 falls back to SHA-256; the calls here pass only 1 and 2.
     */
    private String hashAlgorithm(int version) {
        String algorithm = "SHA-256";
        if (version == 1) {
            algorithm = "MD5";
        } else if (version == 2) {
            algorithm = "SHA-1";
        }
        return algorithm;
    }

    private int getSalt() {
        return 11;
    }

    /**
     * Digests the string's bytes in the platform default charset and joins each byte as lowercase
     * hex from Integer.toHexString; an unavailable algorithm yields an empty string.
     */
    private String hash(String prefName, String algorithm) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            // Create Message Digest from the Algorithm
            messageDigest.update(prefName.getBytes());
            // Update the Message Digest with Bytes
            byte[] bytes = messageDigest.digest();
            // Complete the hash computation
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < bytes.length; i++) {
                stringBuffer.append(Integer.toHexString(0xFF & bytes[i]));
            }
            return stringBuffer.toString();
        } catch(NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

}
