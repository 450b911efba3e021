/*
 * Shows a screen in the step sequence with a NumberPicker ranging from 0 to 180 and Back and Next
 * buttons. onAttach requires the host activity to implement DeviceController and keeps its
 * FragmentManager for later use. onCreateView inflates the layout on its first call only, then
 * sets up the buttons and the picker. A click creates a new target fragment, places it in
 * listcontainer in place of this one and pushes the change on the back stack. Back targets
 * Dxx50Fragment and Next targets D5000Fragment.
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

public class Dx260Fragment extends Fragment {

    public static final String TAG = "Dx260Fragment";

    private DeviceController mController;       // Cached DeviceController.

	private Button mButBack = null;
    private Button mButNext = null;    
    private NumberPicker np;
	
	private Fragment mBackFragment = null;
    private Fragment mNextFragment = null;
    
    /**
     * Assigned in onAttach. Both click handlers begin their transactions from it.
     */
    private FragmentManager mFragmentManager ;
    
    private View mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached. When the view is requested again, the same object comes
        // back with its listeners and picker selection unchanged.
        if (mRootView == null) {
            // False keeps the inflater from attaching the view; the container is used only for
            // layout parameters.
            mRootView = inflater.inflate(R.layout.dx260_fragment, container, false);
            
            mButBack = (Button) mRootView.findViewById(R.id.dx260ButBack);
        	mButBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("DS","dx260ButBack clicked");
                    
                    //Create the new fragment and add it to the transaction.
                    mBackFragment = new Dxx50Fragment();
                    
                    //Create the fragment transaction.
            		if(mBackFragment != null) {
            		    FragmentTransaction ft = mFragmentManager.beginTransaction();                
                        // Replace the fragment that is in the layout with id listcontainer with the new fragment,
                        ft.replace(R.id.listcontainer, mBackFragment);        
                        // The back stack entry means the system back key reverses this replace and
                        // shows this screen again.
                        ft.addToBackStack(null);
                        // This avoids the exception that commit raises after the activity's state
                        // is saved, at the cost that the transaction may not survive an activity
                        // recreation.
                        ft.commitAllowingStateLoss();
            		}
                }
            });    
            
            mButNext = (Button) mRootView.findViewById(R.id.dx260ButNext);
        	mButNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("DS","dx260ButNext clicked");
                    
                    //Create the new fragment and add it to the transaction.
                    mNextFragment = new D5000Fragment();
                    
            		//Create the fragment transaction.
            		if(mNextFragment != null) {
            		    FragmentTransaction ft = mFragmentManager.beginTransaction();                
                        // Replace the fragment that is in the layout with id listcontainer with the new fragment,
                        ft.replace(R.id.listcontainer, mNextFragment);        
                        ft.addToBackStack(null);
                        ft.commitAllowingStateLoss();
            		}
                }
            });
            
            // The range is set once, along with the first inflation, so a reused view keeps the
            // value the user last chose.
            np = (NumberPicker)  mRootView.findViewById(R.id.dx260NumberPickerTimeoutTimeTemp);
                        
            np.setMinValue(0);  // min value 0
            np.setMaxValue(180);    // max value 180
            // Without wrapping, the wheel halts at 0 and at 180 rather than cycling between them.
            np.setWrapSelectorWheel(false);
          
        } 
        return mRootView;
    }
    

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Verify that our activity implements DeviceController
        try {
            // The cast throws for any activity lacking DeviceController, and the catch replaces
            // the exception with one whose message names the activity.
            mController = (DeviceController) activity;
            mFragmentManager = activity.getFragmentManager();            
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement DeviceController callback interface.");
        }
    }
  
    /**
     * These lifecycle methods only pass through to Fragment.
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
