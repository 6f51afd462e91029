package com.dravinex.micro.usb.mouse.settings.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dravinex.micro.usb.mouse.settings.R;
import com.dravinex.micro.usb.mouse.settings.models.DataManager;
import com.dravinex.micro.usb.mouse.settings.models.Myfriend;
import com.dravinex.micro.usb.mouse.settings.models.MyfriendListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists all stored friends and opens SaveFriendFragment to add or edit one. As SaveFriendListener
 * it reloads the list whenever that dialog saves or deletes.
 */
public class MyfriendsActivity extends FragmentActivity implements SaveFriendFragment.SaveFriendListener{

	private DataManager dataManager;
	private ListView listView;
	private List<Myfriend> friends = new ArrayList<Myfriend>();
	private MyfriendListAdapter adapter;
	private Context context;
	private ProgressDialog dialog;
	private int adsCounter = 0, adsNumber = 3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friends);

		context = this;
		dataManager = new DataManager();
		dialog = new ProgressDialog(context);

		LinearLayout linLayout = (LinearLayout) findViewById(R.id.llShowListFriend);
		// The banner is inserted at index 0 so it sits above the list inside llShowListFriend.
		linLayout.addView(MainActivity.adsNetwork.smartBanner(), 0);
		MainActivity.adsNetwork.showFullInterstitial();

		listView = (ListView) findViewById(R.id.lvShowFriendElement);

		// load data after initialize view
		new loadData().execute("");

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.friends, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retour = true;
		// Handle item selection
		if (item.getItemId() == R.id.action_add_friend) {
			// Id 0 means a new friend
			Bundle args = new Bundle();
			args.putLong("friend_id", 0L);

			// Create an instance of the dialog fragment and show it
			DialogFragment newFragment = new SaveFriendFragment();
			newFragment.setArguments(args);
			newFragment.show(getSupportFragmentManager(), "TAG");
		} else {
			retour = super.onOptionsItemSelected(item);
		}

		return retour;
	}

	/**
	 * Loads friends off the UI thread while the progress dialog shows. The dialog is dismissed on
	 * completion and on cancel, so it does not stay on screen.
	 */
	private class loadData extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			dialog.setMessage(getResources()
					.getString(R.string.loading_message));
			dialog.show();
		}

		@Override
		protected String doInBackground(String... arg0) {
			// This runs on a worker thread; friends is read afterwards in onPostExecute, on the
			// UI thread.
			friends = dataManager.findAllFriends();
			return null;
		}

		@Override
		protected void onCancelled() {
			dialog.dismiss();
		}

		@Override
		protected void onPostExecute(String result) {
			dialog.dismiss();
			// The list shows what came back, empty or not, so a deleted last friend disappears. A
			// null result leaves the list view's current adapter and click listener as they were.
			if (friends != null) {
				adapter = new MyfriendListAdapter(context, friends);
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent,
							final View view, int position, long id) {
						Myfriend itemValue = (Myfriend) listView
								.getItemAtPosition(position);

						// Pass the selected friend's id to the dialog
						Bundle args = new Bundle();
						// The tapped friend's stored id, so SaveFriendFragment can look it up and
						// open in update mode.
						args.putLong("friend_id", itemValue.getId());

						// Create an instance of the dialog fragment and show it
						DialogFragment newFragment = new SaveFriendFragment();
						newFragment.setArguments(args);
						newFragment.show(getSupportFragmentManager(), "TAG");
					}

				});
			}
		}
	}

	/**
	 * Called after a save or delete. It reloads the list with a new task, since an AsyncTask
	 * instance can only be executed once.
	 */
	@Override
	public void onDialogClick(DialogFragment dialog) {
		adsCounter ++;
		new loadData().execute("");
	}
}
