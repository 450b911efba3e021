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

/**
 * A branching step. Back shows Dxx20Fragment, and two option buttons lead either to Dxx50Fragment
 * or to Dx350Fragment.
 */
public class Dxx40Fragment extends Fragment {

    public static final String TAG = "Dxx40Fragment";

    private DeviceController mController;       // Cached DeviceController.

	private Button mButBack = null;
    private Button mButNext = null;
    private Button mButSol = null;
    private Button mButTemp = null;
    private Button mButTid = null;
    

	private Fragment mBackFragment = null;
    private Fragment mNextFragment = null;
    
    private FragmentManager mFragmentManager ;
    
    private View mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view and listeners are created once per instance. Later calls return the same view,
        // so nothing is wired twice.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.dxx40_fragment, container, false);
            
            mButBack = (Button) mRootView.findViewById(R.id.dxx40ButBack);
        	mButBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("DS","dxx40ButBack clicked");
                    
                    //Create the new fragment and add it to the transaction.
                    mBackFragment = new Dxx20Fragment();
                    
                    //Create the fragment transaction.
            		if(mBackFragment != null) {
            		    // mFragmentManager is set in onAttach, which runs before onCreateView, so
            		    // it is available for every click.
            		    FragmentTransaction ft = mFragmentManager.beginTransaction();                
                        // Replace the fragment that is in the layout with id listcontainer with the new fragment,
                        ft.replace(R.id.listcontainer, mBackFragment);        
                        // Back pushes a new Dxx20Fragment instead of popping, so each click adds a
                        // stack entry.
                        ft.addToBackStack(null);
                        // This allows committing after state is saved, with the change possibly
                        // lost on restore.
                        ft.commitAllowingStateLoss();
            		}
                }
            });    
            
            // The button bound to vidaresoltemp leads to Dxx50Fragment, and its log text differs
            // from its id.
            mButTemp = (Button) mRootView.findViewById(R.id.vidaresoltemp);
        	mButTemp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("DS","rullgardin clicked");
                    
                    //Create the new fragment and add it to the transaction.
                    mNextFragment = new Dxx50Fragment();
                    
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
            
            // The button bound to vidaretid leads to Dx350Fragment. Both option buttons write
            // mNextFragment, which holds only the most recently created target.
            mButSol = (Button) mRootView.findViewById(R.id.vidaretid);
        	mButSol.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("DS","vidaretid clicked");
                    
                    //Create the new fragment and add it to the transaction.
                    mNextFragment = new Dx350Fragment();
                    
            		//Create the fragment transaction.
            		if(mNextFragment != null) {
            		    FragmentTransaction ft = mFragmentManager.beginTransaction();                
                        // Replace the fragment that is in the layout with id listcontainer with the new fragment,
                        ft.replace(R.id.listcontainer, mNextFragment);        
                        ft.addToBackStack(null);
                        // Like the other transitions, this pushes onto the back stack, so system
                        // Back returns to this screen.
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
            // The host activity must implement DeviceController, or attaching throws with the
            // activity named in the message.
            mController = (DeviceController) activity;
            mFragmentManager = activity.getFragmentManager();            
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement DeviceController callback interface.");
        }
    }
  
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
