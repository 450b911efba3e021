/*
 * Drives a unit in either direction while one of two image buttons is held, and lets a checkbox
 * choose which button turns which way. Touch listeners start and stop two self-reposting
 * runnables, each on its own Handler. mTurnDirection is shared by the touch listeners, the
 * checkbox and Next, and decides which runnable each button drives. The device id and direction
 * survive re-creation through the saved-state bundle. onAttach must run before any click, because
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
import android.widget.CheckBox;
import android.widget.ImageButton;

import com.csr.mesh.DataModelApi;
import com.mivalia.movebyteptron.DeviceController;
import com.mivalia.movebyteptron.R;
import com.mivalia.movebyteptron.entities.Device;

/**
 * This uses the same hold-to-repeat scheme as B2230Fragment but sends 0x70 commands. A checkbox
 * sets mTurnDirection, and Next hands the device id and that direction to B2330Fragment.
 */
public class B2320Fragment extends Fragment
{
	public static final String TAG = "B2320Fragment";
	/**
	 * Host activity cast in onAttach; Next uses it only to reset the selected device id to 0.
	 */
	private DeviceController mController;
	

	/**
	 * Non-null after the first onCreateView, which stops the view and its listeners from being
	 * built twice.
	 */
	private View mRootView;

	private Handler mHandler;

	private Runnable mAction;

	/**
	 * Host's fragment manager from onAttach; both navigation clicks start their transactions with
	 * it.
	 */
	private FragmentManager mFragmentManager;	 
	
	private Device mDevice = null;
	
	/**
	 * Target of every sendData; 0 until setDeviceId or restored state sets it.
	 */
	private int mDeviceId = 0;

    private Button mButNext = null;
    private Button mButBack = null;
    private ImageButton mButUp = null; 
	private ImageButton mButDown = null;
	/**
	 * When false, the left button starts the counterclockwise chain and the right button the
	 * clockwise one; true swaps them.
	 */
	private boolean mTurnDirection = false;
	private boolean mButUpActive = false;
	private boolean mButDownActive = false;

	private boolean mKeepGoCounterclock = true;
	private boolean mKeepGoClock = true;

	// Resends the turn command every 300 ms while a button is held
	Handler repeatedHandlerCounterclockwise = new Handler();

	/**
	 * Queues its next run before sending {0x70, 0x24}, so the chain continues until
	 * removeCallbacks on this handler drops the pending post.
	 */
	Runnable newRunnableCounterclockwise = new Runnable(){
	    @Override
	    public void run() {
	    	repeatedHandlerCounterclockwise.postDelayed(newRunnableCounterclockwise, 300);

	    	  mKeepGoCounterclock=true; 
	    	if (mKeepGoCounterclock==true)
	    	{	
				DataModelApi.sendData(mDeviceId, new byte[] {0x70, 0x24}, false);
	    	}
	       }
	};
	
	/**
	 * Paired with newRunnableClockwise; release and checkbox clicks remove that runnable from this
	 * handler.
	 */
	Handler repeatedHandlerClockwise = new Handler();

	/**
	 * Same chain as the counterclockwise one, but each run sends {0x70, 0x23}.
	 */
	Runnable newRunnableClockwise = new Runnable(){
	    @Override
	    public void run() {
	    	repeatedHandlerClockwise.postDelayed(newRunnableClockwise, 300);

	    	  mKeepGoClock=true; 
	    	if (mKeepGoClock==true)
	    	{	
				DataModelApi.sendData(mDeviceId, new byte[] {0x70, 0x23}, false);
	    	}
	       }
	};
	
	/**
	 * The caller sets this before showing the fragment; onSaveInstanceState stores it.
	 */
	public void setDeviceId (int id)
	{
		mDeviceId = id;
	}

	@Override
	public View onCreateView (LayoutInflater inflater , ViewGroup container, Bundle savedInstanceState)
	{
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.b2320_fragment, container, false);
			
			mButBack = (Button) mRootView.findViewById(R.id.b2320ButBack);
			mButBack.setOnClickListener(new  View.OnClickListener() {
				public void onClick(View v) {
					
					// Only the device id goes back to B2x10Fragment; the chosen direction is not
					// passed to it.
					B2x10Fragment b2x10Fragment = new B2x10Fragment();
					
					if (b2x10Fragment != null) {
						b2x10Fragment.setDeviceId(mDeviceId);
						FragmentTransaction ft = mFragmentManager.beginTransaction();
						ft.replace(R.id.listcontainer, b2x10Fragment);
						ft.addToBackStack(null);
						ft.commitAllowingStateLoss();
					}
				}
			});

			mButNext = (Button) mRootView.findViewById(R.id.b2320ButNext);
			mButNext.setOnClickListener(new  View.OnClickListener() {
				public void onClick(View v) {
					B2330Fragment b2330Fragment = new  B2330Fragment();
					// The controller's selection is cleared to 0, yet B2330Fragment still gets
					// mDeviceId directly and, through its setDirection, the checkbox choice.
					mController.setSelectedDeviceId(0);
					if (b2330Fragment != null) {
						b2330Fragment.setDeviceId(mDeviceId);
						b2330Fragment.setDirection(mTurnDirection);
						FragmentTransaction ft = mFragmentManager.beginTransaction();
						ft.replace(R.id.listcontainer, b2330Fragment);
						ft.addToBackStack(null);
						// commitAllowingStateLoss lets the change through after state was saved,
						// at the cost of losing it if the activity is rebuilt.
						ft.commitAllowingStateLoss();
					}
				}
			});
			

			// The first send comes 200 ms after the press, then every 300 ms: a 450 ms hold fires
			// once at 200 ms, and release drops the 500 ms post, so one 0x70 command goes out,
			// then four 0x21.
			mButUp = (ImageButton) mRootView.findViewById(R.id.b2320ButCalLeft);
			mButUp.setOnTouchListener(new View.OnTouchListener() {
			         @Override
			         public boolean onTouch(View v, MotionEvent event) {
			             // The masked action ignores the pointer index; a second finger gives
			             // ACTION_POINTER_DOWN or ACTION_POINTER_UP, which no case handles.
			             switch(event.getActionMasked()) {
			                 case MotionEvent.ACTION_DOWN:
		                 // With mTurnDirection true the left button drives the clockwise chain,
		                 // otherwise the counterclockwise one.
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
			             // Release and cancel remove the runnable chosen by mTurnDirection,
			             // including a first post still pending. Then 0x21 is sent four times. Here
			             // every stop byte goes to mDeviceId.
			             case MotionEvent.ACTION_CANCEL:
			 	                	{
			 	                		 // The branch is picked again from mTurnDirection at
			 	                		 // release, so it matches the one taken on press only
			 	                		 // while that value is unchanged.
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
			             // touch handling still runs.
			             return false;
			         }
			     });
			// Mirrors the left button with the runnables swapped: false starts the clockwise
			// chain, true the counterclockwise one.
			mButDown = (ImageButton) mRootView.findViewById(R.id.b2320ButCalRight);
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
			                 			} break;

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
			
			
			// Each click copies the box's checked state into mTurnDirection and ends a repeat that a
			// held button started, as its release will remove the other one. That value governs
			// later presses and is what Next forwards. mTurnDirection starts false and changes
			// only here and when the screen is built again from its saved state.
			CheckBox directionCheckBox = (CheckBox)mRootView.findViewById(R.id.b2320CheckBoxSwitchDirection);
			directionCheckBox.setOnClickListener(new View.OnClickListener(){
			        public void onClick(View v){
			            repeatedHandlerClockwise.removeCallbacks(newRunnableClockwise);
			            repeatedHandlerCounterclockwise.removeCallbacks(newRunnableCounterclockwise);
			            // A CheckBox toggles itself before its click listener runs, so isChecked
			            // already shows the new state here.
			            if(((CheckBox)v).isChecked())
						{
			        	 mTurnDirection=true;
			            }
			            else
						{
			        	 mTurnDirection=false;
			            }
			        }});
			
		}
		return mRootView;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A screen that the framework builds again gets back its unit and turn direction
		if (savedInstanceState != null) {
			// A missing key reads back as 0 or false, the same as the field defaults.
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
     * These lifecycle overrides only call the superclass and leave both repeat chains as they are.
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
