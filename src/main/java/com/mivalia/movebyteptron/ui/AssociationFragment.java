/*
 * Shows the units found by discovery and associates the one the user taps. Discovery runs from
 * onStart to onStop through the controller, which feeds newUuid. A tap passes the chosen UUID to
 * associateDevice with this fragment as listener, and the status line follows associationStarted,
 * associationProgress and deviceAssociated. On success it opens B2x10Fragment for the id the
 * controller has just selected.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mivalia.movebyteptron.DeviceController;
import com.mivalia.movebyteptron.R;
import com.mivalia.movebyteptron.listeners.AssociationListener;
import com.mivalia.movebyteptron.listeners.AssociationStartedListener;

import java.util.UUID;

/**
 * Lists the units in range while it shows; tapping one associates it, and on success the new unit
 * is set up in B2x10Fragment.
 */
public class AssociationFragment extends Fragment implements AssociationListener, AssociationStartedListener {
    public static final String TAG = "AssociationFragment";

    private DeviceController mController;
    private FragmentManager mFragmentManager;

    private View mRootView;
    private TextView mStatus = null;
    private ArrayAdapter<UUID> mUuids = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once and kept, so coming back from the back stack shows the same list
        // and status, not an empty screen.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.association_fragment, container, false);

            mStatus = (TextView) mRootView.findViewById(R.id.associationStatus);

            // Holds the UUIDs found, in the order they were first reported.
            mUuids = new ArrayAdapter<UUID>(getActivity(), android.R.layout.simple_list_item_1);
            ListView list = (ListView) mRootView.findViewById(R.id.associationListView);
            list.setAdapter(mUuids);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The UUID at the tapped position is the one the row shows.
                    mController.associateDevice(mUuids.getItem(position), AssociationFragment.this);
                }
            });
        }
        return mRootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Both fields are set here, before onCreateView and onStart use them.
            mController = (DeviceController) activity;
            mFragmentManager = activity.getFragmentManager();
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement DeviceController callback interface.");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers this fragment as listener; the controller also resets its count of units
        // found.
        mController.discoverDevices(true, this);
    }

    @Override
    public void onStop() {
        // Switching discovery off also drops this fragment as listener, so no report reaches it
        // while it is stopped.
        mController.discoverDevices(false, this);
        super.onStop();
    }

    @Override
    public void newUuid(UUID uuid, int step, int total, int timeout) {
        // getPosition returns -1 for an unknown UUID, so a unit reported twice is listed only
        // once.
        if (mUuids.getPosition(uuid) < 0) {
            mUuids.add(uuid);
        }
    }

    @Override
    public void newAppearance(int appearance, byte[] sigHash, String oemUrl) {
    }

    @Override
    public void associationStarted() {
        // Shows the associating text with progress 0 until the first progress report.
        mStatus.setText(getString(R.string.associating, 0));
    }

    @Override
    public void associationProgress(int seq, String status) {
        mStatus.setText(status);
    }

    @Override
    public void deviceAssociated(boolean success, String message) {
        mStatus.setText(message);
        // On failure only the message is shown, and the list stays for another try.
        if (success) {
            // The new unit is the controller's selected device
            B2x10Fragment fragment = new B2x10Fragment();
            // The controller selects the new unit before it calls back, so this is the new unit's
            // id.
            fragment.setDeviceId(mController.getSelectedDeviceId());
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            ft.replace(R.id.listcontainer, fragment);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        }
    }
}
