/*
 * Drives a hold-to-move control screen for one mesh device. The device id comes from setDeviceId
 * or from saved state. Pressing either image button starts one of two self-reposting runnables,
 * first after 200 ms and then every 300 ms; each run sends a two-byte payload to mDeviceId through
 * DataModelApi. Releasing or cancelling the touch removes that runnable and sends a one-byte
 * payload four times. mTurnDirection, given by setDirection, swaps which runnable each button
 * starts. Back and next buttons swap in other fragments through the fragment manager that onAttach
 * takes from the host, which must be a DeviceController.
 */
package com.mivalia.movebyteptron.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import com.csr.mesh.DataModelApi;
import com.mivalia.movebyteptron.DeviceController;
import com.mivalia.movebyteptron.R;
import com.mivalia.movebyteptron.entities.Device;

public class B2130Fragment extends Fragment {

  public static final String TAG = "B2130Fragment";				// A tag to differentiate this from other fragments	

  /**
   * Host activity cast in onAttach. The next button uses it to clear the selected device before
   * leaving.
   */
  private DeviceController mController;
  /**
   * Null until onAttach runs. Both navigation click handlers dereference it, so they rely on the
   * fragment being attached.
   */
  private FragmentManager mFragmentManager = null;				// A reference to the fragment manager	

  /**
   * Kept across calls, so onCreateView inflates and wires listeners only on its first call. Every
   * later call returns this same view with its listeners intact.
   */
  private View mRootView;													// A reference to the root view 
  private Handler mHandler;
  private Runnable mAction;
  private Device mDevice = null;

  /**
   * Target id for every sendData call, and handed to the previous screen on back. Stays 0 until
   * setDeviceId or a restore in onCreate sets it.
   */
  private int mDeviceId = 0;
  
  private Button mButNext = null;
  private Button mButBack = null;
  
  private ImageButton mButUp = null;
  private ImageButton mButDown = null;
  
  
  private boolean mButUpActive = false;
  private boolean mButDownActive = false;
  
  
  private boolean mKeepGoCounterclock = true;
  private boolean mKeepGoClock = true;
  
  /**
   * With true, the up button starts newRunnableClockwise and the down button
   * newRunnableCounterclockwise; with false, the pairs swap. Saved and restored under
   * "turnDirection".
   */
  private boolean mTurnDirection = false;
  
  
  
  
  /**
   * Meant to be called before the fragment is committed. A saved state restored in onCreate
   * replaces this value.
   */
  public void setDirection (boolean direction)
  {
	  mTurnDirection = direction;
  }
  
  /**
   * Meant to be called before the fragment is committed. A saved state restored in onCreate
   * replaces this value.
   */
  public void setDeviceId (int deviceId)
  {
	  mDeviceId = deviceId;
  }
  
  
	/**
	 * Gets called when the view is created
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		
		// See if we need to create the view
		if (mRootView == null) {
			
			// Create the view
			mRootView = inflater.inflate(R.layout.b2130_fragment, container, false);
			
	
			// Get references to our views so we can manipulate them 
			
			mButBack = (Button) mRootView.findViewById(R.id.b2130ButBack);
			
			// Set the button's on-click handler
			mButBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {

					// A fresh previous screen gets the same device id. addToBackStack lets system
					// back return to this screen.
					B2120Fragment dFragment = new B2120Fragment();
					// Show the previous fragment.
					if (dFragment != null) {
						dFragment.setDeviceId(mDeviceId);
						final FragmentTransaction ft = mFragmentManager.beginTransaction();
						ft.replace(R.id.listcontainer, dFragment);
						ft.addToBackStack(null);
						// Commits even after the activity has saved its state, instead of throwing
						// IllegalStateException. The change can be lost if the activity is later
						// restored.
						ft.commitAllowingStateLoss();
						
					}
									
				}
			});
			
			mButNext = (Button) mRootView.findViewById(R.id.b2130ButNext);
			
			// Set the button's on-click handler
			mButNext.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					
					B4000Fragment dFragment = new B4000Fragment();
					
					// null out selection
					mController.setSelectedDeviceId(0);
					
					// Show the next fragment.
					if (dFragment != null) {
						final FragmentTransaction ft = mFragmentManager.beginTransaction();
						ft.replace(R.id.listcontainer, dFragment);
						ft.addToBackStack(null);
						ft.commitAllowingStateLoss();					
					}
									
				}
			});
			
			mButUp = (ImageButton) mRootView.findViewById(R.id.b2130ButCalUp);
			mButUp.setOnTouchListener( new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{

					
					// Re-read on every event, so a direction change takes effect on the next
					// press.
					if (mTurnDirection)
					{						
						switch (event.getActionMasked()) {
							case MotionEvent.ACTION_DOWN:
								mKeepGoCounterclock = true;
								// The first run comes 200 ms after the press, and later runs come
								// every 300 ms. For a one-second hold, runs happen at 200, 500 and
								// 800 ms, and release at 1000 ms removes the one due at 1100.
								repeatedHandlerClockwise.postDelayed(newRunnableClockwise, 200);
								break;
							
							case MotionEvent.ACTION_UP:
								mKeepGoCounterclock = false;
								// removeCallbacks drops every pending post of this runnable,
								// including extra ones queued by repeated presses. Removing before
								// the stop sends means no queued run can follow them.
								repeatedHandlerClockwise.removeCallbacks(newRunnableClockwise);
								
							    // Tell the device to stop
							    // The one-byte stop command is sent four times in a row, each time
							    // with a new array.
							    DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
							    DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
							    DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
							    DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
							    
								break;
							
							case MotionEvent.ACTION_CANCEL:
								// The framework sends CANCEL when a parent takes over the gesture.
								// Handling it like UP keeps a repeat from being left running.
								mKeepGoCounterclock = false;
								repeatedHandlerClockwise.removeCallbacks(newRunnableClockwise);
	
							    // Tell the device to stop	
							    DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
							    DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
							    DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
							    DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
								break;
							
							default:
								break;
						}
						
						
					}
					else
					{
						switch (event.getActionMasked()) {
						case MotionEvent.ACTION_DOWN:
							mKeepGoClock = true;
							repeatedHandlerCounterclockwise.postDelayed(newRunnableCounterclockwise, 200);
							break;
						
						case MotionEvent.ACTION_UP:
							mKeepGoClock = false;
							repeatedHandlerCounterclockwise.removeCallbacks(newRunnableCounterclockwise);
							
						    // Tell the device to stop	
						    DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
						    DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
						    DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
						    DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
						    
							break;
						
						case MotionEvent.ACTION_CANCEL:
							mKeepGoClock = false;
							repeatedHandlerCounterclockwise.removeCallbacks(newRunnableCounterclockwise);
							
						    // Tell the device to stop	
						    DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
						    DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
						    DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
						    DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
							
						    break;
							
						default:
							break;
						}
					}
					
					
					// Returning false lets the button's own touch handling run as well. The
					// clickable ImageButton then keeps receiving the gesture, so UP and CANCEL
					// still arrive here.
					return false;
				}
			});
			
			mButDown = (ImageButton) mRootView.findViewById(R.id.b2130ButCalDown);
			mButDown.setOnTouchListener( new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{

					// Mirrors the up button: for each value of mTurnDirection it drives the
					// opposite runnable.
					if (mTurnDirection)
					{

						switch (event.getActionMasked()) {
							case MotionEvent.ACTION_DOWN:
								mKeepGoClock = true;
								repeatedHandlerCounterclockwise.postDelayed(newRunnableCounterclockwise, 200);
								break;
							
							case MotionEvent.ACTION_UP:
								mKeepGoClock = false;
								repeatedHandlerCounterclockwise.removeCallbacks(newRunnableCounterclockwise);
								
							    // Tell the device to stop
							    DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
							    DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
							    DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
							    DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
							    
								break;
							
							case MotionEvent.ACTION_CANCEL:
								mKeepGoClock = false;
								repeatedHandlerCounterclockwise.removeCallbacks(newRunnableCounterclockwise);
							
							    // Tell the device to stop	
							    DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
							    DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
							    DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
							    DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
							    
								break;
							
							default:
								break;
						}

					} 
					else
					{

						switch (event.getActionMasked()) {
						case MotionEvent.ACTION_DOWN:
							mKeepGoCounterclock = true;
							repeatedHandlerClockwise.postDelayed(newRunnableClockwise, 200);
							break;
						
						case MotionEvent.ACTION_UP:
							mKeepGoCounterclock = false;
							repeatedHandlerClockwise.removeCallbacks(newRunnableClockwise);
							
						    // Tell the device to stop	
						    DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
						    DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
						    DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
						    DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
						    
							break;
							
						case MotionEvent.ACTION_CANCEL:
							mKeepGoCounterclock = false;
							repeatedHandlerClockwise.removeCallbacks(newRunnableClockwise);
							
						    // Tell the device to stop	
						    DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
						    DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
						    DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
						    DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
							
						    break;
							
						default:
							break;
						}
					}
					
					return false;
				}
			});
		}

		// Return the root view
		return mRootView;
	}

	/**
	 * Created in a field initializer, so it is bound to the looper of the thread that constructs
	 * the fragment. On the UI thread, runs and touch events share one thread and the flags need no
	 * locking.
	 */
	Handler repeatedHandlerCounterclockwise = new Handler();
	Runnable newRunnableCounterclockwise = new Runnable() 
	{
	    public void run() 
	    {
	    	// Reposting before sending keeps the chain going every 300 ms, with no limit on count.
	    	// It ends only when a touch handler calls removeCallbacks.
	    	repeatedHandlerCounterclockwise.postDelayed(newRunnableCounterclockwise, 300);
	    	if (mKeepGoCounterclock = true)
		    {
			    // Tell the device to move! 
			    DataModelApi.sendData(mDeviceId, new byte[] {0x72, 0x24}, false);
		    }
	    }
	};
	
	Handler repeatedHandlerClockwise = new Handler();
	Runnable newRunnableClockwise = new Runnable() 
	{
	    public void run() 
	    {
	    	// Reposting before sending keeps the chain going every 300 ms, with no limit on count.
	    	// It ends only when a touch handler calls removeCallbacks.
	    	repeatedHandlerClockwise.postDelayed(newRunnableClockwise, 300);
	    	if (mKeepGoClock = true)
		    {
			    // Tell the device to move!
			    DataModelApi.sendData(mDeviceId, new byte[] {0x72, 0x23}, false);
		    }
	    }
	};


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A screen that the framework builds again gets back its unit and turn direction
		if (savedInstanceState != null) {
			// These keys must match the ones written in onSaveInstanceState. Without saved state,
			// the values from the setters stay.
			mDeviceId = savedInstanceState.getInt("deviceId");
			mTurnDirection = savedInstanceState.getBoolean("turnDirection");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Written so onCreate can rebuild the screen with the same device and direction after the
		// framework recreates it.
		outState.putInt("deviceId", mDeviceId);
		outState.putBoolean("turnDirection", mTurnDirection);
	}

	@Override
	public void onAttach(final Activity activity) {
		super.onAttach(activity);
		
		// Verify that the host activity implements the callback interface
		try {
			// A host that is not a DeviceController fails here. The rethrown ClassCastException
			// names the activity.
			mController = (DeviceController) activity;
			
			// Get the activity's fragment manager
			mFragmentManager = activity.getFragmentManager();
			
		} catch (final ClassCastException e) {
			// The activity doesn't implement the interface, throw exception
			throw new ClassCastException(activity.toString() + " must implement DeviceController callback interface.");
		}
 
	}
	 
	@Override
	public void onStart() {
	  // Adds nothing beyond the superclass call.
	  super.onStart();
	    
	};
	 
	 @Override
	 public void onDestroy() {
	   // Adds nothing beyond the superclass call.
	   super.onDestroy();	
	 }
	 
	
	@Override
	public void onStop() {
		super.onStop();
		
	};
	 

	@Override
	public void onResume() {
		super.onResume();

		
	};


}
