/*
 * Shows one step of a screen sequence: a NumberPicker limited to 0 through 180, plus Back and Next
 * buttons. onAttach casts the host activity to DeviceController and caches its FragmentManager
 * before onCreateView runs. onCreateView inflates the layout once, wires the buttons and sets the
 * picker's range. Each button click creates a new fragment, replaces the listcontainer contents
 * with it and adds the step to the back stack. Back goes to Dxx50Fragment and Next goes to
 * D5000Fragment.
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

public class Dx160Fragment extends Fragment {

    public static final String TAG = "Dx160Fragment";

    private DeviceController mController;       // Cached DeviceController.

	private Button mButBack = null;
    private Button mButNext = null;    
    private NumberPicker np;
	
	private Fragment mBackFragment = null;
    private Fragment mNextFragment = null;
    
    /**
     * Filled in by onAttach. The click handlers depend on it, and attachment happens before the
     * view, and so the buttons, exists.
     */
    private FragmentManager mFragmentManager ;
    
    private View mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates the view. Later calls return the same view object, so the
        // listeners and the picker's current value carry over.
        if (mRootView == null) {
            // With false, the container only provides layout parameters, and the framework
            // attaches the returned view.
            mRootView = inflater.inflate(R.layout.dx160_fragment, container, false);
            
            mButBack = (Button) mRootView.findViewById(R.id.dx160ButBack);
        	mButBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("DS","dx160ButBack clicked");
                    
                    //Create the new fragment and add it to the transaction.
                    mBackFragment = new Dxx50Fragment();
                    
                    //Create the fragment transaction.
            		if(mBackFragment != null) {
            		    FragmentTransaction ft = mFragmentManager.beginTransaction();                
                        // Replace the fragment that is in the layout with id listcontainer with the new fragment,
                        ft.replace(R.id.listcontainer, mBackFragment);        
                        // Adding the replace to the back stack lets the system back key restore
                        // this screen.
                        ft.addToBackStack(null);
                        // This does not throw if the click lands after the activity saved its
                        // state, but the swap may then be lost when the activity is rebuilt.
                        ft.commitAllowingStateLoss();
            		}
                }
            });    
            
            mButNext = (Button) mRootView.findViewById(R.id.dx160ButNext);
        	mButNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("DS","dx160ButNext clicked");
                    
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
            
            
            // Set up inside the first-inflation block, so the range is applied once for each
            // cached view.
            np = (NumberPicker)  mRootView.findViewById(R.id.dx160NumberPickerTimeoutTimeSun);
                        
            np.setMinValue(0);  // min value 0
            np.setMaxValue(180);    // max value 180
            // With wrapping off, scrolling stops at 0 and at 180 instead of rolling from 180 over
            // to 0.
            np.setWrapSelectorWheel(false);
          
        } 
        return mRootView;
    }
    

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Verify that our activity implements DeviceController
        try {
            // A host that does not implement DeviceController fails this cast, and the catch
            // rethrows it with a message naming that activity.
            mController = (DeviceController) activity;
            mFragmentManager = activity.getFragmentManager();            
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement DeviceController callback interface.");
        }
    }
  
    /**
     * The lifecycle overrides from here to the end only call through to Fragment.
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
