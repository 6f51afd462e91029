/*
 * Lists friends with the platform's one-line item layout and overrides only the text, so each row
 * shows the full name rather than toString().
 */
package com.dravinex.micro.usb.mouse.settings.models;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * One row a friend, showing the full name. The items are the Myfriend objects themselves.
 */
public class MyfriendListAdapter extends ArrayAdapter<Myfriend> {

	public MyfriendListAdapter(Context context, List<Myfriend> friends) {
		super(context, android.R.layout.simple_list_item_1, friends);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The base class inflates or reuses simple_list_item_1, whose root is a TextView, which is
		// why this cast holds.
		TextView row = (TextView) super.getView(position, convertView, parent);
		row.setText(getItem(position).fullName());
		return row;
	}
}
