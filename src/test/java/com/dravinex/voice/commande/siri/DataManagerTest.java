/*
 * Checks DataManager's saving, finding and deleting of Myfriend rows on SQLite under Robolectric;
 * each test saves rows through one DataManager and checks what its queries return.
 */
package com.dravinex.voice.commande.siri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dravinex.voice.commande.siri.models.DataManager;
import com.dravinex.voice.commande.siri.models.Myfriend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** DataManager through the ActiveAndroid stand-in and real SQLite. */
@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

	private final DataManager data = new DataManager();

	@Test
	public void findsAllAndOnlyTheActiveOnes() {
		data.saveMyFriend(new Myfriend("Ann", "Lee", true));
		data.saveMyFriend(new Myfriend("Bob", "Ray", false));
		data.saveMyFriend(new Myfriend("Cid", "Moe", true));

		assertEquals(3, data.findAllFriends().size());
		List<Myfriend> active = data.findAllActiveFriends();
		assertEquals(2, active.size());
		// Active friends come back in the order they were saved: Ann, then Cid, with Bob left out
		// as inactive.
		assertEquals("Ann Lee", active.get(0).fullName());
		assertEquals("Cid Moe", active.get(1).fullName());
	}

	@Test
	public void findsByIdAndNothingForAnUnknownId() {
		long id = data.saveMyFriend(new Myfriend("Ann", "Lee", true));
		data.saveMyFriend(new Myfriend("Bob", "Ray", false));

		Myfriend found = data.findMyFriend(id);
		assertEquals("Ann Lee", found.fullName());
		assertTrue(found.active);
		assertEquals(Long.valueOf(id), found.getId());
		// No row has id 0, so the lookup gives null rather than throwing.
		assertNull(data.findMyFriend(0));
	}

	@Test
	public void saveInsertsThenUpdatesTheSameRowAndDeleteRemovesIt() {
		Myfriend friend = new Myfriend("Ann", "Lee", true);
		Long id = data.saveMyFriend(friend);
		friend.lastname = "Ray";
		friend.active = false;
		// Saving the same object again returns its first id, and the single row checked next shows
		// that the save updated the row rather than adding one.
		assertEquals(id, data.saveMyFriend(friend));

		List<Myfriend> all = data.findAllFriends();
		assertEquals(1, all.size());
		assertEquals("Ann Ray", all.get(0).fullName());
		assertTrue(data.findAllActiveFriends().isEmpty());

		// Deletes through a freshly loaded copy, so the row is removed by its id, not through the
		// object that saved it.
		data.deleteMyFriend(data.findMyFriend(id));
		assertTrue(data.findAllFriends().isEmpty());
	}
}
