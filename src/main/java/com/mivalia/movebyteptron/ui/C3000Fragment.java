/*
 * First step of a new favourite. Next opens C3100Fragment. Back rebuilds the main screen and then
 * puts the favourites tab into its inner container. The two transactions on Back must run in
 * order: the second needs the container that E1000Fragment's view provides.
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

import com.mivalia.movebyteptron.DeviceController;
import com.mivalia.movebyteptron.R;

/**
 * First step of a new favourite: Back returns to the favourites tab, Next opens C3100Fragment.
 */
public class C3000Fragment extends Fragment {
    public static final String TAG = "C3000Fragment";

    private DeviceController mController;
    private FragmentManager mFragmentManager;

    private View mRootView;
    private Button mButBack = null;
    private Button mButNext = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view and its listeners are built once and reused when the fragment returns from the
        // back stack.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.c3000_fragment, container, false);

            mButBack = (Button) mRootView.findViewById(R.id.c3000ButBack);
            // The main screen, with the default tab it queues, first; then this tab
            mButBack.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    FragmentTransaction ft = mFragmentManager.beginTransaction();
                    ft.replace(R.id.listcontainer, new E1000Fragment());
                    ft.addToBackStack(null);
                    ft.commitAllowingStateLoss();
                    // Runs the pending switch now, so E1000Fragment has built its view and
                    // e1000MainContainer exists before the tab transaction looks for it. Without
                    // this, the tab could be aimed at a container that is not there yet.
                    mFragmentManager.executePendingTransactions();
                    FragmentTransaction tab = mFragmentManager.beginTransaction();
                    tab.replace(R.id.e1000MainContainer, new C1000Fragment());
                    // Both transactions go on the back stack, so one Back removes the favourites
                    // tab and a second leaves the main screen.
                    tab.addToBackStack(null);
                    tab.commitAllowingStateLoss();
                }
            });

            mButNext = (Button) mRootView.findViewById(R.id.c3000ButNext);
            mButNext.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    FragmentTransaction ft = mFragmentManager.beginTransaction();
                    // Next keeps this step on the back stack, so Back from C3100Fragment returns
                    // here.
                    ft.replace(R.id.listcontainer, new C3100Fragment());
                    ft.addToBackStack(null);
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
            mController = (DeviceController) activity;
            // Set on attach, before the click listeners can run.
            mFragmentManager = activity.getFragmentManager();
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement DeviceController callback interface.");
        }
    }
}
