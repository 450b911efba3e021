/*
 * Which runnable each image button drives is picked by mTurnDirection at press time, so setting
 * the direction swaps the two buttons between the clockwise (0x23) and counterclockwise (0x24)
 * chains. Each chain is a runnable that reposts itself on its own Handler until a release removes
 * it. setDeviceId and setDirection must be called before the view is used. onSaveInstanceState and
 * onCreate carry both values across re-creation. onAttach must run before any click, because
 * navigation uses the controller and fragment manager it stores.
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

/**
 * Hold-to-repeat screen. While either image button is pressed, a 0x72 command goes to mDeviceId.
 * Releasing sends the 0x21 byte four times. Back and Next replace the fragment in
 * R.id.listcontainer and keep this one on the back stack.
 */
public class B2230Fragment extends Fragment
{
	public static final String TAG = "B2230Fragment";
	/**
	 * Host activity cast in onAttach; Next uses it only to reset the selected device id to 0.
	 */
	private DeviceController mController;
	

	private View mRootView;

	private Handler mHandler;

	private Runnable mAction;

	/**
	 * Host's fragment manager, taken in onAttach; both navigation clicks build their transactions
	 * from it.
	 */
	private FragmentManager mFragmentManager;	 
	
	private Device mDevice = null;
	
	/**
	 * Target of every sendData; stays 0 until setDeviceId or restored state sets it.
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
	 * When false, the up button starts the counterclockwise chain and the down button the
	 * clockwise one; true swaps them.
	 */
	private boolean mTurnDirection = false;

	/**
	 * Read on every touch, so a new value applies from the next press onward.
	 */
	public void setDirection(boolean aTurnDirection )
	{
		mTurnDirection = aTurnDirection;
	}
	
	// Resends the turn command every 300 ms while a button is held
	Handler repeatedHandlerCounterclockwise = new Handler();

	/**
	 * Queues its next run before sending {0x72, 0x24}, so once posted it keeps firing until
	 * removeCallbacks with this handler and this runnable drops the pending post.
	 */
	Runnable newRunnableCounterclockwise = new Runnable(){
	    @Override
	    public void run() {
	    	repeatedHandlerCounterclockwise.postDelayed(newRunnableCounterclockwise, 300);

	    	  mKeepGoCounterclock=true; 
	    	if (mKeepGoCounterclock==true)
	    	{	
				DataModelApi.sendData(mDeviceId, new byte[] {0x72, 0x24}, false);
	    	}
	       }
	};
	
	/**
	 * Paired with newRunnableClockwise; the stop paths remove that runnable from this handler.
	 */
	Handler repeatedHandlerClockwise = new Handler();

	/**
	 * Same chain as the counterclockwise one, but each run sends {0x72, 0x23}.
	 */
	Runnable newRunnableClockwise = new Runnable(){
	    @Override
	    public void run() {
	    	repeatedHandlerClockwise.postDelayed(newRunnableClockwise, 300);

	    	  mKeepGoClock=true; 
	    	if (mKeepGoClock==true)
	    	{	
				DataModelApi.sendData(mDeviceId, new byte[] {0x72, 0x23}, false);
	    	}
	       }
	};

	/**
	 * The caller sets this before showing the fragment; onSaveInstanceState stores the same value.
	 */
	public void setDeviceId (int id)
	{
		mDeviceId = id;
	}

	@Override
	public View onCreateView (LayoutInflater inflater , ViewGroup container, Bundle savedInstanceState)
	{
		// Inflation and listener wiring happen once; a later call, as when the back stack shows
		// this fragment again, returns the cached view with its listeners.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.b2230_fragment, container, false);
			
			mButBack = (Button) mRootView.findViewById(R.id.b2230ButBack);
			mButBack.setOnClickListener(new  View.OnClickListener() {
				public void onClick(View v) {
					
					// Back builds a fresh B2220Fragment for the same unit instead of popping the
					// stack, so each Back adds another back-stack entry.
					B2220Fragment b2220Fragment = new B2220Fragment();
					
					if (b2220Fragment != null) {
						b2220Fragment.setDeviceId(mDeviceId);
						FragmentTransaction ft = mFragmentManager.beginTransaction();
						ft.replace(R.id.listcontainer, b2220Fragment);
						ft.addToBackStack(null);
						// commitAllowingStateLoss lets the change through even after state was
						// saved, at the cost of it being dropped if the activity is rebuilt.
						ft.commitAllowingStateLoss();
					}
				}
			});

			mButNext = (Button) mRootView.findViewById(R.id.b2230ButNext);
			mButNext.setOnClickListener(new  View.OnClickListener() {
				public void onClick(View v) {
					B4000Fragment b4000Fragment = new  B4000Fragment();
					// The selection is cleared before B4000Fragment opens, and that screen is
					// given no device id.
					mController.setSelectedDeviceId(0);
					if (b4000Fragment != null) {
						FragmentTransaction ft = mFragmentManager.beginTransaction();
						ft.replace(R.id.listcontainer, b4000Fragment);
						ft.addToBackStack(null);
						ft.commitAllowingStateLoss();
					}
				}
			});
			

			// The first run is posted 200 ms after the press, then every 300 ms: a 700 ms hold
			// fires at 200 and 500 ms, release removes the 800 ms post, so two 0x72 commands go
			// out, then four 0x21.
			mButUp = (ImageButton) mRootView.findViewById(R.id.b2230ButCalIn);
			mButUp.setOnTouchListener(new View.OnTouchListener() {
			         @Override
			         public boolean onTouch(View v, MotionEvent event) {
			             // The masked action ignores the pointer index; a second finger gives
			             // ACTION_POINTER_DOWN or ACTION_POINTER_UP, which no case handles.
			             switch(event.getActionMasked()) {
			                 case MotionEvent.ACTION_DOWN:
			                	 if (mTurnDirection)
			                	 {
						                 mKeepGoCounterclock=true; 
					                       repeatedHandlerClockwise.postDelayed(newRunnableClockwise, 200);
			                  }	 
			                  else
			                 {
					                  mKeepGoClock=true; 
				                     repeatedHandlerCounterclockwise.postDelayed(newRunnableCounterclockwise, 200);
			                 } 
			                 break;

			               case MotionEvent.ACTION_UP:
			             // Release and cancel both stop the chain. removeCallbacks also drops a
			             // first post still inside its 200 ms, so a tap shorter than that sends no
			             // 0x72, only the 0x21 bytes.
			             case MotionEvent.ACTION_CANCEL:
			 				 {
			                		 // The branch is chosen again from mTurnDirection at release,
			                		 // so it removes the runnable started on press only while that
			                		 // value is unchanged.
			                		 if (mTurnDirection)
					                	 {
						                 mKeepGoCounterclock=false; 
					                     repeatedHandlerClockwise.removeCallbacks(newRunnableClockwise);
										DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
										DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
										DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
										DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
					                     
					                 	}	 
					                else
					                	{
						                 mKeepGoClock=false; 
					                     repeatedHandlerCounterclockwise.removeCallbacks(newRunnableCounterclockwise);
										DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
										DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
										DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
										DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);

					                	}	 
			                	  
			                 }
			 	                	break;
			             }

			             // Returning false leaves the event unconsumed, so the ImageButton's own
			             // touch handling still runs after this listener.
			             return false;
			         }
			     });
			// Mirrors mButUp with the runnables swapped: false starts the clockwise chain, true
			// the counterclockwise one.
			mButDown = (ImageButton) mRootView.findViewById(R.id.b2230ButCalOut);
			mButDown.setOnTouchListener(new View.OnTouchListener() {
				
				
			         @Override
			         public boolean onTouch(View v, MotionEvent event) {
			             switch(event.getActionMasked()) {
			                 case MotionEvent.ACTION_DOWN:
			                	 if (mTurnDirection)
			                	 {
						                 mKeepGoClock=true; 
				                     repeatedHandlerCounterclockwise.postDelayed(newRunnableCounterclockwise, 200);
			                  }	 
			                  else
			                 {
					                  mKeepGoCounterclock=true; 
					                       repeatedHandlerClockwise.postDelayed(newRunnableClockwise, 200);
			                 } 
			                 break;

			               case MotionEvent.ACTION_UP:
			             case MotionEvent.ACTION_CANCEL:
			 				 {
			                		 if (mTurnDirection)
					                	 {
					                		 mKeepGoClock=false; 
					                      	 repeatedHandlerCounterclockwise.removeCallbacks(newRunnableCounterclockwise);

													DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
													DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
													DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
													DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
					                     
					                 	}	 
					                else
					                	{
						                 mKeepGoCounterclock=false; 
					                     repeatedHandlerClockwise.removeCallbacks(newRunnableClockwise);
										DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
										DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
										DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
										DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);

					                	}	 
			                	  
			                 }
			 	                	break;
			             }

			             return false;
			         }
			     });
		}
		return mRootView;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A screen that the framework builds again gets back its unit and turn direction
		if (savedInstanceState != null) {
			// getInt and getBoolean return 0 and false for a missing key, matching the field
			// defaults.
			mDeviceId = savedInstanceState.getInt("deviceId");
			mTurnDirection = savedInstanceState.getBoolean("turnDirection");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys must match the ones onCreate reads back.
		outState.putInt("deviceId", mDeviceId);
		outState.putBoolean("turnDirection", mTurnDirection);
	}

	  // container Activity must implement this interface
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// If the cast fails, the rethrown exception names the activity and mFragmentManager
			// stays unset.
			mController = (DeviceController) activity;
			mFragmentManager = activity.getFragmentManager();
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()+ " must implement DeviceController callback interface.");
		}
	}


    /**
     * These lifecycle overrides only call the superclass and do not touch either repeat chain.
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
