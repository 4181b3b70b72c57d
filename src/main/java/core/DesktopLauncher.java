package core;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import services.DesktopServices;

/** Starts the game in a portrait desktop window, with the desktop stand-in for the platform services. */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Program");
        config.setWindowedMode(450, 800);
        config.useVsync(true);
        config.setForegroundFPS(60);
        DesktopServices services = new DesktopServices();
        Game game = new Game(services, services);
        services.game = game;
        new Lwjgl3Application(game, config);
    }
}
