package com.bf.midlet;

import com.engine.framework.core.GameCore;

/**
 * The constructor keeps no reference and nothing here starts a thread, so run must be called
 * elsewhere for the store to open.
 */
final class BackgroundInit implements Runnable {

    BackgroundInit(BF_MIDlet x) {
    }

    public final void run() {
        GameCore.store.open();
    }
}
