/*
 * Keeps one player profile (a flag, progress, coins, stars, a name, an item list and a selection)
 * in a single record of a named record store, shared through one lazily created instance. The
 * constructor opens or creates the store, then either reads record 1 field by field or, on an
 * empty store, adds a record holding the defaults. Every setter updates its field and at once
 * rewrites the whole record through saveRecord. saveRecord writes the fields in the same order the
 * constructor reads them, so the two must change together. The item list is stored as a
 * comma-terminated string and turned into a Vector of Integers on demand.
 */
package com.bf.config;

import com.game.core.util.GameUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

public final class GameConfig {

// =========================================================================
// RMS variables
// =========================================================================

	private String recordStoreName = "BAILINGGONGYUGAMECONFIG";
	/**
	 * Static, so the open store is kept across instances and opened only once.
	 */
	private static RecordStore recordStore = null;
	
	// single shared instance
  private static GameConfig instance;

  /**
   * Stored flag where 1 marks the profile initialized; it stays 0 after the first save and becomes
   * 1 on the first later save through saveRecord(false).
   */
  private int initialized = 0;

  //this use in game-profile
  private int progress = 0;
  private int coins = 0;
  private int stars = 0;
  private String playerName = "";
  /**
   * Comma-terminated integers, e.g. "0,0,0," for three items of value 0.
   */
  private String itemList = "0,0,0,";
  private int selection = 0;
  
  /**
   * Reused by getItemList on each call, so a Vector returned earlier is cleared and refilled by
   * the next call.
   */
  private Vector parsedItems = new Vector();

// =========================================================================
// Constructor & Unique Instance
// =========================================================================
	
  private GameConfig() {
    // Messages from every caught exception are appended here so the finally block logs them once,
    // and only when some text was collected.
    String errorMsg = "";

    try {
      // Opened with create set to true, so a store that does not exist yet is created.
      if(recordStore == null)
        recordStore = RecordStore.openRecordStore(recordStoreName, true);

      if(recordStore.getNumRecords() > 0) { //not the first time
      	try {
        // The first record added to a new store gets ID 1, which is the ID read here and rewritten
        // by saveRecord(false).
        byte[] data = recordStore.getRecord(1);
        ByteArrayInputStream bain = new ByteArrayInputStream(data);
        DataInputStream dain = new DataInputStream(bain);

        // Fields are read in exactly the order saveRecord writes them; a shorter record ends in an
        // IOException, leaving the remaining fields at their defaults.
        initialized = dain.readInt();
        progress = dain.readInt();
        coins = dain.readInt();
        stars = dain.readInt();
        playerName = dain.readUTF();
        itemList = dain.readUTF();
        selection = dain.readInt();

        dain.close();
        bain.close();

				}
	      catch(RecordStoreNotOpenException ex) {
	        errorMsg = errorMsg + ex.getMessage() + "\n";
	      }
	      catch(InvalidRecordIDException ex) {
	        errorMsg = errorMsg + ex.getMessage() + "\n";
	      }
	      catch(RecordStoreException ex) {
	        errorMsg = errorMsg + ex.getMessage() + "\n";
	      }
	      catch(IOException ex) {
	        errorMsg = errorMsg + ex.getMessage() + "\n";
	      }
      	
      }
      else { //first time
        // An empty store gets a record of the default values; the flag stays 0 in memory.
        saveRecord(true);
      }
    }
    catch(RecordStoreFullException ex) {
      errorMsg = errorMsg + ex.getMessage() + "\n";
    }
    catch(RecordStoreNotFoundException ex) {
      errorMsg = errorMsg + ex.getMessage() + "\n";
    }
    catch(RecordStoreException ex) {
      errorMsg = errorMsg + ex.getMessage() + "\n";
    } finally {
    	
      if(!errorMsg.trim().equals("")) {
        GameUtils.log("GAMECONFIG.java RMS : " + errorMsg);
      }
      
    }
  }

  /**
   * Creates the instance, and so opens and reads the store, on the first call only.
   */
  public static GameConfig getInstance() {
    if (instance == null)
      instance = new GameConfig();

    return instance;
  }

// =========================================================================
// Save
// =========================================================================
	
	
	private void saveRecord(boolean firstTime) {
		// Runs at most twice: a pass with firstTime false while the flag is 0 writes the record,
		// sets the flag to 1 and loops to write it again; every other pass breaks after one write.
		while(true) {
	    String errorMsg = "";
	
	    try {
	      ByteArrayOutputStream baout = new ByteArrayOutputStream();
	      DataOutputStream dout = new DataOutputStream(baout);
	
	      dout.writeInt(initialized);
	      
	      dout.writeInt(progress);
	      dout.writeInt(coins);
	      dout.writeInt(stars);
	      dout.writeUTF(playerName);
	      dout.writeUTF(itemList);
	      dout.writeInt(selection);
	
	      byte[] data = baout.toByteArray();
	
	      // addRecord appends the first record; later saves overwrite record 1.
	      if(firstTime) //first time
	        recordStore.addRecord(data, 0, data.length);
	      else //not the first time
	        recordStore.setRecord(1, data, 0, data.length);
	
	      dout.close();
	      baout.close();
	    }
	    catch(IOException ex) {
	      errorMsg = errorMsg + ex.getMessage() + "\n";
	    }
	    catch(RecordStoreNotOpenException ex) {
	      errorMsg = errorMsg + ex.getMessage() + "\n";
	    }
	    catch(RecordStoreFullException ex) {
	      errorMsg = errorMsg + ex.getMessage() + "\n";
	    }
	    catch(RecordStoreException ex) {
	      errorMsg = errorMsg + ex.getMessage() + "\n";
	    } finally {
	    	// debug dump of the saved values
	    	GameUtils.log("==DB====DB====DB====DB====DB====DB====DB====DB====DB==");
	    	GameUtils.log(initialized+"");
	    	GameUtils.log(this.progress+"");
	    	GameUtils.log(coins+"");
	    	GameUtils.log(stars+"");
	    	GameUtils.log(playerName);
	    	GameUtils.log(itemList);
	    	GameUtils.log(selection+"");
	    	GameUtils.log("==DB====DB====DB====DB====DB====DB====DB====DB====DB==");
	    	
	      if(!errorMsg.trim().equals("")) {
	        GameUtils.log("GAMECONFIG.java save : " + errorMsg);
	      }
	    }
	
	    // an update of a not yet initialized record marks it initialized and saves again
	    if(!firstTime && initialized==0) {
	      initialized = 1;
	      firstTime = false;
	    } else {
	    	break;
	    }
		}
	  
	}
	
	
// =========================================================================
// FLAG FUNCTIONS
// =========================================================================
	
	public final void reset() {
		try {
			progress = 0;
			coins = 0;
			stars = 0;
			playerName = "";
			itemList = "0,0,0,";
			
			saveRecord(false);
			// The flag is cleared after the save, so the stored record keeps its previous flag
			// while memory holds 0; the next setter's save then writes twice and stores 1 again.
			initialized = 0;
		} catch (Exception e) {
			GameUtils.log(e.getMessage());
		}
	}
	
	public final boolean isInitialized() {
		// True only for a flag of exactly 1.
		if (initialized == 1) return true;
		else return false;
	}
	
  public final int getSelection() {
		return selection;
	}

	public final void setSelection(int selection) {
		this.selection = selection;
		// Each setter rewrites the whole record at once, so a change persists without a separate
		// save call.
		saveRecord(false);
	}
	
	public final Vector getItemList() {
		String string = itemList;
		String delimiter = ",";
		
		Vector nodes = new Vector();
		
		// Parse nodes into vector
		int index = 0;
		int i = 0;
		int length = delimiter.length();
		// indexOf returns -1 once no delimiter remains at or after index, which ends the loop; for
		// "0,0,0," the loop collects "0" three times and stops with index at 6.
		while((i = string.indexOf(delimiter, index)) >= index) {

			if (i == index) {
				nodes.addElement("");
			} else {
				nodes.addElement(string.substring(index, i));
			}
			index = i + length;
		}
		// Text after the last comma becomes a final token; a trailing comma yields an empty token
		// instead, which the filter below drops, so "0,0,0," gives [0, 0, 0] and "" gives an empty
		// Vector.
		if(index < string.length())
			nodes.addElement(string.substring(index));
		else
			nodes.addElement("");

		// Get the nodes into array
		String[] result = new String[nodes.size()];
		nodes.copyInto(result);
		
		parsedItems.removeAllElements();
		for (int k = 0; k < result.length; k++) {
			// Empty tokens are skipped; any other token must be a decimal integer, or
			// Integer.parseInt throws NumberFormatException.
			if (!result[k].equals("")) {
				parsedItems.addElement(new Integer(Integer.parseInt(result[k])));
			}
		}

		return parsedItems;
	}

	public final void setItemList(Vector items) {
		
		String list = "";
		for (int i = 0; i < items.size(); i++) {
			// Each element must be an Integer; [3, 5] becomes "3,5," and an empty Vector becomes
			// "", and getItemList reads both back unchanged.
			list = list + ((Integer)items.elementAt(i)).intValue() + ",";
		}
		itemList = list;
		
		saveRecord(false);
	}
	
	public final int getProgress() {
		return progress;
	}

	public final void setProgress(int progress) {
		this.progress = progress;
		saveRecord(false);
	}

	public final int getCoins() {
		return coins;
	}

	public final void setCoins(int coins) {
		this.coins = coins;
		saveRecord(false);
	}

	public final int getStars() {
		return stars;
	}

	public final void setStars(int stars) {
		this.stars = stars;
		saveRecord(false);
	}

}
