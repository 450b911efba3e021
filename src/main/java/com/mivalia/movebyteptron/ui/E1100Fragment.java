/*
 * Shows the settings screen with two routes, each of which replaces whatever fills the outer list
 * container. Back puts a new E1000Fragment there, and the connect-network row puts E1110Fragment
 * there. Both transactions go onto the back stack, so the Back key undoes them one at a time. The
 * clicks use the fragment manager taken in onAttach, which runs before the view is created.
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
import android.widget.LinearLayout;

import com.mivalia.movebyteptron.DeviceController;
import com.mivalia.movebyteptron.R;

/**
 * Settings: Back returns to the main screen; a row opens E1110Fragment to connect an existing network.
 */
public class E1100Fragment extends Fragment {
    public static final String TAG = "E1100Fragment";

    private DeviceController mController;
    private FragmentManager mFragmentManager;

    private View mRootView;
    private Button mButBack = null;
    private LinearLayout mButConnectNetwork = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating only on the first call keeps one view and one set of listeners for the
        // fragment's lifetime.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.e1100_fragment, container, false);

            mButBack = (Button) mRootView.findViewById(R.id.e1100ButBack);
            mButBack.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    FragmentTransaction ft = mFragmentManager.beginTransaction();
                    // Back builds a fresh main screen rather than popping the stack, so the
                    // settings screen stays on the back stack beneath it.
                    ft.replace(R.id.listcontainer, new E1000Fragment());
                    ft.addToBackStack(null);
                    ft.commitAllowingStateLoss();
                }
            });

            // The row is a LinearLayout, so this cast has to match the layout's element type or it
            // fails with ClassCastException.
            mButConnectNetwork = (LinearLayout) mRootView.findViewById(R.id.e1100ButConnectNetwork);
            mButConnectNetwork.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    FragmentTransaction ft = mFragmentManager.beginTransaction();
                    ft.replace(R.id.listcontainer, new E1110Fragment());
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
            mController = (DeviceController) activity;
            mFragmentManager = activity.getFragmentManager();
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement DeviceController callback interface.");
        }
    }
}
