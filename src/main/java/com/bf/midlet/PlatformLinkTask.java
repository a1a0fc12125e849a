/*
 * Asks the platform to open a fixed web address, then exits the app; if the request cannot be
 * handled, the app keeps running.
 */
package com.bf.midlet;

import javax.microedition.io.ConnectionNotFoundException;

final class PlatformLinkTask implements Runnable {

    PlatformLinkTask(BF_MIDlet midlet) {
    }

    public final void run() {
        try {
            BF_MIDlet.instance.platformRequest(
                "http://games.example/gamecms/go/jpgd");
            BF_MIDlet.exitApp();
        } catch (ConnectionNotFoundException ex) {
            ex.printStackTrace();
        }
    }
}
