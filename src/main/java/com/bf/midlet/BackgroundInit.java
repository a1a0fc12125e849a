package com.bf.midlet;

import com.engine.framework.core.GameCore;

/**
 * Opens the engine's record store; BF_MIDlet's constructor runs it.
 */
final class BackgroundInit implements Runnable {

    BackgroundInit(BF_MIDlet midlet) {
    }

    public final void run() {
        GameCore.store.open();
    }
}
