package app.listeners;

import app.callbacks.SavedLayout;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.calmetro.app.NoteDB;
import com.si.calmetro.dialogs.SpinningDialog;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import app.common.MultiCallback;

/**
 * A mutable holder with no initialisers. Object fields start null and hasBackground starts false
 * until the owner assigns them.
 */
public final class DialogState {
	public MultiCallback previewCallback;
	public Activity activity;
	public NoteDB noteDb;
	public Context context;
	public ArrayList items;
	public boolean hasBackground;
	public SpinningDialog spinningDialog;
	public LinearLayout container;
	public SavedLayout chosenLayout;
	public SavedLayout layoutB;
	public AlertDialog dialogHost;
}
