/*
 * Shows a timeout picker limited to 0–180 and two buttons, Back and Done. Each button replaces
 * listcontainer with a new D3100Fragment and pushes that onto the back stack. onAttach stores the
 * fragment manager the buttons use.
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
import android.widget.NumberPicker;

import com.mivalia.movebyteptron.DeviceController;
import com.mivalia.movebyteptron.R;

public class D3400Fragment extends Fragment {
	public static final String 	TAG = "D3400Fragment";

	private DeviceController mController;
	private View mRootView;
	private FragmentManager mFragmentManager;
	
	private Button mButBack 		= null;
	private Button mButDone 		= null;

	private NumberPicker np 		= null;

	/**
	 * Each holds only the last fragment a click created.
	 */
	private	Fragment mNextFragment;
	private	Fragment mBackFragment;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated and configured once; the picker keeps its value when the cached view is
		// returned again.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.d3400_fragment, container,false);
		
			mButBack = (Button) mRootView.findViewById(R.id.d3400ButBack);
			mButBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Log.d("DS","d3400ButBack clicked");
					// Back and Done both push a fresh D3100Fragment instead of popping the back
					// stack.
					mBackFragment = new D3100Fragment();
					if (mBackFragment != null) {
						FragmentTransaction ft = mFragmentManager.beginTransaction();
						ft.replace(R.id.listcontainer, mBackFragment);
						ft.addToBackStack( null );
						ft.commitAllowingStateLoss();
					}
				}
			});

			mButDone = (Button) mRootView.findViewById(R.id.d3400ButDone);
			mButDone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Log.d("DS","d3400ButNext clicked");
					mNextFragment = new D3100Fragment();
					if (mNextFragment != null) {
						FragmentTransaction ft = mFragmentManager.beginTransaction();
						ft.replace(R.id.listcontainer, mNextFragment);
						ft.addToBackStack( null );
						ft.commitAllowingStateLoss();
					}
				}
			
			});
			
			np = (NumberPicker) mRootView.findViewById(R.id.d3400NumberPickerTimeoutTimeTemp);
			np.setMinValue(0);
			// Inclusive range: 0 through 180 gives 181 selectable values.
			np.setMaxValue(180);
			// Must follow setMinValue and setMaxValue, which recompute the wrap flag from the
			// range and would override an earlier call; with wrapping off, scrolling stops at 0
			// and 180 instead of running from 180 to 0.
			np.setWrapSelectorWheel(false);			
		}
			
		return mRootView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		// A host that is not a DeviceController fails here with a message naming the activity.
		try {
			mController = (DeviceController)activity;			
			mFragmentManager = activity.getFragmentManager();
		}
		catch (ClassCastException e_CCE) {
			throw new ClassCastException(activity.toString() + " must implement DeviceController callback interface.");
		}
	}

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
