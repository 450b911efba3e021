/*
 * Offers two ways out of a unit's setup. Done opens E1000Fragment and the speed test opens
 * B3000Fragment; each replaces the content of R.id.listcontainer and keeps this screen on the back
 * stack.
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

import com.mivalia.movebyteptron.DeviceController;
import com.mivalia.movebyteptron.R;

/**
 * End of a unit's setup: Done returns to the main screen; the speed test opens B3000Fragment.
 */
public class B4000Fragment extends Fragment {
    public static final String TAG = "B4000Fragment";

    private DeviceController mController;
    private FragmentManager mFragmentManager;

    private View mRootView;
    private Button mButDone = null;
    private Button mButSpeedTest = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view and its listeners are built once and reused when the fragment returns from the
        // back stack.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.b4000_fragment, container, false);

            mButDone = (Button) mRootView.findViewById(R.id.b4000ButDone);
            mButDone.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    FragmentTransaction ft = mFragmentManager.beginTransaction();
                    ft.replace(R.id.listcontainer, new E1000Fragment());
                    // The main screen also goes on the back stack, so Back from it returns here.
                    ft.addToBackStack(null);
                    ft.commitAllowingStateLoss();
                }
            });

            mButSpeedTest = (Button) mRootView.findViewById(R.id.b4000ButSpeedTest);
            mButSpeedTest.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // A new B3000Fragment is made on each tap, with this screen kept underneath.
                    FragmentTransaction ft = mFragmentManager.beginTransaction();
                    ft.replace(R.id.listcontainer, new B3000Fragment());
                    ft.addToBackStack(null);
                    // Allows the switch after state has been saved, at the risk of losing it if
                    // the activity is rebuilt.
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
            // A failed cast is thrown again with a message that names the activity.
            mFragmentManager = activity.getFragmentManager();
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement DeviceController callback interface.");
        }
    }
}
