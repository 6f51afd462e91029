package com.dravinex.micro.usb.mouse.settings.activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dravinex.micro.usb.mouse.settings.R;
import com.dravinex.micro.usb.mouse.settings.models.DataManager;
import com.dravinex.micro.usb.mouse.settings.models.Myfriend;

/**
 * Add or edit form for one friend, chosen by the "friend_id" argument. The host activity must
 * implement SaveFriendListener, or onAttach throws.
 */
public class SaveFriendFragment extends DialogFragment {

	private EditText etFirstname, etLastname;
	private CheckBox cbActive;
	private Button btnSaveFriend, btnDeleteFriend, btnCancel;
	private DataManager dataManager;
	Myfriend myfriend;
	private Activity activity;
	
	DialogFragment dialogFragment;

	// The activity that creates an instance of this dialog fragment must
	// implement this interface in order to receive event callbacks.
	// Each method passes the DialogFragment in case the host needs to
	// query it.
	public interface SaveFriendListener {
		public void onDialogClick(DialogFragment dialog);
	}

	// Use this instance of the interface to deliver action events
	SaveFriendListener mListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_friend, container);
		activity = this.getActivity();
		dataManager = new DataManager();
		
		dialogFragment = this;
		
		etFirstname = (EditText) view.findViewById(R.id.etFirstname);
		etLastname = (EditText) view.findViewById(R.id.etLastname);
		cbActive = (CheckBox) view.findViewById(R.id.cbActivated);
		btnSaveFriend = (Button) view.findViewById(R.id.btnSave);
		btnDeleteFriend = (Button) view.findViewById(R.id.btnDelete);
		btnCancel = (Button) view.findViewById(R.id.btnCancel);

		// getLong returns 0 when the key is absent.
		Long id = this.getArguments().getLong("friend_id");
		
		myfriend = dataManager.findMyFriend(id);
		// When no stored friend is found for this id, a blank one is edited in add mode and Delete
		// is hidden, since there is nothing to remove.
		if(myfriend == null) {
			myfriend = new Myfriend();
			this.getDialog().setTitle(getResources().getString(R.string.form_add_friend_title));
			btnDeleteFriend.setVisibility(View.INVISIBLE);
		} else {
			this.getDialog().setTitle(getResources().getString(R.string.form_update_friend_title));
		}
		
		// The fields are filled only after myfriend is settled, so edit mode shows the stored
		// values.
		fillForm();
		
		// set listener for save friend button
		btnSaveFriend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (validate_data_form() == true) {
					myfriend.firstname = etFirstname.getText().toString();
					myfriend.lastname = etLastname.getText().toString();

					if (cbActive.isChecked())
						myfriend.active = true;
					else
						myfriend.active = false;

					// Saving comes before notifying the host, so the list it reloads in
					// onDialogClick already includes this change.
					dataManager.saveMyFriend(myfriend);
					// Send the event to the host activity
					mListener.onDialogClick(SaveFriendFragment.this);

					// close the dialog
					dialogFragment.dismiss();
					MainActivity.setContent();
				}
			}
		});
		
		// set listener for delete friend button
		btnDeleteFriend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Same order as save: delete first, then let the host reload.
				dataManager.deleteMyFriend(myfriend);
				
				// Send the event to the host activity
				mListener.onDialogClick(SaveFriendFragment.this);
				
				// close the dialog
				dialogFragment.dismiss();
				MainActivity.setContent();
			}
		});
		
		// set listener for cancel button
		btnCancel.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				MainActivity.setContent();
				dialogFragment.dismiss();
			}});

		return view;
	}

	/**
	 * Both fields are checked every time, so each empty one gets its own error. Only an exactly
	 * empty string fails; whitespace passes.
	 */
	private boolean validate_data_form() {
		boolean form_valid = true;
		
		if (etFirstname.getText().toString().equals("")) {
			form_valid = false;
			etFirstname.setError(activity.getResources().getString(R.string.invalid_name));
		}
		if (etLastname.getText().toString().equals("")) {
			form_valid = false;
			etLastname.setError(activity.getResources().getString(R.string.invalid_name));
		}
			
		return form_valid;
	}
	
	private void fillForm() {
		etFirstname.setText(myfriend.firstname);
		etLastname.setText(myfriend.lastname);
		if(myfriend.active == true) {
			cbActive.setChecked(true);
		} else
			cbActive.setChecked(false);
	}
	
	/**
	 * mListener is set here, before the view exists, so it is ready before any button can be
	 * pressed.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Verify that the host activity implements the callback interface
		try {
			// Instantiate the SaveFriendListener so we can send events to the
			// host
			mListener = (SaveFriendListener) activity;
		} catch (ClassCastException e) {
			// The activity doesn't implement the interface, throw exception
			throw new ClassCastException(activity.toString()
					+ " must implement SaveFriendListener");
		}
	}
}
