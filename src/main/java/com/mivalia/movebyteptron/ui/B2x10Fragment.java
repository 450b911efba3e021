/*
 * Lets the user name a unit and pick one of three function tiles, then stores both through
 * DeviceController and opens the next setup screen for that function. Each tile click sets
 * mFunction to 1, 2 or 3, enables the next button and marks only that tile selected. The next
 * button writes the text field's name and mFunction for mDeviceId, then replaces the list
 * container with B2120Fragment, B2220Fragment or B2320Fragment for the values 1, 2 and 3. The view
 * is built once and cached.
 */
package com.mivalia.movebyteptron.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.mivalia.movebyteptron.DeviceController;
import com.mivalia.movebyteptron.R;
import com.mivalia.movebyteptron.entities.Device;

public class B2x10Fragment extends Fragment {
    public static final String TAG = "B2x10Fragment";
    private DeviceController mController;
    private Device mDevice = null;
    private int mDeviceId = 0;
    private Button mButNext = null;
    private FrameLayout mButAddHorizontal = null;
    private FrameLayout mButAddVertical = null;
    private FrameLayout mButAddTilt = null;
    private EditText mSetUnitName;
    private View mRootView;
    private FragmentManager mFragmentManager;
    /**
     * Function code picked by the tiles: 0 until a tile is clicked, then 1, 2 or 3; it is public,
     * so outside code can also set it before next is pressed.
     */
    public int mFunction = 0;

    public void setDeviceId(int deviceId) {
        mDeviceId = deviceId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if (mRootView == null) {

            mRootView = inflater.inflate(R.layout.b2x10_fragment, container,
                    false);

            mButNext = (Button) mRootView.findViewById(R.id.b2x10ButNext);
            mButNext.setOnClickListener(new Button.OnClickListener() {
                public void onClick(View v) {
                    // Name and function are written before any navigation and whatever mFunction
                    // holds; with mFunction still 0 both are stored, none of the three branches
                    // below runs, and the screen stays as it is.
                    mController.setDeviceName(mDeviceId, mSetUnitName.getText().toString());
                    mController.setDeviceFunction(mDeviceId, mFunction);
                    // Each value matches at most one branch, so one click commits at most one
                    // transaction.
                    if (mFunction == 1) {
                        B2120Fragment b2120Fragment = new B2120Fragment();
                        if (b2120Fragment != null) {
                            b2120Fragment.setDeviceId(mDeviceId);
                            FragmentTransaction ft = mFragmentManager.beginTransaction();
                            ft.replace(R.id.listcontainer, b2120Fragment);
                            ft.addToBackStack(null);
                            ft.commitAllowingStateLoss();
                        }
                    }
                    if (mFunction == 2) {
                        B2220Fragment b2220Fragment = new B2220Fragment();
                        if (b2220Fragment != null) {
                            b2220Fragment.setDeviceId(mDeviceId);
                            FragmentTransaction ft = mFragmentManager.beginTransaction();
                            ft.replace(R.id.listcontainer, b2220Fragment);
                            ft.addToBackStack(null);
                            ft.commitAllowingStateLoss();
                        }
                    }
                    if (mFunction == 3) {
                        B2320Fragment b2320Fragment = new B2320Fragment();
                        if (b2320Fragment != null) {
                            b2320Fragment.setDeviceId(mDeviceId);
                            FragmentTransaction ft = mFragmentManager.beginTransaction();
                            ft.replace(R.id.listcontainer, b2320Fragment);
                            ft.addToBackStack(null);
                            ft.commitAllowingStateLoss();
                        }
                    }
                }
            });

            // The next listener above reads this field only at click time, and by then this line
            // has run.
            mSetUnitName = (EditText) mRootView.findViewById(R.id.b2x10SetUnitName);
            mSetUnitName.setInputType(InputType.TYPE_CLASS_TEXT);
            // The 20-character filter is set before setText, so a stored name longer than 20
            // characters is shown cut to its first 20, and that shortened text is what next saves.
            mSetUnitName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            // Needs mController, which onAttach sets before onCreateView runs; if the controller
            // returns null for this id, the field keeps whatever text the layout gives it.
            mDevice = mController.getDevice(mDeviceId);
            if (mDevice != null) {
                mSetUnitName.setText(mDevice.getName());
            }

            mButAddHorizontal = (FrameLayout) mRootView.findViewById(R.id.b2x10ButAddHorizontal);
            mButAddHorizontal.setOnClickListener(new FrameLayout.OnClickListener() {
                public void onClick(View v) {
                    mFunction = 1;
                    mButNext.setEnabled(true);
                    // The three tile listeners keep exactly one tile selected; each refers to the
                    // other two tiles, which are assigned further down in this method before any
                    // click can arrive.
                    mButAddHorizontal.setSelected(true);
                    mButAddVertical.setSelected(false);
                    mButAddTilt.setSelected(false);
                }
            });
            mButAddVertical = (FrameLayout) mRootView.findViewById(R.id.b2x10ButAddVertical);
            mButAddVertical.setOnClickListener(new FrameLayout.OnClickListener() {
                public void onClick(View v) {
                    mFunction = 2;
                    mButNext.setEnabled(true);
                    mButAddHorizontal.setSelected(false);
                    mButAddVertical.setSelected(true);
                    mButAddTilt.setSelected(false);
                }
            });
            mButAddTilt = (FrameLayout) mRootView.findViewById(R.id.b2x10ButAddTilt);
            mButAddTilt.setOnClickListener(new FrameLayout.OnClickListener() {
                public void onClick(View v) {
                    mFunction = 3;
                    mButNext.setEnabled(true);
                    mButAddHorizontal.setSelected(false);
                    mButAddVertical.setSelected(false);
                    mButAddTilt.setSelected(true);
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
            mDeviceId = savedInstanceState.getInt("deviceId");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the unit id is saved, under the key onCreate reads; mFunction is not in this
        // bundle, so a re-created screen starts with it at 0.
        outState.putInt("deviceId", mDeviceId);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Runs before onCreateView, so getDevice there already has a controller; a host that
            // does not implement DeviceController ends in the rethrown ClassCastException that
            // names the activity.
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
