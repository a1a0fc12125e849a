package com.engine.framework.core;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The engine's own record store, kept in RMS. It is opened once at start; flush closes and
 * reopens it, which makes a phone write what the store holds.
 */
public final class EngineStore {

	private static final String NAME = "GAMECORE";

	private RecordStore recordStore;

	public void open() {
		try {
			// true creates the store if it does not exist.
			recordStore = RecordStore.openRecordStore(NAME, true);
		} catch (RecordStoreException e) {
			// On failure recordStore keeps its old value and the error is only printed.
			System.out.println("EngineStore.open: " + e.getMessage());
		}
	}

	/** The store must have been opened. */
	public void flush() {
		try {
			recordStore.closeRecordStore();
		} catch (RecordStoreException e) {
			System.out.println("EngineStore.flush: " + e.getMessage());
		}
		// Reopened even when closing failed.
		open();
	}
}
