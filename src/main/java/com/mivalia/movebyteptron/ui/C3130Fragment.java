/*
 * Step screen whose Back replaces the activity's listcontainer with a new C3120Fragment and whose
 * Next moves on to a new C4000Fragment. Both changes become back-stack entries committed with
 * commitAllowingStateLoss. onAttach supplies the activity's FragmentManager and rejects hosts that
 * are not a DeviceController, and the view is inflated once per instance.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;

import com.mivalia.movebyteptron.DeviceController;
import com.mivalia.movebyteptron.R;

public class C3130Fragment extends Fragment {
    public static final String TAG = "C3130Fragment";

    private DeviceController mController;
    private View mRootView;
    private FragmentManager mFragmentManager;

    private Button mButBack = null;
    private Button mButNext = null;
    
    private Fragment mNextFragment;
    private Fragment mBackFragment;
    
    public C3130Fragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // First call only: inflate and wire; afterwards the cached view, listeners included, is
        // returned.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.c3130_fragment, container, false);
            mButBack = (Button) mRootView.findViewById(R.id.c3130ButBack);
            mButBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("DS", "c3130ButBack clicked");
		      // Back builds a new C3120Fragment on top of the stack rather than popping, so
		      // returning this way leaves the earlier entries in place.
		      mBackFragment = new C3120Fragment();
                    if (mBackFragment != null) {
                	    FragmentTransaction ft = mFragmentManager.beginTransaction();
                	    ft.replace(R.id.listcontainer, mBackFragment);
                	    ft.addToBackStack(null);
                	    ft.commitAllowingStateLoss();
            	} 
            }
            });
            mButNext = (Button) mRootView.findViewById(R.id.c3130ButNext);
            mButNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("DS", "c3130ButNext clicked");
                  // set open fragment
                mNextFragment = new C4000Fragment();
                if (mNextFragment != null) {
                    // The system Back key from C4000Fragment pops this entry and restores this
                    // very instance, whose cached view is returned unchanged.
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
            // onAttach precedes onCreateView, so the manager is ready for every click; a host that
            // is not a DeviceController fails with a ClassCastException naming it.
            mController = (DeviceController) activity;
            mFragmentManager = activity.getFragmentManager();
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement DeviceController callback interface.");
        }
    }
    
       
    
    /**
     * Lifecycle callbacks add nothing beyond the superclass; the view cached in onCreateView
     * persists.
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
