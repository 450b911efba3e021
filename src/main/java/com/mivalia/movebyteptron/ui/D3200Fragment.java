/*
 * Builds a screen with Back, Delete and Save buttons and five tappable rows, and turns each tap
 * into a fragment transaction on the host activity's fragment manager. onAttach must run first: it
 * stores that manager, which every listener uses, and checks that the host is a DeviceController.
 * Back, Delete and Save all do the same two-step swap. They put E1000Fragment into listcontainer,
 * execute it, then put D1000Fragment into e1000MainContainer. Each row replaces listcontainer with
 * one fresh screen, and the view and its listeners are built once per instance.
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

public class D3200Fragment extends Fragment {
	public static final String TAG = "D3200Fragment";
	private DeviceController mController;
	private View mRootView;
	/**
	 * Captured in onAttach, which runs before onCreateView, so it is set before any listener below
	 * can fire.
	 */
	private FragmentManager mFragmentManager;
	
	private Button mButBack			 	= null;
	private Button mButDelete 			= null;
	private Button mButSave				= null;

	private LinearLayout mButSelectControllingUnit			= null;
	private LinearLayout mButSelectIncludedUnits			= null;
	private LinearLayout mButSetTimeDays					= null;
	private LinearLayout mButSetConditions					= null;
	private LinearLayout mButAdvancedSettings				= null;
	
	/**
	 * Each holds only the most recently created target; every click makes a new instance, so
	 * nothing carries over between clicks.
	 */
	private Fragment mNextFragment;
	private Fragment mBackListFragment;
	private Fragment mBackFragment;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate and wire only on the first call; when this instance comes back off the back
		// stack, onCreateView runs again and returns the same view with its listeners and widget
		// state.
		if (mRootView == null) {
			// attachToRoot is false because the fragment manager adds the returned view to the
			// container itself.
			mRootView = inflater.inflate(R.layout.d3200_fragment, container,false);
		
			mButBack = (Button) mRootView.findViewById(R.id.d3200ButBack);
			mButBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Log.d("DS","d3200ButBack clicked");
					mBackFragment = new E1000Fragment();
					if (mBackFragment != null) {
						// addToBackStack lets the back key undo this replace;
						// commitAllowingStateLoss lets the commit succeed even after the activity
						// has saved its state, but then the change can be dropped if the activity
						// is restored.
						FragmentTransaction ft = mFragmentManager.beginTransaction();
						ft.replace(R.id.listcontainer, mBackFragment);
						ft.addToBackStack( null );
						ft.commitAllowingStateLoss();
					}
			        
					// Runs the transaction above, and the default tab that E1000Fragment queues, first
					mFragmentManager.executePendingTransactions();
					// Committed as its own back-stack entry, so each of Back, Delete and Save adds
					// two entries and the back key unwinds them one at a time, D1000Fragment
					// first.
					mBackListFragment = new D1000Fragment();
					if (mBackListFragment != null) {
						FragmentTransaction ft = mFragmentManager.beginTransaction();
						ft.replace(R.id.e1000MainContainer, mBackListFragment);
						ft.addToBackStack( null );
						ft.commitAllowingStateLoss();
					}
				}
			});

			mButDelete = (Button) mRootView.findViewById(R.id.d3200ButDelete);
			mButDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Log.d("DS","d3200ButDeleteUnit clicked");
					
					// Same two-step navigation as Back, ending on D1000Fragment inside
					// E1000Fragment.
					mNextFragment = new E1000Fragment();
					if (mNextFragment != null) {
						FragmentTransaction ft = mFragmentManager.beginTransaction();
						ft.replace(R.id.listcontainer, mNextFragment);
						ft.addToBackStack( null );
						ft.commitAllowingStateLoss();
					}
			        
					// Must stay before the second beginTransaction: it runs the E1000Fragment
					// replace synchronously, so the replace into e1000MainContainer below is
					// applied after it.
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

			mButSave = (Button) mRootView.findViewById(R.id.d3200ButSave);
			mButSave.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Log.d("DS","d3200ButSave clicked");
					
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
			
			// Rows are LinearLayouts used as click targets; each pushes one replace of
			// listcontainer, so a single back press returns to this screen.
			mButSelectControllingUnit = (LinearLayout) mRootView.findViewById(R.id.d3200SelectControllingUnit);
			mButSelectControllingUnit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Log.d("DS","d3200SelectControllingUnit clicked");
					
					mNextFragment = new Dxx20Fragment();
					if (mNextFragment != null) {
						FragmentTransaction ft = mFragmentManager.beginTransaction();
						ft.replace(R.id.listcontainer, mNextFragment);
						ft.addToBackStack( null );
						ft.commitAllowingStateLoss();
					}
				}
			});
			
			mButSelectIncludedUnits = (LinearLayout) mRootView.findViewById(R.id.d3200SelectIncludedUnit);
			mButSelectIncludedUnits.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Log.d("DS","d3200SelectIncludedUnits clicked");
					
					mNextFragment = new Dxx40Fragment();
					if (mNextFragment != null) {
						FragmentTransaction ft = mFragmentManager.beginTransaction();
						ft.replace(R.id.listcontainer, mNextFragment);
						ft.addToBackStack( null );
						ft.commitAllowingStateLoss();
					}
				}
			});

			mButSetTimeDays = (LinearLayout) mRootView.findViewById(R.id.d3200SetTimeDays);
			mButSetTimeDays.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Log.d("DS","d3200SetTimeDays clicked");
					
					mNextFragment = new Dxx50Fragment();
					if (mNextFragment != null) {
						FragmentTransaction ft = mFragmentManager.beginTransaction();
						ft.replace(R.id.listcontainer, mNextFragment);
						ft.addToBackStack( null );
						ft.commitAllowingStateLoss();
					}
				}
			});

			mButSetConditions = (LinearLayout) mRootView.findViewById(R.id.d3200SetCoditions);
			mButSetConditions.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Log.d("DS","d3200SetCoditions clicked");
					
					mNextFragment = new Dx160Fragment();
					if (mNextFragment != null) {
						FragmentTransaction ft = mFragmentManager.beginTransaction();
						ft.replace(R.id.listcontainer, mNextFragment);
						ft.addToBackStack( null );
						ft.commitAllowingStateLoss();
					}
				}
			});

			// Opens D3400Fragment, whose Back and Done buttons both go to D3100Fragment.
			mButAdvancedSettings = (LinearLayout) mRootView.findViewById(R.id.d3200AdvancedSettings);
			mButAdvancedSettings.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Log.d("DS","d3200AdvancedSettings clicked");
					
					mNextFragment = new D3400Fragment();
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
		
		// A host that is not a DeviceController fails here at attach time, with a message naming
		// the activity.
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
