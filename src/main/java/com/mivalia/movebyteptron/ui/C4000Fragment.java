/*
 * Last step of a new favourite. Done rebuilds the main screen, runs that switch at once so its
 * inner container exists, and then shows the favourites tab inside it.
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
 * Last step of a new favourite: Done returns to the favourites tab.
 */
public class C4000Fragment extends Fragment {
    public static final String TAG = "C4000Fragment";

    private DeviceController mController;
    private FragmentManager mFragmentManager;

    private View mRootView;
    private Button mButDone = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built once and reused when the fragment comes back from the back stack.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.c4000_fragment, container, false);

            mButDone = (Button) mRootView.findViewById(R.id.c4000ButDone);
            // The main screen, with the default tab it queues, first; then this tab
            mButDone.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    FragmentTransaction ft = mFragmentManager.beginTransaction();
                    ft.replace(R.id.listcontainer, new E1000Fragment());
                    ft.addToBackStack(null);
                    ft.commitAllowingStateLoss();
                    // Without executing now, e1000MainContainer might not exist yet when the tab
                    // transaction is committed.
                    mFragmentManager.executePendingTransactions();
                    FragmentTransaction tab = mFragmentManager.beginTransaction();
                    tab.replace(R.id.e1000MainContainer, new C1000Fragment());
                    // Both steps are on the back stack: the first Back removes the tab and the
                    // second leaves the main screen.
                    tab.addToBackStack(null);
                    tab.commitAllowingStateLoss();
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
            // Set on attach, before the Done listener can run.
            mFragmentManager = activity.getFragmentManager();
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement DeviceController callback interface.");
        }
    }
}
