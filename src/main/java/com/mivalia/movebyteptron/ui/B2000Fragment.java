/*
 * Shows a screen with three add choices and a cancel button. The view is inflated once and kept
 * for reuse. Each add area opens an AssociationFragment and cancel opens an E1000Fragment, in
 * every case by replacing the content of R.id.listcontainer through the activity's fragment
 * manager and pushing the change onto the back stack. onAttach must run before any click is
 * handled, because it sets the fragment manager that the click handlers use.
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
import android.widget.FrameLayout;

import com.mivalia.movebyteptron.DeviceController;
import com.mivalia.movebyteptron.R;

public class B2000Fragment extends Fragment {

    public static final String TAG = "B2000Fragment";

    private DeviceController mController;
    private FragmentManager mFragmentManager;

    private View mRootView;
    /**
     * Holds the fragment opened by the most recent add-area click; each click overwrites it with a
     * new instance.
     */
    private Fragment mNextFragment;

    private Button mButBack = null;
    private FrameLayout mB2000ButAddUpDown = null;
    private FrameLayout mB2000ButAddSideSide = null;
    private FrameLayout mB2000ButAddTilt = null;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is inflated and wired only on the first call, so when the fragment comes back
        // from the back stack the same view and listeners are returned instead of new ones.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.b2000_fragment, container, false);

            mButBack = (Button) mRootView.findViewById(R.id.b2000ButCancel);
            mButBack.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Cancel always builds a fresh E1000Fragment rather than popping the back
                    // stack, so each use adds one more back-stack entry.
                    Fragment backFragment = new E1000Fragment();
                    if (backFragment != null) {
                        FragmentTransaction ft = mFragmentManager.beginTransaction();
                        ft.replace(R.id.listcontainer, backFragment);
                        ft.addToBackStack(null);
                        // commitAllowingStateLoss commits even after the activity has saved its
                        // state, where commit would throw; the change may then be lost if the
                        // activity is restored from that state.
                        ft.commitAllowingStateLoss();
                    }
                }
            });

            // The three add areas behave the same: each opens a new AssociationFragment and passes
            // it nothing, so which area was tapped is not handed on.
            mB2000ButAddUpDown = (FrameLayout) mRootView.findViewById(R.id.b2000ButAddUpDown);
            mB2000ButAddUpDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mNextFragment = new AssociationFragment();
                    if (mNextFragment != null) {
                        FragmentTransaction ft = mFragmentManager.beginTransaction();
                        ft.replace(R.id.listcontainer, mNextFragment);
                        ft.addToBackStack(null);
                        ft.commitAllowingStateLoss();
                    }
                }
            });

            mB2000ButAddSideSide = (FrameLayout) mRootView.findViewById(R.id.b2000ButAddSideSide);
            mB2000ButAddSideSide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mNextFragment = new AssociationFragment();
                    if (mNextFragment != null) {
                        FragmentTransaction ft = mFragmentManager.beginTransaction();
                        ft.replace(R.id.listcontainer, mNextFragment);
                        ft.addToBackStack(null);
                        ft.commitAllowingStateLoss();
                    }
                }
            });

            mB2000ButAddTilt = (FrameLayout) mRootView.findViewById(R.id.b2000ButAddTilt);
            mB2000ButAddTilt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mNextFragment = new AssociationFragment();
                    if (mNextFragment != null) {
                        FragmentTransaction ft = mFragmentManager.beginTransaction();
                        ft.replace(R.id.listcontainer, mNextFragment);
                        ft.addToBackStack(null);
                        ft.commitAllowingStateLoss();
                    }
                }
            });

        }
        return mRootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails when the host activity does not implement DeviceController, and the
            // catch rethrows with a message that names the activity.
            mController = (DeviceController) activity;
            mFragmentManager = activity.getFragmentManager();
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement DeviceController callback interface.");
        }
    }

    /**
     * These lifecycle overrides only call through to super.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
