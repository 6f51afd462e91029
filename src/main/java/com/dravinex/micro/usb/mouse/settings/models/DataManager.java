/*
 * Stores friends in one SQLite table through a static helper shared by every DataManager instance,
 * so any new DataManager() reads and writes the same database once setContext has run. All lookups
 * go through find(), which turns each row into a Myfriend ordered by _id. saveMyFriend chooses
 * insert or update by whether the friend's id is still 0.
 */
package com.dravinex.micro.usb.mouse.settings.models;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the friends in the platform's SQLite database. MainActivity hands it the application
 * context at start, so new DataManager() needs none.
 */
public class DataManager {

	/**
	 * Shared by all instances and null until setContext, so any query made before that throws a
	 * NullPointerException.
	 */
	private static SQLiteOpenHelper helper;

	public static void setContext(Context context) {
		// A new start replaces the previous start's database connection.
		if (helper != null) {
			helper.close();
		}
		// onCreate runs only when friends.db does not exist yet, and onUpgrade is empty because
		// the version stays 1.
		helper = new SQLiteOpenHelper(context, "friends.db", null, 1) {

			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE friend (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
						+ "firstname TEXT, lastname TEXT, active INTEGER)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	public List<Myfriend> findAllFriends() {
		return find(null, null);
	}

	public List<Myfriend> findAllActiveFriends() {
		// saveMyFriend writes active as 1 or 0, so matching "1" keeps only active friends.
		return find("active = ?", new String[] { "1" });
	}

	/**
	 * Returns null when no friend is stored under id, as for 0, the id of a new friend.
	 */
	public Myfriend findMyFriend(Long id) {
		// _id is the primary key, so this list holds at most one friend.
		List<Myfriend> friends = find("_id = ?", new String[] { String.valueOf(id) });
		return friends.isEmpty() ? null : friends.get(0);
	}

	/**
	 * Stores a new friend and gives it its id, or updates a stored one.
	 */
	public void saveMyFriend(Myfriend myfriend) {
		ContentValues values = new ContentValues();
		values.put("firstname", myfriend.firstname);
		values.put("lastname", myfriend.lastname);
		values.put("active", myfriend.active ? 1 : 0);

		// insertOrThrow returns the new row id, for example 1 for the first friend, and throws
		// SQLException on failure. Writing the id back makes a later save of the same object
		// update the row instead of inserting a duplicate.
		if (myfriend.id == 0L) {
			myfriend.id = helper.getWritableDatabase().insertOrThrow("friend", null, values);
		} else {
			// If no row has this id, nothing is changed and nothing is added.
			helper.getWritableDatabase().update("friend", values, "_id = ?",
					new String[] { String.valueOf(myfriend.id) });
		}
	}

	public void deleteMyFriend(Myfriend myfriend) {
		helper.getWritableDatabase().delete("friend", "_id = ?",
				new String[] { String.valueOf(myfriend.id) });
	}

	private List<Myfriend> find(String selection, String[] selectionArgs) {
		List<Myfriend> friends = new ArrayList<Myfriend>();
		// Null columns returns every column in table order (_id, firstname, lastname, active), and
		// the index-based reads below rely on that order.
		Cursor cursor = helper.getReadableDatabase().query("friend", null, selection,
				selectionArgs, null, null, "_id");
		while (cursor.moveToNext()) {
			Myfriend myfriend = new Myfriend();
			myfriend.id = cursor.getLong(0);
			myfriend.firstname = cursor.getString(1);
			myfriend.lastname = cursor.getString(2);
			myfriend.active = cursor.getInt(3) == 1;
			friends.add(myfriend);
		}
		cursor.close();
		return friends;
	}
}
