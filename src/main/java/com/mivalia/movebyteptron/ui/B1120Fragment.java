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
import android.widget.ImageView;

import com.csr.mesh.DataModelApi;
import com.mivalia.movebyteptron.DeviceController;
import com.mivalia.movebyteptron.R;
import com.mivalia.movebyteptron.entities.Device;

/**
 * Jogs the selected device while a button is held and sends {0x21} on release or Save. setDevice
 * must be called before the view is created, and the host activity must implement
 * DeviceController.
 */
public class B1120Fragment extends Fragment{

    public static final String TAG = "B1120Fragment";

    private DeviceController mController;
    private Device mDevice = null;

    private FragmentManager mFragmentManager;

    private Button mButCancel = null;
    private Button mButSave = null;
    private ImageButton mButUp = null;
    private ImageButton mButDown = null;
    private ImageView mImageUp = null;
    private boolean mButUpActive = false;
    private boolean mButDownActive = false;
    private boolean mKeepGoCounterclock = true;
    private boolean mKeepGoClock = true;

    private View mRootView;

    public void setDevice(Device device) {
        mDevice = device;
    }

    // Called the first time the view is created.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Set the device ID as the currently "selected" device, also when the fragment returns
        // from the back stack after Cancel or Save cleared it.
        mController.setSelectedDeviceId(mDevice.getDeviceId());

        // The view and its listeners are built once per instance. When the fragment returns from
        // the back stack, the cached view is returned.
        if(mRootView == null) {

            // Inflate the layout without attaching it to the container.
            mRootView = inflater.inflate(R.layout.b1120_fragment, container, false);

            // Get a reference to the Cancel Text button.
            mButCancel = (Button) mRootView.findViewById(R.id.b1120ButCancel);
            // Add an onClick listener to the Cancel button.
            mButCancel.setOnClickListener(new View.OnClickListener() {
                // Cancel sends nothing. It only clears the selected ID to 0 and shows
                // B1100Fragment for the same device.
                @Override
                public void onClick(View v) {
                    // Clear the currently "selected" device ID.
                    mController.setSelectedDeviceId(0);
                    // Replace the current fragment by the list fragment.
                    B1100Fragment fragment = new B1100Fragment();
                    if (fragment != null) {
                        fragment.setDevice(mDevice);
                        // commitAllowingStateLoss does not throw if the activity state was already
                        // saved, but the transaction can then be lost when the activity is
                        // restored.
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
            mButSave = (Button) mRootView.findViewById(R.id.b1120ButSave);
            // Add an onClick listener to the Save button.
            mButSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Must come before the ID is cleared, because sendData reads the ID from the
                    // controller at call time.
                    DataModelApi.sendData(mController.getSelectedDeviceId(), new byte[] {0x21}, false);

                    // Clear the currently "selected" device ID.
                    mController.setSelectedDeviceId(0);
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

            // Get a reference to the up button.
            mButUp = (ImageButton) mRootView.findViewById(R.id.b1120ButReCalUpInLeft);
            // Add an OnTouch listener to the up button.
            mButUp.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // ACTION_DOWN schedules the first send 200 ms later, and each run then
                    // reschedules itself 300 ms ahead. Example: held for 1000 ms gives sends at
                    // 200, 500 and 800 ms. A tap shorter than 200 ms sends nothing.
                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                            mKeepGoCounterclock = true;
                            repeatedHandlerClockwise.postDelayed(newRunnableClockwise, 200);
                            break;
                        // ACTION_CANCEL is handled like ACTION_UP, so a gesture taken over by a
                        // parent view still stops the repeat. removeCallbacks drops every pending
                        // post of the runnable, including one queued by a repeated ACTION_DOWN.
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            mKeepGoCounterclock = false;
                            repeatedHandlerClockwise.removeCallbacks(newRunnableClockwise);
                            // Every release ends with four back-to-back sends of {0x21} to whatever
                            // ID is selected at that moment.
                            byte[] payload = new byte[]{0x21};
                            DataModelApi.sendData(mController.getSelectedDeviceId(), payload, false);
                            DataModelApi.sendData(mController.getSelectedDeviceId(), payload, false);
                            DataModelApi.sendData(mController.getSelectedDeviceId(), payload, false);
                            DataModelApi.sendData(mController.getSelectedDeviceId(), payload, false);
                            break;
                    }
                    // Returning false lets the ImageButton's own touch handling run too. The
                    // clickable button consumes ACTION_DOWN, so this listener still receives the
                    // later UP or CANCEL.
                    return false;
                }
            });

            // Get a reference to the down button.
            mButDown = (ImageButton) mRootView.findViewById(R.id.b1120ButReCalDownOutRight);
            // Add an OnTouch listener to the down button.
            mButDown.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // Same timing as the up button (first send at 200 ms, then every 300 ms),
                    // driving newRunnableCounterclockwise.
                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                            mKeepGoClock = true;
                            repeatedHandlerCounterclockwise.postDelayed(newRunnableCounterclockwise, 200);
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            mKeepGoClock = false;
                            repeatedHandlerCounterclockwise.removeCallbacks(newRunnableCounterclockwise);
                            byte[] payload = new byte[]{0x21};
                            DataModelApi.sendData(mController.getSelectedDeviceId(), payload, false);
                            DataModelApi.sendData(mController.getSelectedDeviceId(), payload, false);
                            DataModelApi.sendData(mController.getSelectedDeviceId(), payload, false);
                            DataModelApi.sendData(mController.getSelectedDeviceId(), payload, false);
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

    /**
     * Throws ClassCastException if the activity does not implement DeviceController. onAttach runs
     * before onCreateView, so mController and mFragmentManager are set before any listener is
     * built.
     */
    @Override
    public void onAttach(Activity activity) {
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

    /**
     * Handler() binds to the looper of the thread that constructs the fragment, and the runnables
     * run on that thread.
     */
    Handler repeatedHandlerCounterclockwise = new Handler();
    Runnable newRunnableCounterclockwise = new Runnable() {
        public void run() {
            // Rescheduled before the send, so the next run is due 300 ms after this one starts.
            // The repeat ends only when removeCallbacks is called.
            repeatedHandlerCounterclockwise.postDelayed(newRunnableCounterclockwise, 300);
            if (mKeepGoCounterclock = true) {
                DataModelApi.sendData(mController.getSelectedDeviceId(), new byte[] {0x70, 0x24}, false);
            }
        }
    };

    Handler repeatedHandlerClockwise = new Handler();
    Runnable newRunnableClockwise = new Runnable() {
        public void run() {
            // Same reschedule-then-send pattern as the counterclockwise runnable, ending only
            // through removeCallbacks.
            repeatedHandlerClockwise.postDelayed(newRunnableClockwise, 300);
            if (mKeepGoClock = true) {
                DataModelApi.sendData(mController.getSelectedDeviceId(), new byte[] {0x70, 0x23}, false);
            }
        }
    };
}
