package com.bf.audio;

import com.game.core.util.GameUtils;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class AudioPlayer {

	private static String[] soundFiles = {"bg.mid"};
	private static Player[] players = new Player[soundFiles.length];
	public static int[] volumes = {60};
	private static int[] loopCounts = {-1};
	
	/**
	 * type indexes soundFiles; the files are looked up under "/sound/".
	 */
	private synchronized InputStream openSoundStream(int type) {
		String fullPath = "/sound/" + soundFiles[type];
		return Thread.currentThread().getClass().getResourceAsStream(fullPath);
	}
	
	private synchronized void createPlayer(int type) {
		GameUtils.log("AudioPlayer.java createPlayer()");
		
		String typeStr = "audio/midi";
		switch (type) {
		case 0 : typeStr = "audio/midi"; break;
		}
		
		try {
			InputStream is;
			if((is = openSoundStream(type)) != null) {
				// Realizing and prefetching here keeps the delay on start short. A loop count of
				// -1 makes the player repeat until stopped.
				players[type] = Manager.createPlayer(is, typeStr);
				players[type].realize();
				players[type].prefetch();
				players[type].setLoopCount(loopCounts[type]);
				
			} else {
				GameUtils.log("AudioPlayer.java createPlayer() [ Error ] : music "+type+" is NULL");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (MediaException e) {
			e.printStackTrace();
		}
	}
	
	private synchronized void releasePlayers() {
		try {
			for (int i = 0; i < players.length; i++) {
				if (players[i] != null) {
					players[i].stop();
					players[i].deallocate();
					players[i] = null;
				}
			}
		} catch (MediaException e) {
			e.printStackTrace();
		} finally {
			System.gc();
		}
	}
	
	

	public final synchronized void stopAll() {
		releasePlayers();
	}

	public final synchronized void playSound(int id, int volume) {
			GameUtils.log("AudioPlayer.java playSound("+id+","+volume+")");
			// The volume is stored for the player. Values of 0 or below return without playing;
			// values above 100 are clamped, so 150 becomes 100.
			if (volume <= 0) return;
			if (volume >= 100) volume = 100;
			
			volumes[id] = volume;
			
			try {
				if (players[id] == null) createPlayer(id);
				// createPlayer leaves the slot empty when the file is missing or the player fails.
				if (players[id] == null) return;
				// The stored volume reaches a new or an existing player. A player need not provide
				// a VolumeControl: the level, 0 to 100, is applied only when one exists.
				VolumeControl control = (VolumeControl) players[id].getControl("VolumeControl");
				if (control != null) control.setLevel(volumes[id]);
				// Rewinds so that every call plays from the start.
				players[id].setMediaTime(0L);
				players[id].start();
			} catch (MediaException e) {
				GameUtils.log("AudioPlayer.java playSound() [ Error ] : "+e.getMessage());
			}
	}
	
	/**
	 * Returns -1 when no player exists for id, otherwise the Player state constant.
	 */
	public static int getState(int id) {
		int status = -1;
		if (players[id] != null) {
			status = players[id].getState();
		}
		return status;
	}
	
}
