/*
 * Drives a held-to-move control for one mesh unit and links it to the neighbouring setup screens.
 * Each of the two image buttons, while pressed, starts a self-repeating runnable that writes a
 * two-byte message to mDeviceId through DataModelApi. On release or cancel it removes that
 * runnable and writes a one-byte 0x21 message four times. mTurnDirection decides which runnable
 * each button drives, the view is inflated once and cached, and the unit id and direction are
 * saved across re-creation.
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
import android.widget.ImageButton;

import com.csr.mesh.DataModelApi;
import com.mivalia.movebyteptron.DeviceController;
import com.mivalia.movebyteptron.R;
import com.mivalia.movebyteptron.entities.Device;

public class B2330Fragment extends Fragment {
    public static final String TAG = "B2330Fragment";
    private DeviceController mController;
    private Device mDevice = null;
    /**
     * Mesh destination for every DataModelApi write on this screen and the id handed to the
     * previous screen; it is read at send time, so a later setDeviceId call takes effect on the
     * next write.
     */
    private int mDeviceId = 0;
    private Button mButNext = null;
    private Button mButBack = null;
    private ImageButton mButUp = null;
    private ImageButton mButDown = null;
    private boolean mButUpActive = false;
    private boolean mButDownActive = false;
    /**
     * Cached root view; once set, onCreateView returns it unchanged, so the layout is inflated and
     * the listeners are wired only on the first call.
     */
    private View mRootView;
    private FragmentManager mFragmentManager;
    private Handler mHandler;
    private Runnable mAction;
    private boolean mKeepGoCounterclock = true;
    private boolean mKeepGoClock = true;
    /**
     * False by default: the b2330ButCalLeft button then drives the runnable that sends 0x72 0x24
     * and the b2330ButCalRight button drives the one that sends 0x72 0x23; true swaps them.
     */
    private boolean mTurnDirection = false;

    /**
     * The value is read on every touch event rather than captured when the listeners are built, so
     * a call while the screen is shown changes the mapping from the next touch event on.
     */
    public void setDirection(boolean direction) {
        mTurnDirection = direction;
    }

    /**
     * Sets the unit that every write and the back navigation use; the value survives re-creation
     * through the instance-state bundle.
     */
    public void setDeviceId(int id) {
        mDeviceId = id;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // When the fragment returns from the back stack and onCreateView runs again, this block is
        // skipped and the existing listeners keep their state.
        if (mRootView == null) {

            mRootView = inflater.inflate(R.layout.b2330_fragment, container,
                    false);

            mButBack = (Button) mRootView.findViewById(R.id.b2330ButBack);
            mButBack.setOnClickListener(new Button.OnClickListener() {
                public void onClick(View v) {
                    // Goes back by creating a fresh B2320Fragment for the same unit and recording
                    // the replace on the back stack, instead of popping it, so the system back key
                    // on that screen returns here.
                    B2320Fragment fragment = new B2320Fragment();
                    if (fragment != null) {
                        fragment.setDeviceId(mDeviceId);
                        FragmentTransaction ft = mFragmentManager.beginTransaction();
                        ft.replace(R.id.listcontainer, fragment);
                        ft.addToBackStack(null);
                        // commitAllowingStateLoss lets the switch go through even after the
                        // activity has saved its state; in that case the change can be lost if the
                        // activity is later restored.
                        ft.commitAllowingStateLoss();
                    }
                }
            });

            mButNext = (Button) mRootView.findViewById(R.id.b2330ButNext);
            mButNext.setOnClickListener(new Button.OnClickListener() {
                public void onClick(View v) {
                    B4000Fragment fragment = new B4000Fragment();
                    // Clears the controller's selected unit to 0 before moving on; no unit id is
                    // passed to B4000Fragment.
                    mController.setSelectedDeviceId(0);
                    if (fragment != null) {
                        FragmentTransaction ft = mFragmentManager.beginTransaction();
                        ft.replace(R.id.listcontainer, fragment);
                        ft.addToBackStack(null);
                        ft.commitAllowingStateLoss();
                    }
                }
            });

            // Holding the button starts the repeated move command, releasing it sends the stop command
            mButUp = (ImageButton) mRootView.findViewById(R.id.b2330ButCalLeft);
            mButUp.setOnTouchListener(new View.OnTouchListener() {
                                          public boolean onTouch(View v,
                                                                 MotionEvent event) {
                                              // Both branches follow the same pattern and differ
                                              // only in which handler and runnable they use; see
                                              // mTurnDirection for the mapping.
                                              if (mTurnDirection == true) {
                                                  switch (event.getActionMasked()) {
                                                      case MotionEvent.ACTION_DOWN:
                                                          mKeepGoCounterclock = true;
                                                          // The first write comes 200 ms after the press and
                                                          // then one every 300 ms: holding for 1 s gives
                                                          // writes at about 200, 500 and 800 ms, while a tap
                                                          // released before 200 ms sends none of them.
                                                          repeatedHandlerClockwise.postDelayed(newRunnableClockwise, 200);
                                                          break;
                                                      case MotionEvent.ACTION_CANCEL:
                                                      case MotionEvent.ACTION_UP:
                                                          mKeepGoCounterclock = false;
                                                          // removeCallbacks drops every pending post of this
                                                          // runnable on its handler; the runnable only keeps
                                                          // going by re-posting itself, so this ends the
                                                          // repeat.
                                                          repeatedHandlerClockwise.removeCallbacks(newRunnableClockwise);
                                                          // The 0x21 payload goes out four times back to back
                                                          // with no delay between the calls, and only after
                                                          // the repeat has been removed, so no further 0x72
                                                          // write from this button follows it.
                                                          DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
                                                          DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
                                                          DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
                                                          DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
                                                          break;
                                                      default:
                                                          break;
                                                  }
                                              } else {
                                                  switch (event.getActionMasked()) {
                                                      case MotionEvent.ACTION_DOWN:
                                                          mKeepGoClock = true;
                                                          repeatedHandlerCounterclockwise.postDelayed(newRunnableCounterclockwise, 200);
                                                          break;
                                                      case MotionEvent.ACTION_CANCEL:
                                                      case MotionEvent.ACTION_UP:
                                                          mKeepGoClock = false;
                                                          repeatedHandlerCounterclockwise.removeCallbacks(newRunnableCounterclockwise);
                                                          DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
                                                          DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
                                                          DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
                                                          DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
                                                          break;
                                                      default:
                                                          break;
                                                  }
                                              }
                                              // Returning false leaves the event unconsumed, so
                                              // the ImageButton still runs its own press handling.
                                              return false;
                                          }
                                      }

            );

            mButDown = (ImageButton) mRootView.findViewById(R.id.b2330ButCalRight);
            mButDown.setOnTouchListener(new View.OnTouchListener() {
                                            public boolean onTouch(View v,
                                                                   MotionEvent event) {
                                                // Same press, release and cancel handling as the
                                                // other button with the runnables exchanged, so
                                                // pressing both buttons at once runs both repeats
                                                // side by side.
                                                if (mTurnDirection == true) {
                                                    switch (event.getActionMasked()) {
                                                        case MotionEvent.ACTION_DOWN:
                                                            mKeepGoClock = true;
                                                            repeatedHandlerCounterclockwise.postDelayed(newRunnableCounterclockwise, 200);
                                                            break;
                                                        case MotionEvent.ACTION_CANCEL:
                                                        case MotionEvent.ACTION_UP:
                                                            mKeepGoClock = false;
                                                            repeatedHandlerCounterclockwise.removeCallbacks(newRunnableCounterclockwise);
                                                            DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
                                                            DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
                                                            DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
                                                            DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
                                                            break;
                                                        default:
                                                            break;
                                                    }
                                                } else {
                                                    switch (event.getActionMasked()) {
                                                        case MotionEvent.ACTION_DOWN:
                                                            mKeepGoCounterclock = true;
                                                            repeatedHandlerClockwise.postDelayed(newRunnableClockwise, 200);
                                                            break;
                                                        case MotionEvent.ACTION_CANCEL:
                                                        case MotionEvent.ACTION_UP:
                                                            mKeepGoCounterclock = false;
                                                            repeatedHandlerClockwise.removeCallbacks(newRunnableClockwise);
                                                            DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
                                                            DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
                                                            DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
                                                            DataModelApi.sendData(mDeviceId, new byte[] {0x21}, false);
                                                            break;
                                                        default:
                                                            break;
                                                    }
                                                }

                                                return false;
                                            }
                                        }

            );
        }
        return mRootView;
    }

    /**
     * new Handler() with no argument binds to the Looper of the thread that constructs the
     * fragment, so the posted runnables run on that thread; field initialisers run before
     * onCreateView, so both handlers exist before any listener fires.
     */
    Handler repeatedHandlerCounterclockwise = new Handler();

    // Re-posts itself every 300 ms until removed from the handler
    Runnable newRunnableCounterclockwise = new Runnable() {
        @Override
        public void run() {
            // Scheduling the next run before writing means the 300 ms spacing counts from the
            // start of each run; the loop goes on until the runnable is removed from this handler.
            repeatedHandlerCounterclockwise.postDelayed(newRunnableCounterclockwise, 300);
            if (mKeepGoCounterclock = true) {
                DataModelApi.sendData(mDeviceId, new byte[] {0x72, 0x24}, false);
            }
        }
    };

    Handler repeatedHandlerClockwise = new Handler();

    // Re-posts itself every 300 ms until removed from the handler
    Runnable newRunnableClockwise = new Runnable() {
        @Override
        public void run() {
            repeatedHandlerClockwise.postDelayed(newRunnableClockwise, 300);
            if (mKeepGoClock = true) {
                DataModelApi.sendData(mDeviceId, new byte[] {0x72, 0x23}, false);
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A screen that the framework builds again gets back its unit and turn direction
        if (savedInstanceState != null) {
            // The keys match those written in onSaveInstanceState; on a first creation the bundle
            // is null and the values already set through setDeviceId and setDirection stay in
            // place.
            mDeviceId = savedInstanceState.getInt("deviceId");
            mTurnDirection = savedInstanceState.getBoolean("turnDirection");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the two values that onCreate reads back; renaming a key here needs the same
        // change there.
        outState.putInt("deviceId", mDeviceId);
        outState.putBoolean("turnDirection", mTurnDirection);
    }

    @Override
    public void onAttach(Activity activity) {
        // onAttach runs before onCreate and onCreateView, so the controller and fragment manager
        // are set before any listener can use them.
        super.onAttach(activity);
        try {
            mController = (DeviceController) activity;
            mFragmentManager = activity.getFragmentManager();
        } catch (ClassCastException e) {
            // Rethrows with a message naming the activity, so a host that does not implement
            // DeviceController fails at attach time instead of at the first button press.
            throw new ClassCastException(activity.toString()
                    + " must implement DeviceController callback interface.");
        }
    }

    /**
     * The remaining lifecycle overrides only call the superclass; the repeat runnables are removed
     * only in the touch handlers' release and cancel cases.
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
