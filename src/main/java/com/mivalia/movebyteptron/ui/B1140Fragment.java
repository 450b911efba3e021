package com.mivalia.movebyteptron.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.mivalia.movebyteptron.DeviceController;
import com.mivalia.movebyteptron.R;
import com.mivalia.movebyteptron.database.DataBaseDataSource;
import com.mivalia.movebyteptron.entities.Device;

/**
 * Lets the user choose the device function: horizontal (1), vertical (2) or tilt (3).
 */
public class B1140Fragment extends Fragment {

    public static final String TAG = "B1140Fragment";

    private DeviceController mController;
    private DataBaseDataSource mDataStore;
    private Device mDevice = null;

    private FragmentManager mFragmentManager;

    private Button mButCancel = null;
    private Button mButSave = null;
    private FrameLayout mButAddHorizontal = null;
    private FrameLayout mButAddVertical = null;
    private FrameLayout mButAddTilt = null;

    /**
     * The chosen function: 1 horizontal, 2 vertical, 3 tilt. It is 0 until a device is set or an
     * option is clicked. Any other value leaves all three options unselected but is still saved
     * unchanged.
     */
    private int mFunction = 0;

    private View mRootView;

    public void setDevice(Device device) {
        mDevice = device;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Re-read on every onCreateView, including when the cached view is reused, so an unsaved
        // choice is replaced by the device's stored function. With no device set, mFunction keeps
        // its current value.
        if (mDevice != null) {
            mFunction = mDevice.getFunction();
        }

        // Listeners and the initial selection are applied only once; a reused view is set to
        // mFunction again below.
        if(mRootView == null) {
            // Inflate the layout without attaching it to the container.
            mRootView = inflater.inflate(R.layout.b1140_fragment, container, false);

            // Get a reference to the Cancel button.

            mButCancel = (Button) mRootView.findViewById(R.id.b1140ButCancel);

            // Cancel leaves the stored function as it was and calls no controller method; this
            // screen never changes the selected device ID.
            mButCancel.setOnClickListener(new View.OnClickListener() {
                // Add an onClick listener to the Cancel button.
                @Override
                public void onClick(View v) {
                    // Replace the current fragment by the list fragment.
                    B1100Fragment  fragment = new B1100Fragment ();
                    fragment.setDevice(mDevice);

                    if (fragment != null) {
                        fragment.setDevice(mDevice);
                        // commitAllowingStateLoss avoids an exception after the state is saved,
                        // but the switch may be lost on restore.
                        FragmentTransaction tr = mFragmentManager.beginTransaction();
                        tr.replace(R.id.listcontainer, fragment);
                        // Add the new list fragment to the back stack.
                        tr.addToBackStack(null);
                        // Make the transaction official.
                        tr.commitAllowingStateLoss();
                    }
                }
            });



            // Get a reference to the Save button.
            mButSave = (Button) mRootView.findViewById(R.id.b1140ButSave);
            // Add an onClick listener to the Save button.
            mButSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Requires mDevice to be non-null. Writes mFunction even when no option was
                    // clicked, e.g. 0 for a device whose function was 0.
                    mController.setDeviceFunction(mDevice.getDeviceId(), mFunction);

                    // Replace the current fragment by the list fragment.
                    B1100Fragment fragment = new B1100Fragment();
                    if (fragment != null) {
                        fragment.setDevice(mDevice);
                        FragmentTransaction tr = mFragmentManager.beginTransaction();
                        tr.replace(R.id.listcontainer, fragment);
                        // Add the new list fragment to the back stack.
                        tr.addToBackStack(null);
                        // Make the transaction official.
                        tr.commitAllowingStateLoss();
                    }
                }
            });

            // Get a reference to the HorizonLayout button
            mButAddHorizontal = (FrameLayout) mRootView.findViewById(R.id.b1140ButHorizontal);
            // Each of these blocks leaves exactly one frame selected for 1, 2 or 3. For example,
            // mFunction 2 selects only vertical.
            if (mFunction == 1) {
                FrameLayout horizontal = (FrameLayout) mRootView.findViewById(R.id.b1140ButHorizontal);
                horizontal.setSelected(true);
                FrameLayout vertical = (FrameLayout) mRootView.findViewById(R.id.b1140ButVertical);
                vertical.setSelected(false);
                FrameLayout tilt = (FrameLayout) mRootView.findViewById(R.id.b1140ButTilt);
                tilt.setSelected(false);
            }
            // Add an onClick listener to the horizontal layout button.
            mButAddHorizontal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click only records the choice and updates the selection. Nothing is stored
                    // until Save.
                    mFunction = 1;
                    mButAddHorizontal.setSelected(true);
                    mButAddVertical.setSelected(false);
                    mButAddTilt.setSelected(false);
                }
            });
            // Get a reference to the vertical layout button
            mButAddVertical = (FrameLayout) mRootView.findViewById(R.id.b1140ButVertical);
            if (mFunction == 2) {
                FrameLayout horizontal = (FrameLayout) mRootView.findViewById(R.id.b1140ButHorizontal);
                horizontal.setSelected(false);
                FrameLayout vertical = (FrameLayout) mRootView.findViewById(R.id.b1140ButVertical);
                vertical.setSelected(true);
                FrameLayout tilt = (FrameLayout) mRootView.findViewById(R.id.b1140ButTilt);
                tilt.setSelected(false);
            }
            // Add an onClick listener to the vertical layout button.
            mButAddVertical.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selects vertical alone; the value takes effect only on Save.
                    mFunction = 2;
                    mButAddHorizontal.setSelected(false);
                    mButAddVertical.setSelected(true);
                    mButAddTilt.setSelected(false);
                }
            });
            // Get a reference to the Tilt layout button
            mButAddTilt = (FrameLayout) mRootView.findViewById(R.id.b1140ButTilt);
            if (mFunction == 3) {
                FrameLayout horizontal = (FrameLayout) mRootView.findViewById(R.id.b1140ButHorizontal);
                horizontal.setSelected(false);
                FrameLayout vertical = (FrameLayout) mRootView.findViewById(R.id.b1140ButVertical);
                vertical.setSelected(false);
                FrameLayout tilt = (FrameLayout) mRootView.findViewById(R.id.b1140ButTilt);
                tilt.setSelected(true);
            }
            // Add an onClick listener to the Tilt layout button.
            mButAddTilt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selects tilt alone; the value takes effect only on Save.
                    mFunction = 3;
                    mButAddHorizontal.setSelected(false);
                    mButAddVertical.setSelected(false);
                    mButAddTilt.setSelected(true);
                }
            });
        }
        mButAddHorizontal.setSelected(mFunction == 1);
        mButAddVertical.setSelected(mFunction == 2);
        mButAddTilt.setSelected(mFunction == 3);

        return mRootView;

    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A screen that the framework builds again gets back the unit its setter was given
        if (savedInstanceState != null) {
            mDevice = mController.getDevice(savedInstanceState.getInt("deviceId"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("deviceId", mDevice.getDeviceId());
    }

     // This method is called when this fragment is attached to an activity.
     // During this phase we'll get references to the FragmentManager and the controller so that these objects can be used later
    @Override
    public void onAttach(Activity activity) {
        // Throws ClassCastException if the activity does not implement DeviceController.
        // onCreateView relies on both fields set here.
        super.onAttach(activity);
        try {
            mController = (DeviceController) activity;
            mFragmentManager = activity.getFragmentManager();
        } catch(ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement DeviceController callback interface.");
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
