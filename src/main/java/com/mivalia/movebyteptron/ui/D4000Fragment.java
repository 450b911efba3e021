/*
 * Offers a Cancel button and three add tiles. Cancel replaces listcontainer with E1000Fragment in
 * a single transaction. Every tile calls addAutomation with no arguments, so all three open the
 * same D4x00Fragment whichever is tapped. onAttach stores the fragment manager these transactions
 * use and checks that the host is a DeviceController.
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
import android.widget.FrameLayout;

import com.mivalia.movebyteptron.DeviceController;
import com.mivalia.movebyteptron.R;

public class D4000Fragment extends Fragment {
	public static final String TAG = "D4D4000Fragment";
	private DeviceController mController;
	private View mRootView;
	private FragmentManager mFragmentManager;
	
	private Button mButBack 				= null;

	/**
	 * The tiles are FrameLayouts used as click targets.
	 */
	private FrameLayout mB2000ButAddSun		= null;
	private FrameLayout mB2000ButAddTemp	= null;
	private FrameLayout mB2000ButAddTime	= null;

	private Fragment mNextFragment;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Built and wired once; later onCreateView calls return the same view.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.d4000_fragment, container,false);
		
			// The field is named mButBack but holds the Cancel button; unlike D3200Fragment's
			// Back, it does one transaction and never fills e1000MainContainer.
			mButBack = (Button) mRootView.findViewById(R.id.d4000ButCancel);
			mButBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Log.d("D4D4000Fragment","d4000ButCancel clicked");
					Fragment mBackFragment = new E1000Fragment();
					if (mBackFragment != null) {
						FragmentTransaction ft = mFragmentManager.beginTransaction();
						// One back-stack entry, so a single back press returns to this screen.
						ft.replace(R.id.listcontainer, mBackFragment);
						ft.addToBackStack( null );
						ft.commitAllowingStateLoss();
					}
				}
			});
		
			mB2000ButAddSun = (FrameLayout) mRootView.findViewById(R.id.d4000ButAddSunAuto);
			mB2000ButAddSun.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Log.d("D4D4000Fragment","d4000ButAddSunAuto clicked");
					addAutomation();
				}
			});
		
			mB2000ButAddTemp = (FrameLayout) mRootView.findViewById(R.id.d4000ButAddTempAuto);
			mB2000ButAddTemp.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Log.d("D4D4000Fragment","d4000ButAddTempAuto clicked");
					addAutomation();
				}
			});

			mB2000ButAddTime = (FrameLayout) mRootView.findViewById(R.id.d4000ButAddTimeAuto);
			mB2000ButAddTime.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Log.d("D4D4000Fragment","d4000ButAddTimeAuto clicked");
					addAutomation();
				}
			});

		}
			
		return mRootView;
	}

	/** Each tile starts the new automation's walk-through in D4x00Fragment. */
	private void addAutomation() {
		// Each call builds a new D4x00Fragment, so repeated taps commit separate replaces, each
		// with its own back-stack entry.
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		ft.replace(R.id.listcontainer, new D4x00Fragment());
		ft.addToBackStack( null );
		// Allows the commit after the activity has saved its state, though the change can then be
		// lost on restore.
		ft.commitAllowingStateLoss();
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
