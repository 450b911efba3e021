/*
 * Shows three speed buttons and two buttons that lead to B4000Fragment. Each speed button sends to
 * mesh address 0x8001 through DataModelApi: an empty payload when a touch event arrives and no
 * speed button is marked active, and a one-byte 0x21 payload when that button's click fires. Three
 * shared flags record which button holds the current touch, so touching another button while one
 * is held sends nothing at the start. The save and back buttons perform the same navigation and
 * store nothing.
 */
package com.mivalia.movebyteptron.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.csr.mesh.DataModelApi;
import com.mivalia.movebyteptron.DeviceController;
import com.mivalia.movebyteptron.R;

public class B3000Fragment extends Fragment {
    public static final String TAG = "B3000Fragment";
    private DeviceController mController;
    private Button mButSave = null;
    private Button mButBack = null;
    private Button mButSpeedFast = null;
    private Button mButSpeedNormal = null;
    private Button mButSpeedSilent = null;
    /**
     * After any touch handler runs, at most one of these three flags is true, because a handler
     * sets its own flag only when all three are false.
     */
    private boolean mButSpeedFastActive = false;
    private boolean mButSpeedNormalActive = false;
    private boolean mButSpeedSilentActive = false;
    private View mRootView;
    private FragmentManager mFragmentManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if (mRootView == null) {

            mRootView = inflater.inflate(R.layout.b3000_fragment, container,
                    false);

            mButBack = (Button) mRootView.findViewById(R.id.b3000ButBack);
            mButBack.setOnClickListener(new Button.OnClickListener() {
                public void onClick(View v) {
                    // Creates a new B4000Fragment and records the replace on the back stack
                    // instead of popping it, so the system back key on that screen returns here.
                    Fragment fragment = new B4000Fragment();
                    if (fragment != null) {
                        FragmentTransaction ft = mFragmentManager.beginTransaction();
                        ft.replace(R.id.listcontainer, fragment);
                        ft.addToBackStack(null);
                        ft.commitAllowingStateLoss();
                    }
                }
            });

            mButSave = (Button) mRootView.findViewById(R.id.b3000ButSave);
            mButSave.setOnClickListener(new Button.OnClickListener() {
                public void onClick(View v) {
                    // Same transaction as the back button; the speed messages already went out at
                    // touch and click time, so nothing is left to store here.
                    Fragment fragment = new B4000Fragment();
                    if (fragment != null) {
                        FragmentTransaction ft = mFragmentManager.beginTransaction();
                        ft.replace(R.id.listcontainer, fragment);
                        ft.addToBackStack(null);
                        ft.commitAllowingStateLoss();
                    }
                }
            });

            // Touch starts a speed command only when no speed button is active; the click ends it.
            // Lifting or cancelling the touch clears the button, also when no click follows.
            mButSpeedFast = (Button) mRootView.findViewById(R.id.b3000ButSpeedFast);
            mButSpeedFast.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    // The check runs on every touch event, not only ACTION_DOWN. For a tap, DOWN
                    // finds all flags false, sets this one and sends the empty payload. Any MOVE
                    // events then skip the send, UP clears the flag, and the click that follows
                    // clears it again and sends 0x21.
                    if (mButSpeedFastActive == false && mButSpeedNormalActive == false && mButSpeedSilentActive == false) {
                        mButSpeedFastActive = true;
                        DataModelApi.sendData(0x8001, new byte[] {}, false);
                    }
                    // Clearing on CANCEL as well covers a gesture taken over by a parent view,
                    // where no click follows and only the empty payload was sent.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                        mButSpeedFastActive = false;
                    }
                    // Returning false leaves the Button's own touch handling in place, and that
                    // handling is what calls the click listener after UP.
                    return false;
                }
            });
            mButSpeedFast.setOnClickListener(new Button.OnClickListener() {
                public void onClick(View v) {
                    // The touch listener has already cleared the flag on UP; setting it false
                    // again keeps the rule that a finished click leaves no button active.
                    mButSpeedFastActive = false;
                    DataModelApi.sendData(0x8001, new byte[] {0x21}, false);
                }
            });

            mButSpeedNormal = (Button) mRootView.findViewById(R.id.b3000ButSpeedNormal);
            mButSpeedNormal.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    // Same pattern as the fast button with its own flag; the three buttons write
                    // identical bytes to 0x8001 and differ only in which flag marks the touch.
                    if (mButSpeedNormalActive == false && mButSpeedFastActive == false && mButSpeedSilentActive == false) {
                        mButSpeedNormalActive = true;
                        DataModelApi.sendData(0x8001, new byte[] {}, false);
                    }
                    if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                        mButSpeedNormalActive = false;
                    }
                    return false;
                }
            });
            mButSpeedNormal.setOnClickListener(new Button.OnClickListener() {
                public void onClick(View v) {
                    mButSpeedNormalActive = false;
                    DataModelApi.sendData(0x8001, new byte[] {0x21}, false);
                }
            });

            mButSpeedSilent = (Button) mRootView.findViewById(R.id.b3000ButSpeedSilent);
            mButSpeedSilent.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    if (mButSpeedNormalActive == false && mButSpeedFastActive == false && mButSpeedSilentActive == false) {
                        mButSpeedSilentActive = true;
                        DataModelApi.sendData(0x8001, new byte[] {}, false);
                    }
                    if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                        mButSpeedSilentActive = false;
                    }
                    return false;
                }
            });
            mButSpeedSilent.setOnClickListener(new Button.OnClickListener() {
                public void onClick(View v) {
                    mButSpeedSilentActive = false;
                    DataModelApi.sendData(0x8001, new byte[] {0x21}, false);
                }
            });
        }
        return mRootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // onAttach runs before onCreateView, so the fragment manager is set before any button
            // can navigate; a host that does not implement DeviceController fails here with the
            // rethrown exception.
            mController = (DeviceController) activity;
            mFragmentManager = activity.getFragmentManager();
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement DeviceController callback interface.");
        }
    }

    /**
     * The remaining lifecycle overrides only call the superclass.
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
