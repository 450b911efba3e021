/*
 * Back, Delete and Save on this screen all run one navigation. A new E1000Fragment replaces the
 * activity's listcontainer, and that transaction is forced to run. A new C1000Fragment then
 * replaces e1000MainContainer. Every transaction uses the FragmentManager stored in onAttach,
 * which also requires the host to implement DeviceController, and the view is inflated and wired
 * once per instance, then reused.
 */
package com.mivalia.movebyteptron.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.mivalia.movebyteptron.DeviceController;
import com.mivalia.movebyteptron.R;

public class C2100Fragment extends Fragment  {
	    
    public static final String TAG = "C2100Fragment";

    /**
     * Filled from the host activity in onAttach; that cast is what enforces the DeviceController
     * requirement.
     */
    private DeviceController mController;
    private View mRootView;
    /**
     * This is the activity's FragmentManager rather than a child one, so each replace looks up its
     * container id among the activity's views.
     */
    private FragmentManager mFragmentManager;

    private Button mButBack = null;
    private Button mButDelete = null;
    private Button mButSave = null;
    private LinearLayout mButIncludedUnits = null;

    private Fragment mNextFragment;
    private Fragment mBackFragment;
    private Fragment mBackListFragment;
    
    public C2100Fragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and listener wiring happen only on the first call; when this instance is shown
        // again from the back stack, the same view and listeners are returned.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.c2100_fragment, container, false);
	        mButBack = (Button) mRootView.findViewById(R.id.c2100ButBack);
	        mButBack.setOnClickListener(new OnClickListener() {
		    		@Override
				public void onClick(View v) {
					mBackFragment = new E1000Fragment();
                                    	if (mBackFragment != null) {
					    FragmentTransaction ft = mFragmentManager.beginTransaction();
					    ft.replace(R.id.listcontainer, mBackFragment);
					    ft.addToBackStack(null);
					    // commitAllowingStateLoss lets the click take effect even after the
					    // activity has saved its state, though such a change is then missing from
					    // that saved state.
					    ft.commitAllowingStateLoss();
					} 
					// Runs the transaction above, and the default tab that E1000Fragment queues, first
					mFragmentManager.executePendingTransactions();
					// Committed after the pending work has run, so this C1000Fragment takes the
					// place of the default tab in e1000MainContainer; as the second back-stack
					// entry of each click, it is the first one the system Back key undoes.
					mBackListFragment = new C1000Fragment();
                                    	if (mBackListFragment != null) {
					    FragmentTransaction ft = mFragmentManager.beginTransaction();
					    ft.replace(R.id.e1000MainContainer, mBackListFragment);
					    ft.addToBackStack(null);
					    ft.commitAllowingStateLoss();
					}
      			}
	    	});
		// Delete repeats the Back sequence exactly, including the forced execution between the two
		// transactions.
		mButDelete = (Button) mRootView.findViewById(R.id.c2100ButDeleteFav);
	        mButDelete.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	mNextFragment = new E1000Fragment();
                    	if (mNextFragment != null) {
		    	    FragmentTransaction ft = mFragmentManager.beginTransaction();
		    	    ft.replace(R.id.listcontainer, mNextFragment);
		    	    ft.addToBackStack(null);
		    	    ft.commitAllowingStateLoss();
		    	} 
				mFragmentManager.executePendingTransactions();
				mBackListFragment = new C1000Fragment();
                                    	if (mBackListFragment != null) {
					    FragmentTransaction ft = mFragmentManager.beginTransaction();
					    ft.replace(R.id.e1000MainContainer, mBackListFragment);
					    ft.addToBackStack(null);
					    ft.commitAllowingStateLoss();
				}
	    	    }
	    	});
                // Save ends on the same E1000Fragment and C1000Fragment pair as Back and Delete.
                mButSave = (Button) mRootView.findViewById(R.id.c2100ButSave);
	        mButSave.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View v) {
                 		mNextFragment = new E1000Fragment();
                 			if (mNextFragment != null) {
                     			    FragmentTransaction ft = mFragmentManager.beginTransaction();
                     			    ft.replace(R.id.listcontainer, mNextFragment);
                     			    ft.addToBackStack(null);
                     			    ft.commitAllowingStateLoss();
				} 
                 			mFragmentManager.executePendingTransactions();
                 			mBackListFragment = new C1000Fragment();
                     				if (mBackListFragment != null) {
                         		    		FragmentTransaction ft = mFragmentManager.beginTransaction();
                         			    	ft.replace(R.id.e1000MainContainer, mBackListFragment);
                         			    	ft.addToBackStack(null);
                         			    	ft.commitAllowingStateLoss();
					   	}
	    	    }
	    	});
		mButIncludedUnits = (LinearLayout) mRootView.findViewById(R.id.c2100ButIncludedUnits);
		mButIncludedUnits.setOnClickListener(new OnClickListener() {
	    		@Override
			public void onClick(View v) {
      			}
	    	});
	    	
        }

        return mRootView;
    }

    @Override
    public void onAttach(Activity activity) {
        // Called before onCreateView, so the manager is ready before any listener exists; a host
        // that is not a DeviceController fails here with a ClassCastException naming it.
        super.onAttach(activity);
        try {
            mController = (DeviceController) activity;
            mFragmentManager = activity.getFragmentManager();
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement DeviceController callback interface.");
        }
    }

    /**
     * Start, destroy, stop and resume do no work of their own; the cached view and its listeners
     * persist through them.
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
