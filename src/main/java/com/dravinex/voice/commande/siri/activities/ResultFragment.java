package com.dravinex.voice.commande.siri.activities;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.dravinex.voice.commande.siri.R;
import com.dravinex.voice.commande.siri.models.Myfriend;

public class ResultFragment extends DialogFragment {

    Myfriend myfriend;
    DialogFragment dialogFragment;

    //  UI components
    private Button btnOK;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_result, container);

        dialogFragment = this;

        btnOK = (Button) view.findViewById(R.id.btnOK);
        
        // Window features must be requested before the dialog shows its content, and onCreateView
        // runs before that.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Needs the "myfriend" argument that ScannerActivity.displayFriend puts in the bundle.
        myfriend = (Myfriend) getArguments().getSerializable("myfriend");

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dialogFragment.dismiss();
            }

        });
        return view;
    }
}
