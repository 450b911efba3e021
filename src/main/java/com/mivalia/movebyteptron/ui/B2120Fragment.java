/*
 * Lets the user turn a device one way or the other with two hold-to-repeat buttons, then passes
 * the device id and the chosen turn direction on to the next step. Pressing a button schedules a
 * runnable that resends a two-byte command through DataModelApi every 300 ms. Releasing or
 * cancelling the touch removes that runnable and sends the one-byte command 0x21 four times. A
 * checkbox sets mTurnDirection, which decides which of the two repeating commands each button
 * drives. The device id comes from setDeviceId before the fragment is shown and survives
 * recreation through the saved-state bundle, while onAttach supplies the controller and fragment
 * manager used by the navigation buttons.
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
import android.widget.ImageView;

import com.csr.mesh.DataModelApi;
import com.mivalia.movebyteptron.DeviceController;
import com.mivalia.movebyteptron.R;
import com.mivalia.movebyteptron.entities.Device;

public class B2120Fragment extends Fragment {

    public static final String TAG = "B2120Fragment";

    private DeviceController mController;
    private Device mDevice = null;
    /**
     * Target of every sendData call; it stays 0 unless setDeviceId or a saved state sets it.
     */
    private int mDeviceId = 0;

    private FragmentManager mFragmentManager;
    private View mRootView;

    private Button mButNext = null;
    private Button mButBack = null;
    private ImageButton mButUp = null;
    private ImageButton mButDown = null;
    private ImageView mImageUp = null;

    /**
     * When false, the up button drives the counterclockwise command and the down button the
     * clockwise one; true swaps them. The next button also passes this value to B2130Fragment.
     */
    private boolean mTurnDirection = false;
    private boolean mButUpActive = false;
    private boolean mButDownActive = false;

    private Handler mHandler;
    private Runnable mAction;

    private boolean mKeepGoCounterclock = true;
    private boolean mKeepGoClock = true;

    // Resends the counterclockwise command every 300 ms while a button is held
    Handler repeatedHandlerCounterclockwise = new Handler();
    /**
     * The runnable posts itself again before sending, so once started it keeps firing every 300 ms
     * until removeCallbacks takes it off the queue. Its handler, created with the fragment, runs
     * it on the looper of the thread that built the fragment.
     */
    Runnable newRunnableCounterclockwise = new Runnable() {

        @Override
        public void run() {
            repeatedHandlerCounterclockwise.postDelayed(newRunnableCounterclockwise, 300);
            // Assignment, so the condition is always true
            if (mKeepGoCounterclock = true) {
                DataModelApi.sendData(mDeviceId, new byte[] {0x70, 0x24}, false);
            }
        }
    };

    // Resends the clockwise command every 300 ms while a button is held
    Handler repeatedHandlerClockwise = new Handler();
    /**
     * Same loop as the counterclockwise one, with its own handler and the payload 0x70, 0x23, so
     * each loop can be started and removed on its own.
     */
    Runnable newRunnableClockwise = new Runnable() {

        @Override
        public void run() {
            repeatedHandlerClockwise.postDelayed(newRunnableClockwise, 300);
            // Assignment, so the condition is always true
            if (mKeepGoClock = true) {
                DataModelApi.sendData(mDeviceId, new byte[] {0x70, 0x23}, false);
            }
        }
    };

    /**
     * The id is held in a field and kept in the saved state, so a fragment recreated by the
     * framework keeps it.
     */
    public void setDeviceId(int deviceId) {
        mDeviceId = deviceId;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated and wired once; later calls, such as after returning from the back stack, hand
        // back the cached view with its listeners and the fields as they were left.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.b2120_fragment, container, false);
            mButBack = (Button) mRootView.findViewById(R.id.b2120ButBack);
            mButBack.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    // Back opens a new B2x10Fragment for the same device id instead of popping the
                    // back stack, so each use adds a back-stack entry.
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

            mButNext = (Button) mRootView.findViewById(R.id.b2120ButNext);
            mButNext.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    B2130Fragment b2130Fragment = new B2130Fragment();
                    // The controller's selected id is reset to 0 before moving on, while the local
                    // mDeviceId is still handed to the next screen along with the current turn
                    // direction.
                    mController.setSelectedDeviceId(0);
                    if (b2130Fragment != null) {
                        b2130Fragment.setDeviceId(mDeviceId);
                        b2130Fragment.setDirection(mTurnDirection);
                        FragmentTransaction ft = mFragmentManager.beginTransaction();
                        ft.replace(R.id.listcontainer, b2130Fragment);
                        ft.addToBackStack(null);
                        // commitAllowingStateLoss avoids the exception commit throws once state is
                        // saved, at the cost of losing this change if the activity is restored
                        // from that state.
                        ft.commitAllowingStateLoss();
                    }
                }
            });

            mButUp = (ImageButton) mRootView.findViewById(R.id.b2120ButCalUp);
            mButUp.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (mTurnDirection) {
                        switch (event.getActionMasked()) {

                            // For a one-second hold, the first send comes about 200 ms after the
                            // press and then every 300 ms, so sends land near 200, 500 and 800 ms
                            // before the release removes the pending run.
                            case MotionEvent.ACTION_DOWN:
                                mKeepGoCounterclock = true;
                                repeatedHandlerClockwise.postDelayed(newRunnableClockwise, 200);
                                break;

                            // ACTION_CANCEL is handled like a release, so a gesture taken over by
                            // a parent view still ends the repeat and sends the 0x21 command four
                            // times in a row.
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:

                                mKeepGoCounterclock = false;
                                repeatedHandlerClockwise.removeCallbacks(newRunnableClockwise);
                                DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
                                DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
                                DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
                                DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
                                break;
                        }
                    } else {
                        switch (event.getActionMasked()) {
                            case MotionEvent.ACTION_DOWN:
                                mKeepGoClock = true;
                                repeatedHandlerCounterclockwise.postDelayed(newRunnableCounterclockwise, 200);
                                break;

                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:

                                mKeepGoClock = false;
                                repeatedHandlerCounterclockwise.removeCallbacks(newRunnableCounterclockwise);
                                DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
                                DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
                                DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
                                DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
                                break;
                        }
                    }

                    // Returning false leaves the event unconsumed, so the ImageButton still runs
                    // its own touch handling, such as showing its pressed state.
                    return false;
                }
            });

            // The down button mirrors the up button with the two runnables swapped, so for either
            // direction setting the two buttons drive opposite commands.
            mButDown = (ImageButton) mRootView.findViewById(R.id.b2120ButCalDown);
            mButDown.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (mTurnDirection) {
                        switch (event.getActionMasked()) {

                        case MotionEvent.ACTION_DOWN:
                            mKeepGoClock = true;
                            repeatedHandlerCounterclockwise.postDelayed(newRunnableCounterclockwise, 200);
                            break;

                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:

                            mKeepGoClock = false;
                            repeatedHandlerCounterclockwise.removeCallbacks(newRunnableCounterclockwise);
                            DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
                            DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
                            DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
                            DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
                            break;
                        }
                    } else {
                        switch (event.getActionMasked()) {

                            case MotionEvent.ACTION_DOWN:
                                mKeepGoCounterclock = true;
                                repeatedHandlerClockwise.postDelayed(newRunnableClockwise, 200);
                                break;

                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:

                                mKeepGoCounterclock = false;
                                repeatedHandlerClockwise.removeCallbacks(newRunnableClockwise);
                                DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
                                DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
                                DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
                                DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
                                break;
                        }
                    }
                    return false;
                }
            });

            // The checkbox sets mTurnDirection and ends a repeat that a held button started, as its
            // release will remove the other one. The touch listeners read that value on every
            // event, not when they are created.
            CheckBox directionCheckBox = (CheckBox) mRootView.findViewById(R.id.b2120CheckBoxSwitchDirection);
            directionCheckBox.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    repeatedHandlerClockwise.removeCallbacks(newRunnableClockwise);
                    repeatedHandlerCounterclockwise.removeCallbacks(newRunnableCounterclockwise);
                    if (((CheckBox) v).isChecked()) {
                        mTurnDirection = true;
                    } else {
                        mTurnDirection = false;
                    }
                }
            });

        }
        return mRootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A screen that the framework builds again gets back its unit and turn direction
        if (savedInstanceState != null) {
            // These keys must match the ones written in onSaveInstanceState; getInt and getBoolean
            // return 0 and false when a key is missing.
            mDeviceId = savedInstanceState.getInt("deviceId");
            mTurnDirection = savedInstanceState.getBoolean("turnDirection");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("deviceId", mDeviceId);
        outState.putBoolean("turnDirection", mTurnDirection);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // onAttach runs before onCreateView, so the navigation handlers find mController and
            // mFragmentManager already set; a host that does not implement DeviceController fails
            // here with a message that names it.
            mController = (DeviceController) activity;
            mFragmentManager = activity.getFragmentManager();
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement DeviceController callback interface.");
        }
    }

    /**
     * These lifecycle overrides only call through to super.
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
