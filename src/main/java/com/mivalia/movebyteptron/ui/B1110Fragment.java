/*
 * Speed screen for one device: a seek bar starts at the device's stored speed, and Save writes the
 * new value both to the Device object and to the device with DataModelApi.sendData, then opens a
 * fresh B1100 for the same device. Cancel opens B1100 without changes. setDevice must be called
 * before the view is built. The device id is kept in saved state so that onCreate can fetch the
 * device again.
 */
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
import android.widget.RadioButton;
import android.widget.SeekBar;

import com.csr.mesh.DataModelApi;
import com.mivalia.movebyteptron.DeviceController;
import com.mivalia.movebyteptron.R;
import com.mivalia.movebyteptron.entities.Device;

public class B1110Fragment extends Fragment {
    public static final String TAG = "B1110Fragment";

    private DeviceController mController;
    private FragmentManager mFragmentManager;

    private View mRootView; // This view object holds all the UI elements

    /**
     * Read without null checks in onCreateView, in the Save handler and in onSaveInstanceState, so
     * it must be set before any of them.
     */
    private Device mDevice = null;

    private Button mButCancel = null;
    private Button mButSave = null;

    private RadioButton mRadioButFast;
    private RadioButton mRadioButNormal;
    private RadioButton mRadioButSilent;


    private SeekBar mSeekBarSpeed = null;

    public B1110Fragment() {
    }

    public void setDevice(Device device){
        mDevice = device;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        if (mRootView == null){
            // Inflate the layout for this fragment
            mRootView = inflater.inflate(R.layout.b1110_fragment, container, false);

            mButCancel = (Button) mRootView.findViewById(R.id.b1110ButCancel);
            mButCancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    B1100Fragment b1100Fragment = new B1100Fragment();
                    // Cancel does not pop the back stack; it pushes a new B1100 with the unchanged
                    // device.
                    b1100Fragment.setDevice(mDevice);
                    if (b1100Fragment != null){
                        FragmentTransaction ft = mFragmentManager.beginTransaction();
                        ft.replace(R.id.listcontainer, b1100Fragment);
                        ft.addToBackStack(null);

                        // Commit the transaction
                        ft.commitAllowingStateLoss();
                    }
                }
            });

            mButSave = (Button) mRootView.findViewById(R.id.b1110ButSave);
            mButSave.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // Stored on the shared Device object first, so the new B1100 and any later
                    // visit here start from the saved value.
                    mDevice.setSpeed(mSeekBarSpeed.getProgress());

                    // Two-byte payload: 29, then the progress cast to a byte. Values above 127
                    // wrap to negative Java bytes with the same bits; for example, progress 200 is
                    // sent as (byte) -56, which is 0xC8.
                    DataModelApi.sendData(mDevice.getDeviceId(), new byte[] {29, (byte)mSeekBarSpeed.getProgress()}, false);

                    B1100Fragment b1100Fragment = new B1100Fragment();
                    if (b1100Fragment != null){
                        b1100Fragment.setDevice(mDevice);
                        FragmentTransaction ft = mFragmentManager.beginTransaction();
                        ft.replace(R.id.listcontainer, b1100Fragment);
                        ft.addToBackStack(null);
                        // Commit the transaction
                        ft.commitAllowingStateLoss();
                    }
                }
            });

            mSeekBarSpeed = (SeekBar) mRootView.findViewById(R.id.seekBar5);
            // The initial position comes from the device, which is why mDevice must be set before
            // this view is created.
            mSeekBarSpeed.setProgress(mDevice.getSpeed());
            // All three callbacks are empty; the value is read only when Save is pressed.
            mSeekBarSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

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
            // mController is usable here because onAttach runs before onCreate.
            mDevice = mController.getDevice(savedInstanceState.getInt("deviceId"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under "deviceId", the key read back in onCreate.
        outState.putInt("deviceId", mDevice.getDeviceId());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // This makes sure that the container activity has implemented
        // the DeviceController callback interface. If not, it throws an exception
        try {
            mController = (DeviceController) activity;
            mFragmentManager = activity.getFragmentManager();
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement DeviceController callback interface.");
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
