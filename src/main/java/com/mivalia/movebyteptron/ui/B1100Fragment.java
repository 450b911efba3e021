/*
 * Edit screen for one device, identified by mDeviceId and optionally backed by mDevice. It renames
 * the device through the controller, opens the B1120, B1130, B1140 and B1110 sub-screens with the
 * same device, and removes the device after confirmation. Removal is a round trip: confirmRemove
 * selects the id on the controller and passes this fragment as the RemovedListener.
 * onDeviceRemoved later either returns to the list or, when the remote flag is false, offers a
 * local-only removal. Without setDevice or setDeviceId before the screen is shown, mDeviceId stays
 * 0; the id is kept in saved state and the device is fetched again from the controller on
 * recreation.
 */
package com.mivalia.movebyteptron.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mivalia.movebyteptron.DeviceController;
import com.mivalia.movebyteptron.R;
import com.mivalia.movebyteptron.entities.Device;
import com.mivalia.movebyteptron.listeners.RemovedListener;

/**
 * Implements RemovedListener so it can hand itself to the controller's remove calls and get the
 * outcome in onDeviceRemoved.
 */
public class B1100Fragment extends Fragment implements RemovedListener {
    public static final String TAG = "B1100Fragment";

    private DeviceController mController;
    private FragmentManager mFragmentManager;

    private View mRootView; // This view object holds all the UI elements

    private Fragment mNextFragment;
    /**
     * Set to this in onCreate; the dialog's anonymous click listeners use it because inside them
     * this refers to the listener object, not the fragment.
     */
    private Fragment mMainFragment;
    private Fragment mBackFragment;
    /**
     * The B1000 list put into e1000MainContainer after E1000 is shown; written by the Back, Done
     * and remote-removal paths.
     */
    private Fragment mBackListFragment;

    private Activity mActivity = null;
    /**
     * Null when only setDeviceId was used; then the name field starts empty and the sub-screens
     * receive null.
     */
    private Device mDevice = null;

    private Button mButBack = null;
    private Button mButDone = null;
    private EditText mSetUnitName = null;
    /**
     * Id used for renaming, for selecting the device to remove and for saving state; it stays
     * valid even when mDevice is null.
     */
    private int mDeviceId;

    private LinearLayout mButReCalOpen = null;
    private LinearLayout mButReCalClose = null;
    private LinearLayout mButSetFunc = null;
    private LinearLayout mButDelete = null;

    /**
     * Rebuilt in every onCreateView call; onCreateView must have run before showProgress or
     * hideProgress is used.
     */
    private ProgressDialog mProgress;

    public B1100Fragment() {
    }

    /**
     * Sets only the id and leaves mDevice as it is, so the name is not prefilled unless a device
     * is also set.
     */
    public void setDeviceId(int deviceId) {
        mDeviceId = deviceId;
    }

    /**
     * Reads the id right away, so device must not be null; this keeps mDeviceId and mDevice in
     * step.
     */
    public void setDevice(Device device){
        mDevice = device;
        mDeviceId = mDevice.getDeviceId();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        if (mDevice != null){

        }

        // DIALOG
        mProgress = new ProgressDialog(getActivity());

        // Inflate and wire the listeners once; later calls return the same view with the same
        // listeners.
        if (mRootView == null){
            // Inflate the layout for this fragment
            mRootView = inflater.inflate(R.layout.b1100_fragment, container, false);

            mButBack = (Button) mRootView.findViewById(R.id.b1100ButBack);
            mButBack.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Back builds two separate back-stacked transactions, committed in this order:
                    // E1000 goes into listcontainer first, then B1000 into e1000MainContainer.
                    // Because each is its own back-stack entry, one back press undoes only the
                    // second.
                    mBackFragment = new E1000Fragment();
                    if (mBackFragment != null){
                        FragmentTransaction ft = mFragmentManager.beginTransaction();
                        ft.replace(R.id.listcontainer, mBackFragment);
                        ft.addToBackStack(null);
                        // Commit the transaction
                        ft.commitAllowingStateLoss();
                    }

                    mBackListFragment = new B1000Fragment();
                    if (mBackListFragment != null){
                        FragmentTransaction bl = mFragmentManager.beginTransaction();
                        bl.replace(R.id.e1000MainContainer, mBackListFragment);
                        bl.addToBackStack(null);
                        // Commit the transaction
                        bl.commitAllowingStateLoss();
                    }
                }
            });

            mButDone = (Button) mRootView.findViewById(R.id.b1100ButDone);
            mButDone.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The name is sent before leaving and goes as typed, including an empty
                    // string; no check is made here.
                    mController.setDeviceName(mDeviceId, mSetUnitName.getText().toString());

                    // After renaming, this is the same two-step return as Back: E1000 into
                    // listcontainer, then B1000 into e1000MainContainer.
                    mNextFragment = new E1000Fragment();
                    if (mNextFragment != null){
                        FragmentTransaction ft = mFragmentManager.beginTransaction();
                        ft.replace(R.id.listcontainer, mNextFragment);
                        ft.addToBackStack(null);
                        // Commit the transaction
                        ft.commitAllowingStateLoss();
                    }

                    mBackListFragment = new B1000Fragment();
                    if (mBackListFragment != null){
                        FragmentTransaction bl = mFragmentManager.beginTransaction();
                        bl.replace(R.id.e1000MainContainer, mBackListFragment);
                        bl.addToBackStack(null);
                        // Commit the transaction
                        bl.commitAllowingStateLoss();
                    }
                }
            });

            mSetUnitName = (EditText) mRootView.findViewById(R.id.b1100SetUnitName);
            mSetUnitName.setInputType(InputType.TYPE_CLASS_TEXT);
            // The LengthFilter is set before setText below, and TextView filters also apply to
            // setText. A 25-character stored name therefore shows only its first 20 characters,
            // and pressing Done would send those 20.
            mSetUnitName.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20)});
            if (mDevice != null){
                mSetUnitName.setText(mDevice.getName());
            }

            mButReCalOpen = (LinearLayout) mRootView.findViewById(R.id.b1100ButCalOpen);
            mButReCalOpen.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // Every sub-screen is opened on listcontainer with a back-stack entry and gets
                    // the same mDevice reference.
                    B1120Fragment b1120Fragment = new B1120Fragment();
                    if (b1120Fragment != null){
                        b1120Fragment.setDevice(mDevice);
                        FragmentTransaction ft = mFragmentManager.beginTransaction();
                        ft.replace(R.id.listcontainer, b1120Fragment);
                        ft.addToBackStack(null);
                        // Commit the transaction
                        ft.commitAllowingStateLoss();
                    }
                }
            });

            mButReCalClose = (LinearLayout) mRootView.findViewById(R.id.b1100ButCalClose);
            mButReCalClose.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    B1130Fragment b1130Fragment = new B1130Fragment();
                    if (b1130Fragment != null){
                        b1130Fragment.setDevice(mDevice);
                        FragmentTransaction ft = mFragmentManager.beginTransaction();
                        ft.replace(R.id.listcontainer, b1130Fragment);
                        ft.addToBackStack(null);
                        // Commit the transaction
                        ft.commitAllowingStateLoss();
                    }
                }
            });

            mButSetFunc = (LinearLayout) mRootView.findViewById(R.id.b1100ButSetFunc);
            mButSetFunc.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    B1140Fragment b1140Fragment = new B1140Fragment();
                    if (b1140Fragment != null){
                        b1140Fragment.setDevice(mDevice);
                        FragmentTransaction ft = mFragmentManager.beginTransaction();
                        ft.replace(R.id.listcontainer, b1140Fragment);
                        ft.addToBackStack(null);
                        // Commit the transaction
                        ft.commitAllowingStateLoss();
                    }
                }
            });

            // Same pattern as the three rows above, but this view is not kept in a field.
            mRootView.findViewById(R.id.b1100ButSetSpeed).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    B1110Fragment b1110Fragment = new B1110Fragment();
                    b1110Fragment.setDevice(mDevice);
                    FragmentTransaction ft = mFragmentManager.beginTransaction();
                    ft.replace(R.id.listcontainer, b1110Fragment);
                    ft.addToBackStack(null);
                    ft.commitAllowingStateLoss();
                }
            });

            mButDelete = (LinearLayout) mRootView.findViewById(R.id.b1100ButDeleteUnit);
            mButDelete.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Asks for confirmation with the current mDeviceId; nothing is sent until Yes
                    // is pressed.
                    confirmRemove(mDeviceId);
                }
            });

        }

        return mRootView;
    }

    /**
     * Spinner that the user cannot cancel; it stays until onDeviceRemoved calls hideProgress.
     */
    private void showProgress(String message) {
        mProgress.setMessage(message);
        mProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgress.setIndeterminate(true);
        mProgress.setCancelable(false);
        mProgress.show();
    }

    /**
     * Also called when no spinner was shown, because onDeviceRemoved always calls it, including
     * for ids below 32768.
     */
    private void hideProgress() {
        mProgress.dismiss();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under "deviceId", the same key onCreate reads back.
        outState.putInt("deviceId", mDeviceId);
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

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        mMainFragment = this;
        // A screen that the framework builds again gets back the unit its setter was given
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getInt("deviceId");
            // onAttach has already run, so mController is set; the device object itself is not in
            // the bundle and is fetched again by id.
            mDevice = mController.getDevice(mDeviceId);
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

    //REMOVE UNIT
    @Override
    public void onDeviceRemoved(int deviceId, boolean remote) {
        // Dismissed first on both branches, so the spinner from confirmRemove never outlives the
        // reply.
        hideProgress();

        // go to the list view
        if(remote){

            // A remote confirmation returns to the list with the same two transactions as Back.
            mNextFragment = new E1000Fragment();
            if (mNextFragment != null){
                FragmentTransaction ft = mFragmentManager.beginTransaction();
                ft.replace(R.id.listcontainer, mNextFragment);
                ft.addToBackStack(null);
                // Commit the transaction
                ft.commitAllowingStateLoss();
            }

            mBackListFragment = new B1000Fragment();
            if (mBackListFragment != null){
                FragmentTransaction bl = mFragmentManager.beginTransaction();
                bl.replace(R.id.e1000MainContainer, mBackListFragment);
                bl.addToBackStack(null);
                // Commit the transaction
                bl.commitAllowingStateLoss();
            }

        }else{
            // ask to remove locally (without getting response from remote device)
            confirmRemoveLocal(deviceId);
        }

    }

    /**
     * Non-cancelable Yes/No dialog; Yes starts the remote removal, No only closes the dialog.
     */
    private void confirmRemove(final int deviceId){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getActivity().getString(R.string.confirm_remove))
                .setCancelable(false)
                .setPositiveButton(getActivity().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            // removeDevice takes no id, so the id must be selected on the
                            // controller first; swapping these two calls would act on whatever id
                            // was selected before.
                            mController.setSelectedDeviceId(deviceId);
                            mController.removeDevice((RemovedListener) mMainFragment);
                        } catch (ClassCastException e) {
                            throw new ClassCastException(mController.toString() + " E1, Remove failed.");
                        }
                        // Only wait for a response when the id is in the device range
                        if(deviceId >= 32768){
                            // With the id check above, id 32770 gets the spinner until
                            // onDeviceRemoved, while id 5 gets none and the screen stays usable.
                            showProgress(getActivity().getString(R.string.removing));
                        }
                    }
                })
                .setNegativeButton(getActivity().getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Reached from onDeviceRemoved when remote is false; Yes removes the device only through
     * removeDeviceLocally, and no spinner is shown.
     */
    private void confirmRemoveLocal(final int deviceId){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getActivity().getString(R.string.confirm_remove_local))
                .setCancelable(false)
                .setPositiveButton(getActivity().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            // Same select-then-remove order as in confirmRemove.
                            mController.setSelectedDeviceId(deviceId);
                            mController.removeDeviceLocally((RemovedListener) mMainFragment);
                        } catch (ClassCastException e) {
                            throw new ClassCastException(mController.toString() + " E2, Local remove failed.");
                        }
                    }
                })
                .setNegativeButton(getActivity().getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

}
