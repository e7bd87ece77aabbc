/*
 * Dialog that shows one network's SSID and password in full. onCreateView inflates the layout,
 * init looks up the views and wires the back button, and then setData fills the texts. setData
 * reads the "ssid" and "password" strings from the fragment arguments and writes each one after
 * its label string. Without arguments the text views keep their layout text. Tapping the back
 * image dismisses the dialog.
 */
package com.studio.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.studio.wifitoolmaster.R;

public class DialogFragment_ShowPassFull extends DialogFragment implements View.OnClickListener {
    View view;

    ImageView im_back;
    TextView tv_name, tv_pass;
    LinearLayout native_ad_container;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // init must run before setData, because setData writes into the text views that init looks
        // up.
        view = inflater.inflate(R.layout.dialogfragment_showpass_full, container, false);
        init();
        setData();
        return view;
    }

    private void setData() {
        // Callers are expected to set both keys. A missing key gives null, and string
        // concatenation then shows the text "null" after the label.
        Bundle arguments = getArguments();

        if (arguments != null) {
            String userwifi = arguments.getString("ssid");
            String password = arguments.getString("password");

            // The label resource is prepended directly, with no separator added here.
            tv_name.setText(getResources().getString(R.string.SSID1) + userwifi);
            tv_pass.setText(getResources().getString(R.string.pass_word1) + password);

        }
    }


    private void init() {
        tv_name = view.findViewById(R.id.tv_name);
        tv_pass = view.findViewById(R.id.tv_pass);
        native_ad_container = view.findViewById(R.id.adsContainer);
        im_back = view.findViewById(R.id.im_back);
        // The fragment itself handles the click; onClick switches on the view id.
        im_back.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.im_back:
            // Dismisses through the dialog object that the DialogFragment owns.
            getDialog().dismiss();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
