/*
 * Shows one step of the screen sequence, with Back and Next buttons that swap listcontainer to the
 * neighbouring screen. onAttach casts the host activity to DeviceController and caches its
 * FragmentManager, which the click handlers use later. onCreateView inflates the layout on its
 * first call and wires the buttons. Every click builds a new fragment, replaces the current one
 * and pushes the swap on the back stack. Back leads to D4x00Fragment and Next leads to
 * Dxx40Fragment.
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

import com.mivalia.movebyteptron.DeviceController;
import com.mivalia.movebyteptron.R;

public class Dxx20Fragment extends Fragment {

    public static final String TAG = "Dxx20Fragment";

    private DeviceController mController;       // Cached DeviceController.

	private Button mButBack = null;
    private Button mButNext = null;    
	
	private Fragment mBackFragment = null;
    private Fragment mNextFragment = null;
    
    /**
     * Assigned in onAttach and used by both click handlers to begin transactions.
     */
    private FragmentManager mFragmentManager ;
    
    private View mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and kept. A repeat call returns it unchanged, with its
        // listeners still attached.
        if (mRootView == null) {
            // False leaves attaching the view to the framework; the container only supplies layout
            // parameters.
            mRootView = inflater.inflate(R.layout.dxx20_fragment, container, false);
            
            mButBack = (Button) mRootView.findViewById(R.id.dxx20ButBack);
        	mButBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("DS","dxx20ButBack clicked");
                    
                    //Create the new fragment and add it to the transaction.
                    mBackFragment = new D4x00Fragment();
                    
                    //Create the fragment transaction.
            		if(mBackFragment != null) {
            		    FragmentTransaction ft = mFragmentManager.beginTransaction();                
                        // Replace the fragment that is in the layout with id listcontainer with the new fragment,
                        ft.replace(R.id.listcontainer, mBackFragment);        
                        // Recording the swap lets the system back key reverse it.
                        ft.addToBackStack(null);
                        // This avoids commit's exception after the activity's state is saved,
                        // though the swap may then be lost if the activity is recreated.
                        ft.commitAllowingStateLoss();
            		}
                }
            });    
            
            mButNext = (Button) mRootView.findViewById(R.id.dxx20ButNext);
        	mButNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("DS","dxx20ButNext clicked");
                    
                    //Create the new fragment and add it to the transaction.
                    mNextFragment = new Dxx40Fragment();
                    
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
            
          
        } 
        return mRootView;
    }
    

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Verify that our activity implements DeviceController
        try {
            // The cast fails for any host without DeviceController, and the rethrown exception
            // names that activity.
            mController = (DeviceController) activity;
            mFragmentManager = activity.getFragmentManager();            
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement DeviceController callback interface.");
        }
    }
  
    /**
     * These lifecycle overrides only forward to Fragment.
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
