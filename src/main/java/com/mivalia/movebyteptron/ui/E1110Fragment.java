/*
 * Shows the screen for joining an existing network. When Next is pressed, the typed pass phrase
 * goes to the activity's DeviceController, and E1120Fragment then takes the outer container, with
 * the step kept on the back stack. The controller and fragment manager come from onAttach. The
 * cast there fails with a message naming the activity if it does not implement DeviceController.
 */
package com.mivalia.movebyteptron.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.mivalia.movebyteptron.DeviceController;
import com.mivalia.movebyteptron.R;

/**
 * Connects to an existing network: Next hands the pass phrase to the mesh and opens E1120Fragment.
 */
public class E1110Fragment extends Fragment {
    public static final String TAG = "E1110Fragment";

    private DeviceController mController;
    private FragmentManager mFragmentManager;

    private View mRootView;
    private EditText mSetPassPhrase = null;
    private Button mButNext = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.e1110_fragment, container, false);

            mSetPassPhrase = (EditText) mRootView.findViewById(R.id.e1110SetPassPhrase);

            mButNext = (Button) mRootView.findViewById(R.id.e1110ButNext);
            mButNext.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The phrase is read at click time, not as it is typed, and is passed on
                    // before the screen changes. Its text is not checked here.
                    mController.setNetworkPassPhrase(mSetPassPhrase.getText().toString());
                    FragmentTransaction ft = mFragmentManager.beginTransaction();
                    ft.replace(R.id.listcontainer, new E1120Fragment());
                    ft.addToBackStack(null);
                    ft.commitAllowingStateLoss();
                }
            });
        }
        return mRootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Both fields are set before any click can happen, since onAttach precedes
            // onCreateView.
            mController = (DeviceController) activity;
            mFragmentManager = activity.getFragmentManager();
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement DeviceController callback interface.");
        }
    }
}
