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
 * This fragment lets the user pick the activation and deactivation times of an automation.
 * <p/>
 * Activities containing this fragment must implement the {@link DeviceController} interface.
 */
public class Dxx50Fragment extends Fragment {

    /* Used for filtering debug output to the LogCat console */
    public static final String TAG = "Dxx50Fragment";

    /**
     * The fragment's rootview.
     */
    private View mRootView;
    /**
     * Fragments to navigate back and forward to.
     */
    private Fragment mBackFragment, mNextFragment;
    /**
     * Back <Button> in fragment
     */
    private Button mButBack = null;
    /**
     * Next <Button> in fragment
     */
    private Button mButNext = null;
    /**
     * Install <Button> in fragment
     */
    private Button mButSolInst = null;
    private Button mButTempInst = null;
    /**
     * Reference to the {@link DeviceController} implemented by the Activity this fragment is
     * attached to.
     */
    private DeviceController mController;
    /**
     * Fragment manager, which handles all fragments.
     */
    private FragmentManager mFragmentManager;


    /**
     * The framework recreates fragments through this no-argument constructor, so it must stay
     * public and take no parameters.
     */
    public Dxx50Fragment() {
        // Required empty public constructor
    }

    /**
     * Inflates and wires the view only on the first call. Later calls, such as the return from the
     * back stack, hand back the cached view, so each listener is attached once. The click
     * listeners use mFragmentManager, which onAttach sets before this runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        /* Only populates view if it has not been done yet */
        if (mRootView == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            mRootView = inflater.inflate(R.layout.dxx50_fragment, container, false);

            mButBack = (Button) mRootView.findViewById(R.id.dxx50ButBack);
            // Go back when clicked
            mButBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("DS", "dxx50ButBack clicked");
                    // Each click creates a fresh instance and a new back-stack entry. Pressing
                    // Back afterwards undoes the replace and shows this fragment again.
                    mBackFragment = new Dxx40Fragment();
                    if (mBackFragment != null) {
                        FragmentTransaction ft = mFragmentManager.beginTransaction();
                        ft.replace(R.id.listcontainer, mBackFragment);
                        ft.addToBackStack(null);
                        // Commits even if the activity has already saved its state. In that case
                        // the change can be lost on restore instead of throwing.
                        ft.commitAllowingStateLoss();
                    }
                }
            });

            mButSolInst = (Button) mRootView.findViewById(R.id.vidareinstsol);
            // Next Fragment. Solar. Can be changed to temp with mButTempInst
            mButSolInst.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("DS", "vidareinstsol clicked");

                    // Both install buttons write this same field, so it holds whichever screen was
                    // opened last.
                    mNextFragment = new Dx160Fragment();
                    if (mNextFragment != null) {
                        FragmentTransaction ft = mFragmentManager.beginTransaction();
                        ft.replace(R.id.listcontainer, mNextFragment);
                        ft.addToBackStack(null);
                        ft.commitAllowingStateLoss();
                    }
                }
            });

            mButTempInst = (Button) mRootView.findViewById(R.id.vidareinsttemp);
            // Next Fragment. Temperature. Can be changed to solar with mButSolInst
            mButTempInst.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("DS", "vidareinsttemp clicked");

                    mNextFragment = new Dx260Fragment();
                    if (mNextFragment != null) {
                        FragmentTransaction ft = mFragmentManager.beginTransaction();
                        ft.replace(R.id.listcontainer, mNextFragment);
                        ft.addToBackStack(null);
                        ft.commitAllowingStateLoss();
                    }
                }
            });

            // Desc for time picker
            final TextView tva = (TextView) mRootView.findViewById(R.id.dxx50TextViewActivateAutomation);
            // Interact with time picker
            final TimePicker tpa = (TimePicker) mRootView.findViewById(R.id.dxx50TimePickerActivateAutomation);
            // Set color for the header.
            tva.setTextColor(Color.parseColor("#3284a3"));
            // 24 hour clock.
            tpa.setIs24HourView(true);
            // Listener on time change.
            tpa.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
                @Override
                public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                    // The 24-hour value is converted for display. Hours 12 to 23 drop by 12 and
                    // are marked PM, hour 0 shows as 12, and minutes have two digits, so 13:05
                    // shows as "1:05:PM" and 12:30 as "12:30:PM". Reassigning hourOfDay changes only this local copy, not
                    // the picker. The header keeps its layout text until the user first moves the
                    // picker.
                    String AMPM = "AM";
                    if (hourOfDay > 11) {
                        hourOfDay -= 12;
                        AMPM = "PM";
                    }
                    if (hourOfDay == 0) {
                        hourOfDay = 12;
                    }
                    // Show the picked time in the header.
                    tva.setText(hourOfDay + ":" + (minute < 10 ? "0" : "") + minute + ":" + AMPM);
                }
            });

            // Desc for time picker
            final TextView tvda = (TextView) mRootView.findViewById(R.id.dxx50TextViewDeactivateAutomation);
            // Interact with time picker
            final TimePicker tpda = (TimePicker) mRootView.findViewById(R.id.dxx50TimePickerDeactivateAutomation);
            // Set color for the header.
            tvda.setTextColor(Color.parseColor("#3284a3"));
            // 24 hour clock.
            tpda.setIs24HourView(true);
            // Listener on time change.
            tpda.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
                @Override
                public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                    // Same conversion as the activation picker; both must change together to keep
                    // the headers consistent.
                    String AMPM = "AM";
                    if (hourOfDay > 11) {
                        hourOfDay -= 12;
                        AMPM = "PM";
                    }
                    if (hourOfDay == 0) {
                        hourOfDay = 12;
                    }
                    // Show the picked time in the header.
                    tvda.setText(hourOfDay + ":" + (minute < 10 ? "0" : "") + minute + ":" + AMPM);
                }
            });

        }
        return mRootView;
    }

    @Override
    public void onAttach(Activity activity) {
        // The framework calls onAttach before onCreateView, so the fragment manager is set before
        // any listener can use it.
        super.onAttach(activity);
        try {
            // Save reference to controller and fragment manager.
            mController = (DeviceController) activity;
            mFragmentManager = activity.getFragmentManager();
        } catch (ClassCastException e) {
            // Rethrown with the activity's name so the failure points at the host that does not
            // implement DeviceController.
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
