/*
 * Checks the more games option (option 2) against two phones: one that refuses the platform
 * request, where the menu keeps running, and the runtime's own, where the MIDlet exits once the
 * page is requested.
 */
package com.bf.midlet;

import com.bf.resources.ScreenState;

import java.io.InputStream;

import javax.microedition.io.ConnectionNotFoundException;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.MicroEmulator;
import org.microemu.RecordStoreManager;
import org.microemu.app.launcher.Launcher;

import static org.junit.Assert.*;

public class MoreGamesTest extends MidletTest {

	/** The runtime, but a phone that has no handler for the platform request. */
	static final class NoHandler implements MicroEmulator {
		final MicroEmulator runtime = MIDletBridge.getMicroEmulator();
		int requests;

		public boolean platformRequest(String url) {
			requests++;
			return NoHandler.<RuntimeException>raise(new ConnectionNotFoundException(url));
		}

		/**
		 * Throws any Throwable unchecked: T is inferred as RuntimeException and the cast is
		 * erased, so the checked ConnectionNotFoundException leaves platformRequest, which does
		 * not declare it.
		 */
		@SuppressWarnings("unchecked")
		static <T extends Throwable> boolean raise(Throwable t) throws T {
			throw (T) t;
		}

		/**
		 * Every other call goes to the runtime that was installed before, so only the platform
		 * request changes.
		 */
		public RecordStoreManager getRecordStoreManager() { return runtime.getRecordStoreManager(); }
		public Launcher getLauncher() { return runtime.getLauncher(); }
		public String getAppProperty(String key) { return runtime.getAppProperty(key); }
		public InputStream getResourceAsStream(String name) { return runtime.getResourceAsStream(name); }
		public void notifyDestroyed(MIDletContext context) { runtime.notifyDestroyed(context); }
		public void destroyMIDletContext(MIDletContext context) { runtime.destroyMIDletContext(context); }
		public int checkPermission(String permission) { return runtime.checkPermission(permission); }
	}

	@Test
	public void moreGamesExitsOnceThePageIsRequestedAndKeepsTheMenuWhenRefused() {
		NoHandler phone = new NoHandler();
		MIDletBridge.setMicroEmulator(phone);
		press(RIGHT);
		assertEquals(2, ScreenState.option);
		press(FIRE);
		assertEquals(1, phone.requests);
		assertFalse(exited());
		int option = ScreenState.option;
		press(RIGHT);
		assertNotEquals(option, ScreenState.option);

		// With the runtime's own handler put back, the same option now exits the MIDlet.
		MIDletBridge.setMicroEmulator(phone.runtime);
		while (ScreenState.option != 2) {
			press(RIGHT);
		}
		press(FIRE);
		waitFor(MidletTest::exited);
	}
}
