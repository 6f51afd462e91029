/*
 * Shows one friend's scan result as a dialog. The friend comes from the "myfriend" Serializable
 * argument, which ScannerActivity.displayFriend sets. The friend's full name goes into the title
 * and a text field, and the violence, bomb and kill values fill three more fields. OK closes the
 * dialog and then calls MainActivity.setContent().
 */
package com.dravinex.micro.usb.mouse.settings.activities;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dravinex.micro.usb.mouse.settings.R;
import com.dravinex.micro.usb.mouse.settings.models.Myfriend;

public class ResultFragment extends DialogFragment {
	
	private Button btnOK;
	Myfriend myfriend;
	
	private TextView tvFriendName, tvFriendViolence, tvFriendBomb, tvFriendKill;
	DialogFragment dialogFragment;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_result, container);
		
		// Kept in a field so the anonymous OK listener below can dismiss this dialog.
		dialogFragment = this;
		btnOK = (Button) view.findViewById(R.id.btnOK);

		tvFriendName = (TextView) view.findViewById(R.id.tvFriendName);
		tvFriendViolence = (TextView) view.findViewById(R.id.tvFriendViolence);
		tvFriendBomb = (TextView) view.findViewById(R.id.tvFriendBomb);
		tvFriendKill = (TextView) view.findViewById(R.id.tvFriendKill);
		
		// Precondition: the arguments bundle must hold a Myfriend under "myfriend". Without it,
		// the name calls below fail.
		myfriend = (Myfriend) this.getArguments().getSerializable("myfriend");
		
		this.getDialog().setTitle(getResources().getString(R.string.a_terrorist_found) + " : " + myfriend.fullName());
		tvFriendName.setText(myfriend.fullName());
		tvFriendViolence.setText(myfriend.getViolence());
		tvFriendBomb.setText(myfriend.getBomb());
		tvFriendKill.setText(myfriend.getKill());

		btnOK.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				dialogFragment.dismiss();
				MainActivity.setContent();
			}});
		
		return view;
	}

}
