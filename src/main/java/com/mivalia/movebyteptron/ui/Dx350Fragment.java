package com.mivalia.movebyteptron.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;

import com.mivalia.movebyteptron.DeviceController;
import com.mivalia.movebyteptron.R;

/**
 * One step in the flow. Back shows Dxx40Fragment, Next shows Dx360Fragment, and a 24-hour time
 * picker mirrors its value into a 12-hour label.
 */
public class Dx350Fragment extends Fragment {

    public static final String TAG = "Dx350Fragment";

    private DeviceController mController;       // Cached DeviceController.

	private Button mButBack = null;
    private Button mButNext = null;
    
	
	private Fragment mBackFragment = null;
    private Fragment mNextFragment = null;
    
    private FragmentManager mFragmentManager ;
    
    private View mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view, listeners and picker setup are created once per instance. A later call reuses
        // them, so the chosen time and label persist.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.dx350_fragment, container, false);
            
            mButBack = (Button) mRootView.findViewById(R.id.dx350ButBack);
        	mButBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("DS","dx350ButBack clicked");
                    
                    //Create the new fragment and add it to the transaction.
                    mBackFragment = new Dxx40Fragment();
                    
                    //Create the fragment transaction.
            		if(mBackFragment != null) {
            		    // mFragmentManager comes from onAttach, which runs before onCreateView, so
            		    // it is set when clicks happen.
            		    FragmentTransaction ft = mFragmentManager.beginTransaction();                
                        // Replace the fragment that is in the layout with id listcontainer with the new fragment,
                        ft.replace(R.id.listcontainer, mBackFragment);        
                        ft.addToBackStack(null);
                        // Commits even after state is saved, with the change possibly lost on
                        // restore. Each click pushes a new stack entry.
                        ft.commitAllowingStateLoss();
            		}
                }
            });    
            
            mButNext = (Button) mRootView.findViewById(R.id.dx350ButNext);
        	mButNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("DS","dx350ButNext clicked");
                    
                    //Create the new fragment and add it to the transaction.
                    mNextFragment = new Dx360Fragment();
                    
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
            
            final TextView tva =(TextView)  mRootView.findViewById(R.id.dx350TextViewTimeAutomation);
            final TimePicker tpa = (TimePicker)  mRootView.findViewById(R.id.dx350TimePickerTimeAutomation);
            
            tva.setTextColor(Color.parseColor("#3284a3"));
            
            // This only changes how the picker displays. The listener still receives hourOfDay
            // from 0 to 23.
            tpa.setIs24HourView(true);
            
            // The label is written only when the user changes the time. Until then it shows
            // whatever text the layout gives it.
            tpa.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener()
            {
                 @Override
                 public void onTimeChanged(TimePicker view, int hourOfDay, int minute) 
                 {
                	 
                	 String AMPM = "AM";
                	 // Hours 12 to 23 lose 12 and become PM, so 13 shows as 1; noon and midnight
                	 // show as 12, with PM and AM.
                	 if(hourOfDay > 11)
                	 {
                		 hourOfDay = hourOfDay - 12;
                		 AMPM = "PM";
                	 }
                	 if(hourOfDay == 0)
                	 {
                		 hourOfDay = 12;
                	 }
                     // Minutes have two digits, so 9:05 appears as "9:05:AM", with a colon before
                     // the marker.
                     tva.setText(hourOfDay + ":" + (minute < 10 ? "0" : "") + minute + ":" + AMPM); 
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
