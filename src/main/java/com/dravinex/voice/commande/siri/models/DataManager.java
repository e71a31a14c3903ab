/*
 * Data access for Myfriend rows through ActiveAndroid: saving and deleting go through the model
 * itself, and lookups use Select queries.
 */
package com.dravinex.voice.commande.siri.models;

import com.activeandroid.query.Select;

import java.util.List;

public class DataManager {

	public DataManager() {}

	public void deleteMyFriend(Myfriend myfriend){
		myfriend.delete();
	}


	public List<Myfriend> findAllFriends() {
		return new Select().all().from(Myfriend.class).execute();
	}

	public List<Myfriend> findAllActiveFriends() {
		// Returns only rows whose active column is true, the flag the list adapter toggles.
		return new Select().all().from(Myfriend.class).where("active=?", true).execute();
	}

	public Long saveMyFriend (Myfriend myfriend) {
		// save() returns the row id that ActiveAndroid assigns.
		return myfriend.save();
	}

	public Myfriend findMyFriend (long id) {
		return  new Select().from(Myfriend.class).where("id = ?", id).executeSingle();
	}
}
