/*
 * Screen with three buttons and five clickable rows. Back, Delete and Save each replace the
 * activity's listcontainer with a new E1000Fragment, force that transaction to run, then replace
 * e1000MainContainer with a new D1000Fragment, so each click leaves two back-stack entries. Each
 * row replaces listcontainer with its own new fragment in one step. All transactions use the
 * FragmentManager that onAttach takes from the host, which must implement DeviceController, and
 * the view is inflated and wired once per instance.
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
import android.widget.LinearLayout;

import com.mivalia.movebyteptron.DeviceController;
import com.mivalia.movebyteptron.R;

public class D3100Fragment extends Fragment  {
	    
    public static final String TAG = "D3100Fragment";

    /**
     * Assigned in onAttach; the cast there enforces the DeviceController requirement.
     */
    private DeviceController mController;
    private View mRootView;
    /**
     * This is the activity's FragmentManager, so container ids are looked up in the activity's
     * view tree.
     */
    private FragmentManager mFragmentManager;

    private Button mButBack = null;
    private Button mButDelete = null;
    private Button mButSave = null;

    /**
     * Clickable LinearLayout rows rather than buttons; each opens one detail fragment.
     */
    private LinearLayout mButSelectControllingUnit = null;
    private LinearLayout mButSelectIncludedUnits = null;
    private LinearLayout mButSetTimeDays = null;
    private LinearLayout mButSetConditions = null;
    private LinearLayout mButAdvancedSettings = null;

    /**
     * mNextFragment is shared by Delete, Save and all five rows, and ends up holding whatever the
     * latest of them created.
     */
    private Fragment mNextFragment;
    private Fragment mBackFragment;
    private Fragment mBackListFragment;
    
    public D3100Fragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs on the first call only; when this instance is shown again after a row's screen is
        // popped, the cached view returns with its listeners.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.d3100_fragment, container, false);
	        mButBack = (Button) mRootView.findViewById(R.id.d3100ButBack);
	        mButBack.setOnClickListener(new OnClickListener() {
		    	@Override
		    	public void onClick(View v) {
                 		Log.d("DS", "d3100ButBack clicked");
				mBackFragment = new E1000Fragment();
                 		if (mBackFragment != null) {
					FragmentTransaction ft = mFragmentManager.beginTransaction();
					ft.replace(R.id.listcontainer, mBackFragment);
					ft.addToBackStack(null);
					// commitAllowingStateLoss lets the click work even after the activity saved
					// its state, at the price of that change missing from the saved state.
					ft.commitAllowingStateLoss();
				} 

				// Runs the transaction above, and the default tab that E1000Fragment queues, first
				mFragmentManager.executePendingTransactions();
				// Committed after the forced run, so the D1000Fragment replaces the default tab in
				// e1000MainContainer and is the first entry the system Back key undoes.
				mBackListFragment = new D1000Fragment();
                                    	if (mBackListFragment != null) {
					    FragmentTransaction ft = mFragmentManager.beginTransaction();
					    ft.replace(R.id.e1000MainContainer, mBackListFragment);
					    ft.addToBackStack(null);
					    ft.commitAllowingStateLoss();
			   	}
	
      			}
	    	});
		// Delete runs the same E1000Fragment then D1000Fragment sequence as Back.
		mButDelete = (Button) mRootView.findViewById(R.id.d3100ButDelete);
	        mButDelete.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View v) {
		        Log.d("DS", "d3100ButDeleteUnit clicked");
			mNextFragment = new E1000Fragment();
                    	if (mNextFragment != null) {
		            FragmentTransaction ft = mFragmentManager.beginTransaction();
		    	    ft.replace(R.id.listcontainer, mNextFragment);
		    	    ft.addToBackStack(null);
		    	    ft.commitAllowingStateLoss();
			} 
			// Forces the E1000Fragment transaction to finish before the next transaction names
			// e1000MainContainer.
			mFragmentManager.executePendingTransactions();
			mBackListFragment = new D1000Fragment();
                	if (mBackListFragment != null) {
			    FragmentTransaction ft = mFragmentManager.beginTransaction();
			    ft.replace(R.id.e1000MainContainer, mBackListFragment);
			    ft.addToBackStack(null);
			    ft.commitAllowingStateLoss();
			}
	    	    }
	    	});
                // Save ends on the same pair of fragments as Back and Delete.
                mButSave = (Button) mRootView.findViewById(R.id.d3100ButSave);
	        mButSave.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View v) {
                         	Log.d("DS", "d3100ButSave clicked");
				mNextFragment = new E1000Fragment();
                 			if (mNextFragment != null) {
                     			    FragmentTransaction ft = mFragmentManager.beginTransaction();
                     			    ft.replace(R.id.listcontainer, mNextFragment);
                     			    ft.addToBackStack(null);
                     			    ft.commitAllowingStateLoss();
				} 
				mFragmentManager.executePendingTransactions();
				mBackListFragment = new D1000Fragment();
                                if (mBackListFragment != null) {
                         		FragmentTransaction ft = mFragmentManager.beginTransaction();
                         		ft.replace(R.id.e1000MainContainer, mBackListFragment);
                         		ft.addToBackStack(null);
                         		ft.commitAllowingStateLoss();
				}
		    	
	    	   }
	    	});
		// Each row pushes a single back-stack entry, unlike the three buttons, which push two, so
		// one system Back press from a row's screen returns here.
		mButSelectControllingUnit = (LinearLayout)  mRootView.findViewById(R.id.d3100SelectControllingUnit);
		mButSelectControllingUnit.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View v) {
	         		Log.d("DS", "d3100SelectControllingUnit clicked");
				mNextFragment = new Dxx20Fragment();
                 		if (mNextFragment != null) {
                     		    FragmentTransaction ft = mFragmentManager.beginTransaction();
                     		    ft.replace(R.id.listcontainer, mNextFragment);
                     		    ft.addToBackStack(null);
                     		    ft.commitAllowingStateLoss();
				} 
    	   		}
	    	});
		mButSelectIncludedUnits = (LinearLayout)  mRootView.findViewById(R.id.d3100SelectIncludedUnits);
		mButSelectIncludedUnits.setOnClickListener(new OnClickListener() {
	    		@Override
			public void onClick(View v) {
	         		Log.d("DS", "d3100SelectIncludedUnits clicked");
				mNextFragment = new Dxx40Fragment();
                 		if (mNextFragment != null) {
					FragmentTransaction ft = mFragmentManager.beginTransaction();
					ft.replace(R.id.listcontainer, mNextFragment);
					ft.addToBackStack(null);
					ft.commitAllowingStateLoss();
				} 
    	   		}
	    	});
		// Each row handler builds a new fragment per click, so opening Dxx50Fragment twice creates
		// two separate instances and two entries.
		mButSetTimeDays = (LinearLayout)  mRootView.findViewById(R.id.d3100SetTimeDays);
		mButSetTimeDays.setOnClickListener(new OnClickListener() {
	    		@Override
			public void onClick(View v) {
	         		Log.d("DS", "d3100SetTimeDays clicked");
				mNextFragment = new Dxx50Fragment();
                 		if (mNextFragment != null) {
					FragmentTransaction ft = mFragmentManager.beginTransaction();
					ft.replace(R.id.listcontainer, mNextFragment);
					ft.addToBackStack(null);
					ft.commitAllowingStateLoss();
				} 
    	   		}
	    	});
		mButSetConditions = (LinearLayout)  mRootView.findViewById(R.id.d3100SetCoditions);
		mButSetConditions.setOnClickListener(new OnClickListener() {
	    		@Override
			public void onClick(View v) {
	         		Log.d("DS", "d3100SetCoditions clicked");
				mNextFragment = new Dx160Fragment();
                 		if (mNextFragment != null) {
					FragmentTransaction ft = mFragmentManager.beginTransaction();
					ft.replace(R.id.listcontainer, mNextFragment);
					ft.addToBackStack(null);
					ft.commitAllowingStateLoss();
				} 
    	   		}
	    	});
		// Advanced settings goes to D3400Fragment in the same one-step way as the other rows.
		mButAdvancedSettings = (LinearLayout)  mRootView.findViewById(R.id.d3100AdvancedSettings);
		mButAdvancedSettings.setOnClickListener(new OnClickListener() {
	    		@Override
			public void onClick(View v) {
	         		Log.d("DS", "d3100AdvancedSettings clicked");
				mNextFragment = new D3400Fragment();
                 		if (mNextFragment != null) {
					FragmentTransaction ft = mFragmentManager.beginTransaction();
					ft.replace(R.id.listcontainer, mNextFragment);
					ft.addToBackStack(null);
					ft.commitAllowingStateLoss();
				} 
    	   		}
	    	});

        }

	// Returned on every call, whether freshly inflated or cached.
	return mRootView;
    }

    @Override
    public void onAttach(Activity activity) {
        // onAttach precedes onCreateView, so mFragmentManager is set before any listener exists; a
        // host that is not a DeviceController fails here with a ClassCastException naming it.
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
     * Start, destroy, stop and resume add nothing to the superclass behaviour; the cached view
     * persists through them.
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
