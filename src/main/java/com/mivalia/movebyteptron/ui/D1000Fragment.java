/*
 * Offers four entries on the automations screen, each a LinearLayout row. Sun opens D3100Fragment,
 * temperature D3200Fragment, time D3300Fragment and new D4000Fragment. Each replaces the content
 * of R.id.listcontainer with a new instance and keeps this screen on the back stack, so Back
 * returns here.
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
import android.widget.LinearLayout;

import com.mivalia.movebyteptron.DeviceController;
import com.mivalia.movebyteptron.R;

/**
 * Automations tab: opens the sun, temperature and time automations, or starts a new one.
 */
public class D1000Fragment extends Fragment {
    public static final String TAG = "D1000Fragment";

    private DeviceController mController;
    private FragmentManager mFragmentManager;

    private View mRootView;
    private LinearLayout mButSunAuto = null;
    private LinearLayout mButTempAuto = null;
    private LinearLayout mButTimeAuto = null;
    private LinearLayout mButNewAuto = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view and its four listeners are built once and reused after a return from the back
        // stack.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.d1000_fragment, container, false);

            // Setting a click listener also makes the row clickable.
            mButSunAuto = (LinearLayout) mRootView.findViewById(R.id.d1000ButSunAuto);
            mButSunAuto.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    FragmentTransaction ft = mFragmentManager.beginTransaction();
                    // A new instance on each tap, so any state on that screen starts fresh.
                    ft.replace(R.id.listcontainer, new D3100Fragment());
                    ft.addToBackStack(null);
                    ft.commitAllowingStateLoss();
                }
            });

            mButTempAuto = (LinearLayout) mRootView.findViewById(R.id.d1000ButTempAuto);
            mButTempAuto.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    FragmentTransaction ft = mFragmentManager.beginTransaction();
                    ft.replace(R.id.listcontainer, new D3200Fragment());
                    // Kept on the back stack so that Back from the temperature screen returns to
                    // this tab.
                    ft.addToBackStack(null);
                    ft.commitAllowingStateLoss();
                }
            });

            mButTimeAuto = (LinearLayout) mRootView.findViewById(R.id.d1000ButTimeAuto);
            mButTimeAuto.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    FragmentTransaction ft = mFragmentManager.beginTransaction();
                    ft.replace(R.id.listcontainer, new D3300Fragment());
                    // Kept on the back stack so that Back from the time screen returns to this
                    // tab.
                    ft.addToBackStack(null);
                    ft.commitAllowingStateLoss();
                }
            });

            mButNewAuto = (LinearLayout) mRootView.findViewById(R.id.d1000ButNewAuto);
            mButNewAuto.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    FragmentTransaction ft = mFragmentManager.beginTransaction();
                    ft.replace(R.id.listcontainer, new D4000Fragment());
                    ft.addToBackStack(null);
                    // The switch goes ahead even after state has been saved, but may be lost if
                    // the activity is then rebuilt.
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
            // The manager is taken from the activity here, so every entry commits through it.
            mFragmentManager = activity.getFragmentManager();
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement DeviceController callback interface.");
        }
    }
}
