package com.mivalia.movebyteptron.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.mivalia.movebyteptron.DeviceController;
import com.mivalia.movebyteptron.R;

/**
 * This fragment displays the Associated Device Unit <Button>, settings <Button> and all units in the network sorted by quicklist, favorites
 * and automations
 * <p/>
 * Activities containing this fragment must implement the {@link DeviceController} interface.
 */
public class E1000Fragment extends Fragment {

    /* Used for filtering debug output to the LogCat console */
    public static final String TAG = "E1000Fragment";

    /** The fragment's rootview. */
    private View mRootView;
    /** Is set to be the sliding layout */
    private SlidingUpPanelLayout mLayout;

    /** Add unit button in the fragment's menu. */
    private LinearLayout mCurtainMenuAddUnitBut = null;
    /* Button in associated device unit menu */
    private LinearLayout mCurtainMenuAddFavBut = null;
    /* Button in associated device unit menu */
    private LinearLayout mCurtainMenuAddAutoBut = null;
    /* Button in associated device unit menu */
    private LinearLayout mCurtainMenuAddSettingsBut = null;
    /* Button for quicklist in fragment */
    private LinearLayout mQuicklistBut = null;
    /* Button for favorites in fragment */
    private LinearLayout mFavoritesBut = null;
    /* Button for automations in fragment */
    private LinearLayout mAutomationsBut = null;

    /** Fragment to navigate to. */
    private Fragment mNextFragment;
    /** Reference to the {@link DeviceController} implemented by the Activity this fragment is attached to. */
    private DeviceController mController;
    /** Fragment manager, which handles all fragments. */
    private FragmentManager mFragmentManager;
    /* Timer for timed actions */
    private CountDownTimer mCountDownTimer;


    /**
     * The framework recreates fragments through this no-argument constructor, so it must stay
     * public and take no parameters.
     */
    public E1000Fragment() {
        // Required empty public constructor
    }

    /**
     * Builds the view once and returns the cached instance afterwards. Because of this, the
     * default tab below is only loaded on the first call.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        /* Only populates view if it has not been done yet */
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.e1000_fragment, container, false);

            /* Set quickmark mark to visible as default */
            // The quicklist mark starts visible to match B1000Fragment, which is loaded into the
            // main container as the default tab.
            mRootView.findViewById(R.id.e1000QuicklistQuickMark).setVisibility(View.VISIBLE);

            /* Calling for main view. */
            mNextFragment = new B1000Fragment();
            // Puts the default tab into a container inside this fragment's own layout, using the
            // activity's fragment manager. The commit is scheduled rather than run immediately. By
            // the time it runs, this root view has been added and the container id can be found.
            if (mNextFragment != null) {
                FragmentTransaction ft = mFragmentManager.beginTransaction();
                ft.replace(R.id.e1000MainContainer, mNextFragment);
                // Kept off the back stack, so Back leaves the screen instead of emptying the tab.
                ft.commitAllowingStateLoss();
            }

            /* Set up sliding layout */
            mLayout = (SlidingUpPanelLayout) mRootView.findViewById(R.id.sliding_layout);
            mLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
                @Override
                /** Called when panel moves */
                public void onPanelSlide(View panel, float slideOffset) {
                }

                @Override
                /** Called when panel state changes */
                public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                }
            });
            /** Set what happens when faded view is clicked. In this case. Close it */
            mLayout.setFadeOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                // Tapping the faded area over the content collapses the panel.
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
            });

            /* Add unit button */
            mCurtainMenuAddUnitBut = (LinearLayout) mRootView.findViewById(R.id.e1000AddUnitBut);
                /* Set action when clicked. */
                mCurtainMenuAddUnitBut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Targets listcontainer rather than e1000MainContainer, so this whole
                        // fragment is swapped out, not just the tab content.
                        mNextFragment = new AssociationFragment();
                        if (mNextFragment != null) {
                            FragmentTransaction ft = mFragmentManager.beginTransaction();
                            ft.replace(R.id.listcontainer, mNextFragment);
                            ft.addToBackStack(null);
                            ft.commitAllowingStateLoss();
                        }
                    }
                });

            /* Add favorites button */
            mCurtainMenuAddFavBut = (LinearLayout) mRootView.findViewById(R.id.e1000AddFavBut);
                /* Set action when clicked. */
                mCurtainMenuAddFavBut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FragmentTransaction ft = mFragmentManager.beginTransaction();
                        ft.replace(R.id.listcontainer, new C3000Fragment());
                        ft.addToBackStack(null);
                        ft.commitAllowingStateLoss();
                    }
                });

            /* Add automations button */
            mCurtainMenuAddAutoBut = (LinearLayout) mRootView.findViewById(R.id.e1000AddAutoBut);
                /* Set action when clicked. */
                mCurtainMenuAddAutoBut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FragmentTransaction ft = mFragmentManager.beginTransaction();
                        ft.replace(R.id.listcontainer, new D4000Fragment());
                        ft.addToBackStack(null);
                        ft.commitAllowingStateLoss();
                    }
                });

            /* Settings button */
            mCurtainMenuAddSettingsBut = (LinearLayout) mRootView.findViewById(R.id.e1000SettingsBut);
                /* Set action when clicked. */
                mCurtainMenuAddSettingsBut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FragmentTransaction ft = mFragmentManager.beginTransaction();
                        ft.replace(R.id.listcontainer, new E1100Fragment());
                        ft.addToBackStack(null);
                        ft.commitAllowingStateLoss();
                    }
                });

            /* Quicklist Button in main buttons */
            mQuicklistBut = (LinearLayout) mRootView.findViewById(R.id.e1000ButQuicklist);
                /* Set action when clicked. */
                mQuicklistBut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        /* Show quickmark and call for associated view with only quickmark */
                        mRootView.findViewById(R.id.e1000QuicklistQuickMark).setVisibility(View.VISIBLE);
                        mRootView.findViewById(R.id.e1000QuicklistFavMark).setVisibility(View.INVISIBLE);
                        mRootView.findViewById(R.id.e1000QuicklistAutoMark).setVisibility(View.INVISIBLE);
                        // Each tab click creates a fresh fragment and a new back-stack entry, even
                        // when the same tab is tapped again. Back then steps through earlier tabs.
                        mNextFragment = new B1000Fragment();
                        if (mNextFragment != null) {
                            FragmentTransaction ft = mFragmentManager.beginTransaction();
                            ft.replace(R.id.e1000MainContainer, mNextFragment);
                            ft.addToBackStack(null);
                            ft.commitAllowingStateLoss();
                        }

                    }
                });

            /* Favorites button */
            mFavoritesBut = (LinearLayout) mRootView.findViewById(R.id.e1000ButFavorites);
                /* Set action when clicked. */
                mFavoritesBut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        /* Show favmark and call for favorites fragment */
                        mRootView.findViewById(R.id.e1000QuicklistQuickMark).setVisibility(View.INVISIBLE);
                        mRootView.findViewById(R.id.e1000QuicklistFavMark).setVisibility(View.VISIBLE);
                        mRootView.findViewById(R.id.e1000QuicklistAutoMark).setVisibility(View.INVISIBLE);
                        mNextFragment = new C1000Fragment();
                        if (mNextFragment != null) {
                            FragmentTransaction ft = mFragmentManager.beginTransaction();
                            ft.replace(R.id.e1000MainContainer, mNextFragment);
                            ft.addToBackStack(null);
                            ft.commitAllowingStateLoss();
                        }

                    }
                });

            /* Automations button */
            mAutomationsBut = (LinearLayout) mRootView.findViewById(R.id.e1000ButAutomations);
                /* Set action when clicked. */
                mAutomationsBut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        /* Show automationmark and call for automations fragment */
                        mRootView.findViewById(R.id.e1000QuicklistQuickMark).setVisibility(View.INVISIBLE);
                        mRootView.findViewById(R.id.e1000QuicklistFavMark).setVisibility(View.INVISIBLE);
                        mRootView.findViewById(R.id.e1000QuicklistAutoMark).setVisibility(View.VISIBLE);
                        mNextFragment = new D1000Fragment();
                        if (mNextFragment != null) {
                            FragmentTransaction ft = mFragmentManager.beginTransaction();
                            ft.replace(R.id.e1000MainContainer, mNextFragment);
                            ft.addToBackStack(null);
                            ft.commitAllowingStateLoss();
                        }

                    }
                });

        }

        return mRootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            /** Save reference to controller and fragment manager */
            mController = (DeviceController) activity;
            // The activity's manager, not a child manager, runs both the listcontainer and the
            // e1000MainContainer transactions.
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
