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

/**
 * This fragment offers save and cancel actions, leading to the {@link E1000Fragment} or the
 * {@link E1100Fragment} fragment.
 * <p/>
 * Activities containing this fragment must implement the {@link DeviceController} interface.
 */
public class E1120Fragment extends Fragment {

    /* Used for filtering debug output to the LogCat console */
    public static final String TAG = "E1120Fragment";

    /** The fragment's rootview. */
    private View mRootView;
    /** Fragments to navigate back and forward to. */
    private Fragment mBackFragment, mNextFragment;
    /** Cancel <Button> in fragment */
    private Button mButCancel = null;
    /** Save <Button> in fragment */
    private Button mButSave = null;
    /** Reference to the {@link DeviceController} implemented by the Activity this fragment is attached to. */
    private DeviceController mController;
    /** Fragment manager, which handles all fragments. */
    private FragmentManager mFragmentManager;


    /**
     * The framework recreates fragments through this no-argument constructor, so it must stay
     * public and take no parameters.
     */
    public E1120Fragment() {
        // Required empty public constructor
    }

    /**
     * Inflates and wires the view only on the first call. Later calls return the cached view, so
     * each listener is attached once.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        /* Only populates view if it has not been done yet */
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.e1120_fragment, container, false);

            mButCancel = (Button) mRootView.findViewById(R.id.e1120ButCancel);
            // Go back when clicked
            mButCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("DS", "e1120ButCancel clicked");
                    // Cancel opens E1100Fragment and Save opens E1000Fragment. Both replace
                    // listcontainer and push a back-stack entry, so Back after either one returns
                    // here.
                    mBackFragment = new E1100Fragment();
                    if (mBackFragment != null) {
                        FragmentTransaction ft = mFragmentManager.beginTransaction();
                        ft.replace(R.id.listcontainer, mBackFragment);
                        ft.addToBackStack(null);
                        // Commits even after the activity has saved its state. The change may then
                        // be lost on restore rather than throwing.
                        ft.commitAllowingStateLoss();
                    }
                }
            });

            mButSave = (Button) mRootView.findViewById(R.id.e1120ButSave);
            // Return to the main fragment when clicked
            mButSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("DS", "e1120ButSave clicked");
                    // A new E1000Fragment builds its view from scratch and loads its default tab
                    // again.
                    mNextFragment = new E1000Fragment();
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
            // Save reference to controller and fragment manager.
            mController = (DeviceController) activity;
            // The framework calls onAttach before onCreateView, so the listeners find the fragment
            // manager already set.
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
