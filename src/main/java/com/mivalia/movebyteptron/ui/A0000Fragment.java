/*
 * Start screen offering three routes, each button replacing the activity's listcontainer with a
 * new fragment: AssociationFragment, E1110Fragment or E1000Fragment. The layout is inflated and
 * the buttons are wired once, and the same root view is returned on later onCreateView calls.
 * onAttach must run before any click, since every handler uses the fragment manager it stores. The
 * other lifecycle overrides only call the superclass.
 */
package com.mivalia.movebyteptron.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.mivalia.movebyteptron.DeviceController;
import com.mivalia.movebyteptron.R;

public class A0000Fragment extends Fragment {
    public static final String TAG = "A0000Fragment";

    /**
     * Set only through the cast in onAttach, so a host activity that does not implement
     * DeviceController fails at attach time.
     */
    private DeviceController mController;
    /**
     * The activity's own fragment manager, not a child one, so replacements act on the activity's
     * listcontainer; null until onAttach.
     */
    private FragmentManager mFragmentManager;

    private View mRootView; // This view object holds all the UI elements

    /**
     * Shared by all three click handlers; each click overwrites it with a fresh fragment before
     * committing.
     */
    private Fragment mNextFragment;

    private Button mButFirstUse = null;
    private Button mButConnectExistingNetwork = null;
    private Button mButHoppaFram = null;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Guarded so that inflating and wiring the listeners happen once per fragment instance; a
        // later call returns the cached view with its listeners intact.
        if (mRootView == null){
            // Inflate the layout for this fragment
            mRootView = inflater.inflate(R.layout.a0000_fragment, container, false);

            mButFirstUse = (Button) mRootView.findViewById(R.id.a0000ButFirstUse);
            mButFirstUse.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Log.d("DS", "a0000ButFirstUse clicked");
                    mNextFragment = new AssociationFragment();
                    if (mNextFragment != null){
                        // commitAllowingStateLoss lets the switch go through even after the
                        // activity has saved its state, at the cost that the change may be lost if
                        // the activity is recreated.
                        FragmentTransaction ft = mFragmentManager.beginTransaction();
                        ft.replace(R.id.listcontainer, mNextFragment);
                        // Recorded on the back stack, so the back key returns to this screen.
                        ft.addToBackStack(null);
                        // Commit the transaction
                        ft.commitAllowingStateLoss();
                    }
                }
            });

            mButConnectExistingNetwork = (Button) mRootView.findViewById(R.id.a0000ButConnectExistingNetwork);
            mButConnectExistingNetwork.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Log.d("DS", "a0000ButConnectExistingNetwork clicked");
                    mNextFragment = new E1110Fragment();
                    if (mNextFragment != null){
                        FragmentTransaction ft = mFragmentManager.beginTransaction();
                        // Unlike the other two buttons, this replacement is not added to the back
                        // stack, so the back key does not bring this screen back from here.
                        ft.replace(R.id.listcontainer, mNextFragment);
                        // Commit the transaction
                        ft.commitAllowingStateLoss();
                    }
                }
            });

            mButHoppaFram = (Button) mRootView.findViewById(R.id.hoppa);
            mButHoppaFram.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Log.d("DS", "Button mButHoppaFram clicked");
                    mNextFragment = new E1000Fragment();
                    if (mNextFragment != null){
                        FragmentTransaction ft = mFragmentManager.beginTransaction();
                        ft.replace(R.id.listcontainer, mNextFragment);
                        ft.addToBackStack(null);
                        // Commit the transaction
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

        // This makes sure that the container activity has implemented
        // the DeviceController callback interface. If not, it throws an exception
        try {
            mController = (DeviceController) activity;
            mFragmentManager = activity.getFragmentManager();
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement DeviceController callback interface.");
        }
    }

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
