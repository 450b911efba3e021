/*
 * Shows the stored units in a list, with a button that moves on to adding a unit. The list is a
 * snapshot of the controller's units taken when the view is first built, and DeviceListAdapter
 * draws each row from b1000_list_item. The add button puts B2000Fragment in R.id.listcontainer and
 * keeps this screen on the back stack.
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
import android.widget.ListView;

import com.mivalia.movebyteptron.DeviceController;
import com.mivalia.movebyteptron.DeviceListAdapter;
import com.mivalia.movebyteptron.R;
import com.mivalia.movebyteptron.entities.Device;

import java.util.ArrayList;

/**
 * Quicklist tab: the stored units, each with its slider, and a button to add a unit.
 */
public class B1000Fragment extends Fragment {
    public static final String TAG = "B1000Fragment";

    private DeviceController mController;
    private FragmentManager mFragmentManager;

    private View mRootView;
    private Button mButAddUnit = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once, so the snapshot stays as it was: units added or removed later
        // show only on a new instance of this screen.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.b1000_fragment, container, false);

            // A copy, so that a list kept on the back stack does not change under its adapter
            ListView list = (ListView) mRootView.findViewById(R.id.b1000ListView);
            list.setAdapter(new DeviceListAdapter(getActivity(), R.layout.b1000_list_item,
                    new ArrayList<Device>(mController.getDevices())));

            mButAddUnit = (Button) mRootView.findViewById(R.id.b1000ButAddUnit);
            mButAddUnit.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    FragmentTransaction ft = mFragmentManager.beginTransaction();
                    ft.replace(R.id.listcontainer, new B2000Fragment());
                    // Kept on the back stack so that Back returns to this list.
                    ft.addToBackStack(null);
                    // The click still takes effect after state has been saved, though the change
                    // may be lost if the activity is rebuilt.
                    ft.commitAllowingStateLoss();
                }
            });
        }
        return mRootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Set before onCreateView, which reads the controller's units.
            mController = (DeviceController) activity;
            mFragmentManager = activity.getFragmentManager();
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement DeviceController callback interface.");
        }
    }
}
