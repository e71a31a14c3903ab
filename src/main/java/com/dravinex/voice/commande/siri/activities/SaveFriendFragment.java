package com.dravinex.voice.commande.siri.activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dravinex.voice.commande.siri.R;
import com.dravinex.voice.commande.siri.models.DataManager;
import com.dravinex.voice.commande.siri.models.Myfriend;

public class SaveFriendFragment extends DialogFragment {

	Myfriend myfriend;
	DialogFragment dialogFragment;
	private DataManager dataManager;

	private Activity activity;

	// UI components
	private EditText etFirstname;
	private EditText etLastname;
	private CheckBox cbActive;
	private Button btnSaveFriend;
	private Button btnDeleteFriend;
	private Button btnCancel;

	// This allow comunication with the parent activity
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

		// getLong gives 0 when the key is absent.
		long friend_id = getArguments().getLong("friend_id");
		myfriend = dataManager.findMyFriend(friend_id);
		// No stored friend means add mode. INVISIBLE hides the delete button but keeps its space
		// in the layout.
		if (myfriend == null) {
			myfriend = new Myfriend();
			getDialog().setTitle(getResources().getString(R.string.form_add_friend_title));
			btnDeleteFriend.setVisibility(View.INVISIBLE);
		} else
			getDialog().setTitle(getResources().getString(R.string.form_update_friend_title));

		// Must run after myfriend is set, because a new friend fills the form with its default
		// fields.
		fillForm();

		// Listener to save a friend
		btnSaveFriend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing is saved unless both names are filled. Otherwise the field errors show
				// and the dialog stays open.
				if (validate_data_form() == true) {
					myfriend.firstname =etFirstname.getText().toString();
                    myfriend.lastname =etLastname.getText().toString();
					if (cbActive.isChecked() == true)
						myfriend.active = true;
					else
						myfriend.active = false;
					// The same object that was loaded or created is saved, so an update keeps its
					// id.
					dataManager.saveMyFriend(myfriend);
					// The host is told before dismissing so it reloads the list. mListener is set
					// in onAttach.
					mListener.onDialogClick(SaveFriendFragment.this);
					dialogFragment.dismiss();
				}
			}

		});
		
		// Listener to delete a friend
		btnDeleteFriend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					dataManager.deleteMyFriend(myfriend);
					mListener.onDialogClick(SaveFriendFragment.this);
					dialogFragment.dismiss();
			}

		});

		// Listener to cancel[CLose] the dialog
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogFragment.dismiss();
			}
		});

		return view;
	}

	/**
	 * With this method, we check if the data can be saved or not
	 * 
	 * @return true if both names are filled
	 */
	private boolean validate_data_form() {
		boolean valid = true;

		// Only exact empty text fails, so a name made only of spaces passes.
		if (etFirstname.getText().toString().equals("")) {
			valid = false;
			etFirstname.setError(activity.getResources().getString(R.string.invalid_name));
		}

		if (etLastname.getText().toString().equals("")) {
			valid = false;
			etLastname.setError(activity.getResources().getString(R.string.invalid_name));
		}
		return valid;
	}

	/**
	 * We init the content of the textviews and checkbox by setting their values
	 * with those of the friend
	 */
	private void fillForm() {
		etFirstname.setText(myfriend.firstname);
		etLastname.setText(myfriend.lastname);
		if (myfriend.active == true)
			cbActive.setChecked(true);
		else
			cbActive.setChecked(false);

	}

	/**
	 * This interface should be implemented in the parent activity to allow
	 * comunication between the fragment and the parent activity
	 * 
	 */
	public interface SaveFriendListener {
		public void onDialogClick(DialogFragment dialog);
	}

	@Override
	public void onAttach(Activity activity) {
		// The host activity must implement SaveFriendListener, or attaching throws
		// ClassCastException.
		super.onAttach(activity);
		// Verify that the host activity implements the callback interface
		try {
			// Keep the listener so we can send events to the host
			mListener = (SaveFriendListener) activity;
		} catch (ClassCastException e) {
			// The activity doesn't implement the interface, throw exception
			throw new ClassCastException(activity.toString() + " must implement NoticeDialogListener");
		}
	}
}
