/*
 * Middle step of a chain of screens. Back replaces the activity's listcontainer with a new
 * C3100Fragment and Next with a new C3130Fragment, and each change is added to the back stack. The
 * FragmentManager comes from the host in onAttach, and the host must implement DeviceController;
 * the view is built and wired once, then reused.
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

public class C3120Fragment extends Fragment {
    public static final String TAG = "C31200Fragment";

    private DeviceController mController;
    private View mRootView;
    private FragmentManager mFragmentManager;

    private Button mButBack = null;
    private Button mButNext = null;
    
    private Fragment mNextFragment;
    private Fragment mBackFragment;
    
    public C3120Fragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Guarded so listeners are attached once; later calls return the same view object.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.c3120_fragment, container, false);
            mButBack = (Button) mRootView.findViewById(R.id.c3120ButBack);
            mButBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
        Log.d("DS", "c3120ButBack clicked");
		      // Back creates a fresh C3100Fragment rather than reusing the earlier one, so that
		      // screen inflates its layout anew and keeps nothing from the first visit.
		      mBackFragment = new C3100Fragment();
                    if (mBackFragment != null) {
                	    FragmentTransaction ft = mFragmentManager.beginTransaction();
                	    ft.replace(R.id.listcontainer, mBackFragment);
                	    // Each click adds one unnamed entry, and pressing the system Back key pops
                	    // only that one replacement.
                	    ft.addToBackStack(null);
                	    ft.commitAllowingStateLoss();
            	} 
            }
            });
            mButNext = (Button) mRootView.findViewById(R.id.c3120ButNext);
            mButNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
        Log.d("DS", "c3120ButNext clicked");
                  // set open fragment
                mNextFragment = new C3130Fragment();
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
            // Set here, before onCreateView, so every click finds the manager; the cast throws for
            // hosts that lack DeviceController.
            mController = (DeviceController) activity;
            mFragmentManager = activity.getFragmentManager();
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement DeviceController callback interface.");
        }
    }
    
       
    
    /**
     * No work on start, destroy, stop or resume beyond the superclass.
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
