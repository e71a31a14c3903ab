/*
 * List adapter that shows each Myfriend as a row with its full name and a favorite button. Tapping
 * the button flips the friend's active flag, saves it through DataManager and calls
 * notifyDataSetChanged. The list then redraws, and favoriButton sets each row's button image again
 * from that row's friend.
 */
package com.dravinex.voice.commande.siri.models;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dravinex.voice.commande.siri.R;

import java.util.List;

public class MyfriendListAdapter extends ArrayAdapter<Myfriend> {
	private final Context        context;
	private final List<Myfriend> values;
	/**
	 * Both view fields are shared by all rows and are reassigned to the row being built on each
	 * getView call.
	 */
	private TextView             friendNameText;
	private Button               btnFavori;

	public MyfriendListAdapter(Context context,List<Myfriend> values) {
		super(context, R.layout.friend_row, values);
		this.context = context;
		this.values = values;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = 
				(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call, and convertView is not reused.
		View rowView = inflater.inflate(R.layout.friend_row,parent, false);

		friendNameText = (TextView) rowView.findViewById(R.id.tvFriendName);
		btnFavori      = (Button) rowView.findViewById(R.id.btnFriendFavori);

		final Myfriend friend = values.get(position);

		friendNameText.setText(friend.firstname + " " + friend.lastname);
		friendNameText.setSingleLine();

		// Sets this row's image from the stored flag before the click listener is attached.
		favoriButton(friend.active);

		btnFavori.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// friend is final, so the listener keeps this row's model.
				manageFavoriButton(friend);
			}
		});

		return rowView;
	}

	private void manageFavoriButton(Myfriend myfriend) {
		// Toggles the flag and saves it in either branch, so the database always matches the new
		// state.
		if (myfriend.active) {
			myfriend.active 	= 	false;
			new DataManager().saveMyFriend(myfriend);

		}else{
			myfriend.active 	= 	true;
			new DataManager().saveMyFriend(myfriend);

		}
		favoriButton(myfriend.active);
		notifyDataSetChanged();
	}

	private void favoriButton(boolean active){
		if (active) {
			btnFavori.setBackgroundResource(R.drawable.favori_on);

		}else{
			btnFavori.setBackgroundResource(R.drawable.favori_off);
		}
	}
}// Fin de MyFriendListAdapter
