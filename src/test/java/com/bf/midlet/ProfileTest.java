/*
 * Checks that profile values written through the shared instance are stored at once, so a second
 * instance built afterwards reads them back, and that reset returns the stored numbers to zero and
 * marks the profile uninitialized.
 */
package com.bf.midlet;

import com.bf.config.GameConfig;

import java.lang.reflect.Constructor;
import java.util.Vector;

import org.junit.Test;

import static org.junit.Assert.*;

public class ProfileTest extends MidletTest {

	/** A profile read anew from the record store, as the next run reads it. */
	private static GameConfig nextRun() throws Exception {
		Constructor<GameConfig> constructor = GameConfig.class.getDeclaredConstructor();
		// setAccessible lets the call succeed even when the constructor is not public.
		constructor.setAccessible(true);
		return constructor.newInstance();
	}

	@Test
	public void theProfileIsKeptInTheRecordStoreAndResetClearsIt() throws Exception {
		GameConfig profile = GameConfig.getInstance();
		assertFalse(profile.isInitialized());
		// Nothing is saved explicitly, so each setter must write through to the store before the
		// fresh instance reads it.
		profile.setProgress(5);
		profile.setCoins(120);
		profile.setStars(7);
		profile.setSelection(3);
		Vector items = new Vector();
		items.addElement(new Integer(4));
		items.addElement(new Integer(11));
		profile.setItemList(items);

		GameConfig next = nextRun();
		assertTrue(next.isInitialized());
		assertEquals(5, next.getProgress());
		assertEquals(120, next.getCoins());
		assertEquals(7, next.getStars());
		assertEquals(3, next.getSelection());
		// Vector equality compares elements in order, so the list must come back as 4 then 11.
		assertEquals(items, next.getItemList());

		profile.reset();
		assertFalse(profile.isInitialized());
		next = nextRun();
		assertEquals(0, next.getProgress());
		assertEquals(0, next.getCoins());
		assertEquals(0, next.getStars());
		// After reset the item list is not empty: this test fixes its size at three.
		assertEquals(3, next.getItemList().size());
	}
}
