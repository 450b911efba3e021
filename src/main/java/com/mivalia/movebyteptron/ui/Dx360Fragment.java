/*
 * Shows one step of the screen sequence with only Back and Next buttons. onAttach checks that the
 * host activity implements DeviceController and stores its FragmentManager. onCreateView inflates
 * the layout once and attaches the click handlers. Each click constructs a new fragment, replaces
 * the listcontainer contents with it and adds the change to the back stack. Back leads to
 * Dx350Fragment and Next leads to D5000Fragment.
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

public class Dx360Fragment extends Fragment {

    public static final String TAG = "Dx360Fragment";

    private DeviceController mController;       // Cached DeviceController.

	private Button mButBack = null;
    private Button mButNext = null;    
	
	private Fragment mBackFragment = null;
    private Fragment mNextFragment = null;
    
    /**
     * Comes from onAttach, which runs before onCreateView, so it is set by the time either button
     * can be clicked.
     */
    private FragmentManager mFragmentManager ;
    
    private View mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates and wires the view. Later calls hand back the cached view
        // with its listeners intact.
        if (mRootView == null) {
            // False means the view is not added to the container here; the framework does that
            // with the returned view.
            mRootView = inflater.inflate(R.layout.dx360_fragment, container, false);
            
            mButBack = (Button) mRootView.findViewById(R.id.dx360ButBack);
        	mButBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("DS","dx360ButBack clicked");
                    
                    //Create the new fragment and add it to the transaction.
                    mBackFragment = new Dx350Fragment();
                    
                    //Create the fragment transaction.
            		if(mBackFragment != null) {
            		    FragmentTransaction ft = mFragmentManager.beginTransaction();                
                        // Replace the fragment that is in the layout with id listcontainer with the new fragment,
                        ft.replace(R.id.listcontainer, mBackFragment);        
                        // An unnamed entry is enough for the system back key to undo this replace.
                        ft.addToBackStack(null);
                        // This skips the exception that commit throws once the activity has saved
                        // its state, but the change may be dropped if the activity is recreated.
                        ft.commitAllowingStateLoss();
            		}
                }
            });    
            
            mButNext = (Button) mRootView.findViewById(R.id.dx360ButNext);
        	mButNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("DS","dx360ButNext clicked");
                    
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
            
          
        } 
        return mRootView;
    }
    

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Verify that our activity implements DeviceController
        try {
            // A host without DeviceController fails the cast, and the exception is rethrown with a
            // message naming that activity.
            mController = (DeviceController) activity;
            mFragmentManager = activity.getFragmentManager();            
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement DeviceController callback interface.");
        }
    }
  
    /**
     * The remaining lifecycle overrides only call the Fragment versions.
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
