/*
 * Offers two entries on the favourites screen: editing a favourite opens C2100Fragment and
 * starting one opens C3000Fragment. Each opens the new screen in R.id.listcontainer and keeps this
 * one on the back stack.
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
 * Favourites tab: opens a favourite (C2100Fragment) or starts a new one (C3000Fragment).
 */
public class C1000Fragment extends Fragment {
    public static final String TAG = "C1000Fragment";

    private DeviceController mController;
    private FragmentManager mFragmentManager;

    private View mRootView;
    private LinearLayout mButEditFav = null;
    private LinearLayout mButNewFav = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built once, so the entries and their listeners survive a return from the back stack.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.c1000_fragment, container, false);

            // The entries are LinearLayout rows; setting a click listener also makes them
            // clickable.
            mButEditFav = (LinearLayout) mRootView.findViewById(R.id.c1000ButEditFav);
            mButEditFav.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    FragmentTransaction ft = mFragmentManager.beginTransaction();
                    ft.replace(R.id.listcontainer, new C2100Fragment());
                    // Back from C2100Fragment returns to this tab.
                    ft.addToBackStack(null);
                    ft.commitAllowingStateLoss();
                }
            });

            mButNewFav = (LinearLayout) mRootView.findViewById(R.id.c1000ButNewFav);
            mButNewFav.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    FragmentTransaction ft = mFragmentManager.beginTransaction();
                    // A fresh C3000Fragment is made on each tap, so a new favourite starts empty.
                    ft.replace(R.id.listcontainer, new C3000Fragment());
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
            // A failed cast is thrown again with a message that names the activity.
            mController = (DeviceController) activity;
            mFragmentManager = activity.getFragmentManager();
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement DeviceController callback interface.");
        }
    }
}
