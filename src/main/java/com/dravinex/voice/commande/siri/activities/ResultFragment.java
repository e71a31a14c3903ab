/*
 * Dialog that shows one friend's name and the three scan results ScannerActivity drew for it. The
 * friend arrives serialized under the "myfriend" argument; onCreateView binds the views, fills
 * them from that friend and wires OK to close the dialog.
 */
package com.dravinex.voice.commande.siri.activities;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dravinex.voice.commande.siri.R;
import com.dravinex.voice.commande.siri.models.Myfriend;

public class ResultFragment extends DialogFragment {

    Myfriend myfriend;
    DialogFragment dialogFragment;

    //  UI components
    private Button btnOK;
    private TextView tvResultName;
    private TextView tvResultViolence;
    private TextView tvResultBomb;
    private TextView tvResultKill;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_result, container);

        dialogFragment = this;

        btnOK = (Button) view.findViewById(R.id.btnOK);
        tvResultName = (TextView) view.findViewById(R.id.tvResultName);
        tvResultViolence = (TextView) view.findViewById(R.id.tvResultViolence);
        tvResultBomb = (TextView) view.findViewById(R.id.tvResultBomb);
        tvResultKill = (TextView) view.findViewById(R.id.tvResultKill);
        
        // Done in onCreateView, before the dialog shows its content, so the title bar can still be
        // removed.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The caller must put the friend under this key, as ScannerActivity.displayFriend does.
        myfriend = (Myfriend) getArguments().getSerializable("myfriend");

        // Show the friend and the results that ScannerActivity.completeInfo drew for it
        tvResultName.setText(myfriend.fullName());
        // The violence value is already text like "3/5": completeInfo uses random1to10()/2, so a
        // draw of 7 gives 3 and a draw of 1 gives 0.
        tvResultViolence.setText(getString(R.string.result_violence, myfriend.getViolence()));
        tvResultBomb.setText(getString(R.string.result_bomb, myfriend.getBomb()));
        tvResultKill.setText(getString(R.string.result_kill, myfriend.getKill()));

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // dialogFragment is this same fragment, kept in a field so the anonymous listener
               // can reach it.
               dialogFragment.dismiss();
            }

        });
        return view;
    }
}
