/*
 * The game's MIDlet: its constructor opens the record store, sets up screen scaling, image
 * registration and frame rate, then creates shared sound, deck, menu and session objects through
 * the static instance. startApp and startGame each set SoundController.mode, refresh sound and run
 * their task on a new thread. syncState reads that mode to pick which state to save or reload, and
 * exitApp ends the app through destroyApp.
 */
package com.bf.midlet;

import com.bf.resources.SpriteManifest;
import com.bf.scene.DeckManager;
import com.bf.scene.GameScreen;
import com.bf.scene.GameSession;
import com.bf.scene.SoundController;
import com.engine.framework.core.GameCore;
import com.engine.framework.core.platform.display.ScreenManager;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * MIDlet entry point.
 * Initializes the framework and subsystems, starts the game threads.
 */
public class BF_MIDlet
extends MIDlet
{
    // ---- singleton ----
    public static BF_MIDlet instance;

    // ---- subsystem refs ----
    public GameSession   session;
    public GameScreen    menu;
    public DeckManager   deck;

    private SoundController sound;

    // ---- state ----
    public  boolean running = false;
    private boolean paused;
    public  boolean initialized;

    // async start runnable
    private Runnable launchTask = new LaunchTask(this);

    // ---- init ----
    public BF_MIDlet() {
        // The engine's record store opens before the first syncState flushes it.
        new BackgroundInit(this).run();
        paused = false;
        initialized = false;

        // Only a zoom factor other than -1 overrides ScreenManager.scale; with -1 the scale is
        // left as it was.
        if (SpriteManifest.zoomFactor != -1) {
            ScreenManager.scale = SpriteManifest.zoomFactor;
        }

        GameCore.debug = false;
        GameCore.images.register(2, SpriteManifest.imageEntries);

        ScreenManager.setup(
            SpriteManifest.screenWidth,
            SpriteManifest.screenHeight,
            SpriteManifest.zoomFactor,
            false);

        ScreenManager.init();
        ScreenManager.attach(this);
        ScreenManager.setFrameRate(15);

        // instance must be set before the checks below, which read and write the subsystems
        // through it.
        instance = this;
        if (sound        == null) instance.sound        = new SoundController();
        if (instance.deck == null) instance.deck         = new DeckManager();
        if (instance.menu == null) instance.menu = new GameScreen();
        if (instance.session == null) instance.session   = new GameSession();
    }

    // ---- lifecycle ----
    private Runnable gameStartTask = new GameStartTask(this);

    /**
     * Mode 2 makes a later syncState reload deck and items instead of saving them.
     */
    public final void startGame() {
        running = true;
        SoundController.mode = 2;
        refreshSound();
        new Thread(instance.gameStartTask).start();
    }

    private static Thread linkThread;

    /**
     * Throws NullPointerException if called before the constructor has set instance and its sound.
     */
    public static void refreshSound() {
        instance.sound.refresh();
    }

    /**
     * destroyApp is called with true, so the app is not asked whether it may stay alive.
     */
    public static void exitApp() {
        try {
            instance.destroyApp(true);
        } catch (MIDletStateChangeException e) {
            e.printStackTrace();
        }
    }

    protected void destroyApp(boolean unconditional) throws MIDletStateChangeException {
        // The displayed screen is cleared before notifyDestroyed tells the platform the MIDlet has
        // ended.
        Display.getDisplay(instance).setCurrent(null);
        notifyDestroyed();
    }

    protected void pauseApp() {
        // Once set, paused stays true, so every later startApp returns at once.
        paused = true;
        instance.session.pause();
    }

    protected void startApp() {
        // After a pause, no new launch thread is started and the sound mode is left unchanged.
        if (paused) return;
        running = true;
        SoundController.mode = 1;
        refreshSound();
        new Thread(instance.launchTask).start();
    }

    /**
     * The task mode chooses the work: mode 2 skips saving deck and items and reloads them, mode 3
     * skips saving the session and restores it, any other mode saves all three.
     */
    static void syncState(BF_MIDlet inst) {
        // The mode is read once, so the save step and the reload step act on the same value.
        int mode = SoundController.mode;
        // The store is flushed before any save.
        GameCore.store.flush();

        if (mode != 2) {
            DeckManager.saveDeck();
            instance.menu.saveItems();
        }
        if (mode != 3) {
            instance.session.saveSession();
        }

        // Example: mode 3 saves deck and items, then restores the session; modes other than 2 and
        // 3 reload nothing.
        switch (mode) {
            case 2:
                instance.deck.reloadDeck();
                instance.menu.reloadItems();
                break;
            case 3:
                instance.session.restoreSession();
                break;
        }
    }

    public Runnable pollTask = new PollTask(this);

    private static Thread updateThread;

    public final void startWorkerThreads() {
        // The link thread may end the app once its platform request succeeds.
        linkThread = new Thread(new PlatformLinkTask(this));
        linkThread.start();

        updateThread = new Thread(new UpdateTask(this));
        updateThread.start();
    }
}
