/*
 * Back and Next on this step screen each replace the activity's listcontainer with a new fragment,
 * pushing the change on the back stack: C3000Fragment for Back and C3120Fragment for Next.
 * Transactions use the FragmentManager that onAttach takes from the host, which must implement
 * DeviceController, and the view is inflated and wired once per instance.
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

public class C3100Fragment extends Fragment {
    public static final String TAG = "C31000Fragment";

    private DeviceController mController;
    private View mRootView;
    private FragmentManager mFragmentManager;

    private Button mButBack = null;
    private Button mButNext = null;
    
    private Fragment mNextFragment;
    private Fragment mBackFragment;
    
    public C3100Fragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates and adds listeners; a re-shown instance returns its cached
        // view with them intact.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.c3100_fragment, container, false);
            mButBack = (Button) mRootView.findViewById(R.id.c3100ButBack);
            mButBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("DS", "c3100ButBack clicked");
		      // Back pushes a further entry instead of popping: after Next then Back the stack
		      // holds two entries, and the system Back key first returns to C3120Fragment.
		      mBackFragment = new C3000Fragment();
                    if (mBackFragment != null) {
                	    FragmentTransaction ft = mFragmentManager.beginTransaction();
                	    ft.replace(R.id.listcontainer, mBackFragment);
                	    ft.addToBackStack(null);
                	    // Allows the commit after the activity has saved state; such a change is
                	    // not part of the saved state.
                	    ft.commitAllowingStateLoss();
            	} 
            }
            });
            mButNext = (Button) mRootView.findViewById(R.id.c3100ButNext);
            mButNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("DS", "c3100ButNext clicked");
                  // set open fragment
                mNextFragment = new C3120Fragment();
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
            // Runs before onCreateView, so the manager is set before any click; a host that is not
            // a DeviceController gets a ClassCastException naming it.
            mController = (DeviceController) activity;
            mFragmentManager = activity.getFragmentManager();
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement DeviceController callback interface.");
        }
    }
    
       
    
    /**
     * Lifecycle callbacks only forward to the superclass; the cached view outlives them.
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
