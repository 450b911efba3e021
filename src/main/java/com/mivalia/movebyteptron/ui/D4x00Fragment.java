/*
 * Shows one step in a screen sequence, with Back and Next buttons that replace the contents of the
 * activity's listcontainer view with the neighbouring screen. onAttach runs first: it casts the
 * host to DeviceController and stores the activity's FragmentManager. onCreateView then inflates
 * the layout once and wires the buttons. Each click builds a new fragment, swaps it in and records
 * the swap on the back stack. Back leads to D4000Fragment and Next to Dxx20Fragment.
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

public class D4x00Fragment extends Fragment {

    public static final String TAG = "D4x00Fragment";

    private DeviceController mController;       // Cached DeviceController.

	private Button mButBack = null;
    private Button mButNext = null;    
	
	private Fragment mBackFragment = null;
    private Fragment mNextFragment = null;
    
    /**
     * Set in onAttach and read by both click handlers. It is null until the fragment is attached.
     */
    private FragmentManager mFragmentManager ;
    
    private View mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated and the listeners are set only on the first call. A later call,
        // such as after popping back to this screen, returns the cached view with its listeners
        // still in place.
        if (mRootView == null) {
            // Passing false means the container only supplies layout parameters, and the framework
            // adds the returned view itself.
            mRootView = inflater.inflate(R.layout.d4x00_fragment, container, false);
            
            mButBack = (Button) mRootView.findViewById(R.id.d4x00ButBack);
        	mButBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("DS","d4x00ButBack clicked");
                    
                    //Create the new fragment and add it to the transaction.
                    mBackFragment = new D4000Fragment();
                    
                    //Create the fragment transaction.
            		if(mBackFragment != null) {
            		    FragmentTransaction ft = mFragmentManager.beginTransaction();                
                        // Replace the fragment that is in the layout with id listcontainer with the new fragment,
                        ft.replace(R.id.listcontainer, mBackFragment);        
                        // A null name creates an unnamed back stack entry. Popping that entry
                        // undoes this replace and shows this screen again.
                        ft.addToBackStack(null);
                        // Unlike commit, this does not throw when the click arrives after the
                        // activity has saved its state. Such a transaction can be lost if the
                        // activity is recreated.
                        ft.commitAllowingStateLoss();
            		}
                }
            });    
            
            mButNext = (Button) mRootView.findViewById(R.id.d4x00ButNext);
        	mButNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("DS","d4x00ButNext clicked");
                    
                    //Create the new fragment and add it to the transaction.
                    mNextFragment = new Dxx20Fragment();
                    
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
            // Any host activity that does not implement DeviceController fails here. The exception
            // is rethrown with a message that names the activity.
            mController = (DeviceController) activity;
            mFragmentManager = activity.getFragmentManager();            
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement DeviceController callback interface.");
        }
    }
  
    /**
     * This and the other lifecycle overrides only forward to Fragment and add no behaviour.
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
