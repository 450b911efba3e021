/*
 * Runs the same navigation scheme as D3200Fragment, but with four rows. Back, Delete and Save each
 * swap E1000Fragment into listcontainer and execute it, then place D1000Fragment in
 * e1000MainContainer. Each row opens one screen in listcontainer. The time/days and conditions
 * rows lead to Dx350Fragment and Dx360Fragment, and there is no advanced-settings row. onAttach
 * stores the fragment manager that all listeners use and rejects a host that is not a
 * DeviceController. The view is inflated and wired once per instance.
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
import android.widget.LinearLayout;

import com.mivalia.movebyteptron.DeviceController;
import com.mivalia.movebyteptron.R;

public class D3300Fragment extends Fragment {
	public static final String TAG = "D3300Fragment";
	private DeviceController mController;
	private View mRootView;
	private FragmentManager mFragmentManager;
	
	private Button mButBack			 	= null;
	private Button mButDelete 			= null;
	private Button mButSave				= null;

	private LinearLayout mButSelectControllingUnit			= null;
	private LinearLayout mButSelectIncludedUnits			= null;
	private LinearLayout mButSetTimeDays					= null;
	private LinearLayout mButSetConditions					= null;
	
	/**
	 * Each holds only the last fragment created by a click; every click builds a new one.
	 */
	private Fragment mNextFragment;
	private Fragment mBackListFragment;
	private Fragment mBackFragment;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Later onCreateView calls, such as after a back-stack pop, return this cached view with
		// its listeners already attached.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.d3300_fragment, container,false);
		
			mButBack = (Button) mRootView.findViewById(R.id.d3300ButBack);
			mButBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Log.d("DS","d3300ButBack clicked");
					mBackFragment = new E1000Fragment();
					if (mBackFragment != null) {
						// Each replace gets its own back-stack entry; commitAllowingStateLoss
						// avoids an exception when committing after the activity has saved state,
						// at the risk of losing the change on restore.
						FragmentTransaction ft = mFragmentManager.beginTransaction();
						ft.replace(R.id.listcontainer, mBackFragment);
						ft.addToBackStack( null );
						ft.commitAllowingStateLoss();
					}
			        
					// Runs the transaction above, and the default tab that E1000Fragment queues, first
					mFragmentManager.executePendingTransactions();
					// A second back-stack entry, so the back key first undoes this step and only
					// then the E1000Fragment swap.
					mBackListFragment = new D1000Fragment();
					if (mBackListFragment != null) {
						FragmentTransaction ft = mFragmentManager.beginTransaction();
						ft.replace(R.id.e1000MainContainer, mBackListFragment);
						ft.addToBackStack( null );
						ft.commitAllowingStateLoss();
					}
				}
			});

			mButDelete = (Button) mRootView.findViewById(R.id.d3300ButDelete);
			mButDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Log.d("DS","d3300ButDeleteUnit clicked");
					
					// Delete and Save repeat Back's two-step sequence exactly.
					mNextFragment = new E1000Fragment();
					if (mNextFragment != null) {
						FragmentTransaction ft = mFragmentManager.beginTransaction();
						ft.replace(R.id.listcontainer, mNextFragment);
						ft.addToBackStack( null );
						ft.commitAllowingStateLoss();
					}
			        
					mFragmentManager.executePendingTransactions();
					mBackListFragment = new D1000Fragment();
					if (mBackListFragment != null) {
						FragmentTransaction ft = mFragmentManager.beginTransaction();
						ft.replace(R.id.e1000MainContainer, mBackListFragment);
						ft.addToBackStack( null );
						ft.commitAllowingStateLoss();
					}
				}
			});

			mButSave = (Button) mRootView.findViewById(R.id.d3300ButSave);
			mButSave.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Log.d("DS","d3300ButSave clicked");
					
					mNextFragment = new E1000Fragment();
					if (mNextFragment != null) {
						FragmentTransaction ft = mFragmentManager.beginTransaction();
						ft.replace(R.id.listcontainer, mNextFragment);
						ft.addToBackStack( null );
						ft.commitAllowingStateLoss();
					}
			        
					mFragmentManager.executePendingTransactions();
					mBackListFragment = new D1000Fragment();
					if (mBackListFragment != null) {
						FragmentTransaction ft = mFragmentManager.beginTransaction();
						ft.replace(R.id.e1000MainContainer, mBackListFragment);
						ft.addToBackStack( null );
						ft.commitAllowingStateLoss();
					}
				}
			});
			
			// Row taps push a single replace, so one back press returns here to the cached view.
			mButSelectControllingUnit = (LinearLayout) mRootView.findViewById(R.id.d3300SelectControllingUnit);
			mButSelectControllingUnit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Log.d("DS","d3300SelectControllingUnit clicked");
					
					mNextFragment = new Dxx20Fragment();
					if (mNextFragment != null) {
						FragmentTransaction ft = mFragmentManager.beginTransaction();
						ft.replace(R.id.listcontainer, mNextFragment);
						ft.addToBackStack( null );
						ft.commitAllowingStateLoss();
					}
				}
			});
			
			mButSelectIncludedUnits = (LinearLayout) mRootView.findViewById(R.id.d3300SelectIncludedUnit);
			mButSelectIncludedUnits.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Log.d("DS","d3300SelectIncludedUnits clicked");
					
					mNextFragment = new Dxx40Fragment();
					if (mNextFragment != null) {
						FragmentTransaction ft = mFragmentManager.beginTransaction();
						ft.replace(R.id.listcontainer, mNextFragment);
						ft.addToBackStack( null );
						ft.commitAllowingStateLoss();
					}
				}
			});

			mButSetTimeDays = (LinearLayout) mRootView.findViewById(R.id.d3300SetTimeDays);
			mButSetTimeDays.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Log.d("DS","d3300SetTimeDays clicked");
					
					// Differs from D3200Fragment, which opens Dxx50Fragment for the same row.
					mNextFragment = new Dx350Fragment();
					if (mNextFragment != null) {
						FragmentTransaction ft = mFragmentManager.beginTransaction();
						ft.replace(R.id.listcontainer, mNextFragment);
						ft.addToBackStack( null );
						ft.commitAllowingStateLoss();
					}
				}
			});

			mButSetConditions = (LinearLayout) mRootView.findViewById(R.id.d3300SetConditions);
			mButSetConditions.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Log.d("DS","d3300SetConditions clicked");
					
					// Differs from D3200Fragment, which opens Dx160Fragment for its conditions
					// row.
					mNextFragment = new Dx360Fragment();
					if (mNextFragment != null) {
						FragmentTransaction ft = mFragmentManager.beginTransaction();
						ft.replace(R.id.listcontainer, mNextFragment);
						ft.addToBackStack( null );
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
		
		// Fails at attach time with a message naming the activity if the host is not a
		// DeviceController.
		try {
			mController = (DeviceController)activity;			
			mFragmentManager = activity.getFragmentManager();
		}
		catch (ClassCastException e_CCE) {
			throw new ClassCastException(activity.toString() + " must implement DeviceController callback interface.");
		}
	}

	/**
	 * These lifecycle overrides only call through to the framework.
	 */
	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}
}
