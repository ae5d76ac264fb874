/*
 * Serves as both a popup-menu click handler and an RxJava Action, with action and kind choosing
 * the work. Menu clicks edit a per-note view setting: either a colour choice for slot 1, or a text
 * gravity that is applied to the note view and saved. run() either applies a wallpaper file, or,
 * for kind 1, loads, inserts or replaces rows of layouts_table for a SaveLayoutDialog and saves
 * its bitmaps after any write.
 */
package app.listeners;

import app.callbacks.SavedLayout;
import dao.NoteDao;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.calmetro.app.NoteDB;
import com.si.calmetro.dialogs.DefaultPrefsDialog;
import com.si.calmetro.dialogs.SaveLayoutDialog;

import app.views.WallpaperPicker;
import app.wallpaper.WallpaperUtil;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.appcompat.widget.PopupMenu;

import io.reactivex.rxjava3.functions.Action;

public final class MenuActionRunnable implements PopupMenu.OnMenuItemClickListener, Action {
	public final int kind;
	public final Object target;
	/**
	 * For menu clicks, 0 means colour and anything else means alignment; in run() it is the
	 * wallpaper argument or the layout operation, depending on kind.
	 */
	public final int action;

	public MenuActionRunnable(int action, int kind, Object target) {
		this.kind = kind;
		this.target = target;
		this.action = action;
	}

	@Override
	public boolean onMenuItemClick(MenuItem menuItem) {
		DefaultPrefsDialog.ViewCustomizationNoteSpecific dialog = (DefaultPrefsDialog.ViewCustomizationNoteSpecific) target;
		int choice = action;

		if (choice == 0) {
			if (menuItem.getItemId() == 0) {
				// Menu item 0 applies a fixed colour string to slot 1 directly; any other item
				// opens the picker for slot 1 instead.
				dialog.applyPickedValue(1, "#00000000");
			} else {
				dialog.showColorPicker(1);
			}
		} else {
			DefaultPrefsDialog outerDialog = dialog.outer;
			int defaultGravity = 17;
			// Reset first, so any item id other than 1 or 2 stores 17.
			outerDialog.textAlignment = defaultGravity;

			switch (menuItem.getItemId()) {
				case 1 -> outerDialog.textAlignment = 19;
				case 2 -> outerDialog.textAlignment = 21;
			}

			View noteView = dialog.noteView;
			((TextView) noteView).setGravity(outerDialog.textAlignment);

			SharedPreferences.Editor prefsEditor = outerDialog.prefsEditor;
			String alignmentKey = "TEXT_ALIGNMENT" + outerDialog.noteIndex;

			// Saved per note: for example, noteIndex 3 writes key TEXT_ALIGNMENT3. commit is
			// synchronous.
			prefsEditor.putInt(alignmentKey, outerDialog.textAlignment);
			prefsEditor.commit();
		}
		// Always true, so the menu treats every item as handled.
		return true;
	}

	@Override
	public void run() {
		switch (kind) {
			// Any kind other than 1 lands here, and action is passed straight through as the
			// wallpaper argument.
			default -> {
				WallpaperPicker view = (WallpaperPicker) target;
				Context context = view.context;
				WallpaperUtil.applyWallpaperFile(context, action, true);
			}
			case 1 -> {
				SaveLayoutDialog dialog = (SaveLayoutDialog) target;
				NoteDB db = dialog.noteDb;
				int action = this.action;

				// Action 0 loads the saved layouts, 1 inserts a new one, 2 replaces the one with the same name.
				if (action != 0) {
					if (action != 1) {
						if (action != 2) {
							break;
						}
					} else {
						NoteDao dao = db.noteDao();
						RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM layouts_table", 0);
						RoomDatabase roomDatabase = dao.__db;
						roomDatabase.assertNotSuspendingTransaction();
						Cursor cursor = roomDatabase.query(statement);
						ArrayList layouts;

						// The cursor and the pooled query are both released in finally, even when
						// a column is missing and getColumnIndexOrThrow throws.
						try {
							int layoutColumn = CursorUtil.getColumnIndexOrThrow(cursor, "layout");
							int layoutNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "layoutName");
							int layoutBackgroundColumn = CursorUtil.getColumnIndexOrThrow(cursor, "layoutBackground");
							int rowCount = cursor.getCount();
							ArrayList<SavedLayout> results = new ArrayList<SavedLayout>(rowCount);

							while (cursor.moveToNext()) {
								String layout = cursor.getString(layoutColumn);
								String layoutName = cursor.getString(layoutNameColumn);
								String layoutBackground = cursor.getString(layoutBackgroundColumn);
								results.add(new SavedLayout(layout, layoutName, layoutBackground));
							}

							layouts = results;
						} finally {
							cursor.close();
							statement.release();
						}

						Iterator foundIterator = layouts.iterator();
						int duplicates = 0;

						while (foundIterator.hasNext()) {
							SavedLayout saved = (SavedLayout) foundIterator.next();
							String layout = saved.layout;
							String layoutData = dialog.layoutData;
							// Counts stored layouts whose text contains the new data, so repeats
							// accumulate. The first save finds 0 matches. The second finds the
							// first and stores "!" + data. The third finds both and stores "!!" +
							// data.
							boolean contains = layout.contains(layoutData);

							if (contains) {
								duplicates++;
							}
						}

						StringBuilder prefix = new StringBuilder();
						int prefixCount = duplicates;

						if (duplicates > 0) {
							duplicates = 0;

							while (true) {
								int index = duplicates;

								if (index >= prefixCount) {
									break;
								}

								prefix.append("!");
								duplicates = index + 1;
							}
						}

						prefix.append(dialog.layoutData);
						String finalLayoutData = prefix.toString();
						dialog.layoutData = finalLayoutData;

						// The background column holds layoutName + "_bg" only when a background is
						// saved, and an empty string otherwise.
						SavedLayout valuesToInsert = new SavedLayout(dialog.layoutData, dialog.layoutName, dialog.saveBackground ? dialog.layoutName + "_bg" : "");
						NoteDao insertDao = db.noteDao();
						insertDao.insertLayout(valuesToInsert);

						int zeroIndex = 0;
						// Bitmap 0 is always written; bitmap 1 only when there is a background.
						// Both are written before the counters advance.
						dialog.saveBitmap(zeroIndex);

						if (dialog.saveBackground) {
							int nextIndex = 1;
							dialog.saveBitmap(nextIndex);
						}

						dialog.incrementImageCounters();
						break;
					}
				} else {
					dialog.layoutItems = db.noteDao().getLayoutNames();
					break;
				}

				// Reached only for action 2. It deletes every row with this layoutName, then
				// inserts the new row without the "!" prefixing that action 1 applies.
				ArrayList names = new ArrayList();
				names.add(dialog.layoutName);
				NoteDao dao = db.noteDao();
				StringBuilder sql = new StringBuilder();
				sql.append("DELETE FROM layouts_table WHERE layoutName in (");
				// One name gives one placeholder, so the SQL is DELETE FROM layouts_table WHERE
				// layoutName in (?).
				StringUtil.appendPlaceholders(sql, names.size());
				sql.append(")");
				RoomDatabase roomDatabase = dao.__db;
				roomDatabase.assertNotSuspendingTransaction();
				String statementText = sql.toString();
				SupportSQLiteStatement statement = roomDatabase.compileStatement(statementText);
				int index = 1;

				for (Iterator iterator = names.iterator(); iterator.hasNext(); index++) {
					String name = (String) iterator.next();

					if (name == null) {
						// A null name binds NULL, which IN never matches, so nothing is deleted.
						statement.bindNull(index);
					} else {
						statement.bindString(index, name);
					}
				}

				// If the delete throws, endTransaction runs without setTransactionSuccessful and
				// the transaction is rolled back.
				roomDatabase.beginTransaction();

				try {
					statement.executeUpdateDelete();
					roomDatabase.setTransactionSuccessful();
				} finally {
					roomDatabase.endTransaction();
				}

				SavedLayout valuesToInsert;
				valuesToInsert = new SavedLayout(dialog.layoutData, dialog.layoutName, dialog.saveBackground ? dialog.layoutName + "_bg" : "");
				NoteDao insertDao = db.noteDao();
				insertDao.insertLayout(valuesToInsert);

				int zeroIndex = 0;
				dialog.saveBitmap(zeroIndex);

				if (dialog.saveBackground) {
					int nextIndex = 1;
					dialog.saveBitmap(nextIndex);
				}

				dialog.incrementImageCounters();
			}
		}
	}
}
