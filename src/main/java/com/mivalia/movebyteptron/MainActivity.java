/*
 * Keeps the stored units both in memory and in the database, answers the screens' DeviceController
 * calls, and turns mesh reports arriving at mMeshHandler into listener callbacks. Discovery and
 * association share mAssociationListener, which discoverDevices sets and clears; an association
 * report saves the new unit and makes it the selected device. Removal records mRemovedListener and
 * mRemovingDeviceId and asks the mesh for a reset; then either the reset report or mRemoveTimeout
 * answers the listener. Sliders registered through onDeviceRspData move when a unit's state answer
 * arrives.
 */
package com.mivalia.movebyteptron;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;
import android.widget.SeekBar;

import com.csr.mesh.MeshService;
import com.mivalia.movebyteptron.database.DataBaseDataSource;
import com.mivalia.movebyteptron.entities.Device;
import com.mivalia.movebyteptron.listeners.AssociationListener;
import com.mivalia.movebyteptron.listeners.AssociationStartedListener;
import com.mivalia.movebyteptron.listeners.RemovedListener;
import com.mivalia.movebyteptron.ui.A0000Fragment;
import com.mivalia.movebyteptron.ui.B1100Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The app's one activity: it holds the screens in R.id.listcontainer, the stored units, and the
 * mesh, whose reports it passes to the screen that waits for them.
 */
public class MainActivity extends Activity implements DeviceController, DeviceListAdapter.DeviceRspData {
	public static final String TAG = "MainActivity";

	/** Device ids of units start here. */
	private static final int FIRST_DEVICE_ID = 0x8001;
	/** How long a removed unit has to confirm its reset. */
	private static final long REMOVE_TIMEOUT_MS = 5000;
	/** First byte of a unit's answer to the state request {0x16}; the second is its position. */
	private static final byte STATE_RESPONSE = 0x16;
	/**
	 * SharedPreferences file holding the pass phrase; onCreate reads it and setNetworkPassPhrase
	 * writes it.
	 */
	private static final String PREFERENCES = "mesh";
	private static final String KEY_PASS_PHRASE = "passPhrase";

	private DataBaseDataSource mDataStore;
	/**
	 * Loaded in onCreate. getDevices returns this same list, so a caller holding it sees later
	 * additions and removals.
	 */
	private final List<Device> mDevices = new ArrayList<Device>();
	/**
	 * Sliders keyed by device id. onDeviceRspData fills it and forgetDevice drops a unit's entry.
	 */
	private final SparseArray<SeekBar> mSeekBars = new SparseArray<SeekBar>();
	/**
	 * Stays 0 until a screen selects a unit or an association succeeds. removeDevice and
	 * removeDeviceLocally act on this id.
	 */
	private int mSelectedDeviceId = 0;

	private AssociationListener mAssociationListener;
	/**
	 * Count of units reported since discovery was last switched, passed to newUuid.
	 */
	private int mUuidsFound = 0;

	private RemovedListener mRemovedListener;
	/**
	 * The unit whose reset is awaited; only a reset report carrying this id completes the removal.
	 */
	private int mRemovingDeviceId = 0;
	/**
	 * removeDevice posts this; it is cancelled when the matching reset report arrives first.
	 */
	private final Runnable mRemoveTimeout = new Runnable() {
		public void run() {
			// No confirmation came: the listener decides whether to remove the unit locally
			mRemovedListener.onDeviceRemoved(mRemovingDeviceId, false);
		}
	};

	/** Receives what the mesh reports. */
	final Handler mMeshHandler = new Handler(Looper.getMainLooper()) {
		// Runs on the main looper, so it can change views and the unit list directly. Discovery,
		// progress and failure reports are dropped when no listener waits, but an association is
		// saved either way.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MeshService.MESSAGE_DEVICE_DISCOVERED:
				if (mAssociationListener != null) {
					mUuidsFound++;
					// The running count is given as both step and total: the third unit found
					// gives step 3 of 3, with a timeout of 0.
					mAssociationListener.newUuid((UUID) msg.obj, mUuidsFound, mUuidsFound, 0);
				}
				break;
			case MeshService.MESSAGE_ASSOCIATING_DEVICE:
				if (mAssociationListener != null) {
					mAssociationListener.associationProgress(msg.arg1, getString(R.string.associating, msg.arg1));
				}
				break;
			case MeshService.MESSAGE_DEVICE_ASSOCIATED:
				// A new unit starts with a numbered name, function 0 and speed 0. It is stored
				// before the listener hears of it, so the next screen can look it up.
				Device device = new Device(msg.arg1, getString(R.string.new_unit, msg.arg1), 0, 0);
				mDataStore.saveDevice(device);
				mDevices.add(device);
				// AssociationFragment reads this id to open the new unit's setup.
				mSelectedDeviceId = msg.arg1;
				if (mAssociationListener != null) {
					mAssociationListener.deviceAssociated(true, getString(R.string.associated));
				}
				break;
			case MeshService.MESSAGE_ASSOCIATION_FAILED:
				if (mAssociationListener != null) {
					mAssociationListener.deviceAssociated(false, getString(R.string.association_failed));
				}
				break;
			case MeshService.MESSAGE_RECEIVE_BLOCK_DATA:
				byte[] data = (byte[]) msg.obj;
				SeekBar seekBar = mSeekBars.get(msg.arg1);
				// The length is checked before two bytes are read. The position is read unsigned,
				// so a byte of 0xC8 gives progress 200, not -56.
				if (seekBar != null && data.length >= 2 && data[0] == STATE_RESPONSE) {
					seekBar.setProgress(data[1] & 0xFF);
				}
				break;
			case MeshService.MESSAGE_DEVICE_RESET:
				// Resets of any unit other than the one removeDevice waits for are ignored.
				if (mRemovedListener != null && msg.arg1 == mRemovingDeviceId) {
					// Cancelling the timeout first stops the listener from also hearing a failure
					// for this unit.
					removeCallbacks(mRemoveTimeout);
					forgetDevice(msg.arg1);
					mRemovedListener.onDeviceRemoved(msg.arg1, true);
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Loaded first: screens that the framework builds again look up their unit as they are created
		mDataStore = new DataBaseDataSource(this);
		mDevices.addAll(mDataStore.getAllDevices());

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Registered before any screen is shown so that reports reach this activity; onDestroy
		// unregisters it.
		MeshService.setHandler(mMeshHandler);
		String passPhrase = getSharedPreferences(PREFERENCES, MODE_PRIVATE).getString(KEY_PASS_PHRASE, null);
		if (passPhrase != null) {
			MeshService.setNetworkPassPhrase(passPhrase);
		}

		// On recreation the framework restores the screens itself, so the first screen is added
		// only on a fresh start.
		if (savedInstanceState == null) {
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			ft.replace(R.id.listcontainer, new A0000Fragment());
			ft.commit();
		}
	}

	@Override
	protected void onDestroy() {
		// Drops queued reports and any pending removal timeout, so none of them runs after the
		// store is closed.
		mMeshHandler.removeCallbacksAndMessages(null);
		MeshService.setHandler(null);
		mDataStore.close();
		super.onDestroy();
	}

	@Override
	public int getSelectedDeviceId() {
		return mSelectedDeviceId;
	}

	@Override
	public void setSelectedDeviceId(int deviceId) {
		mSelectedDeviceId = deviceId;
	}

	@Override
	public void setDeviceName(int deviceId, String name) {
		Device device = getDevice(deviceId);
		if (device != null) {
			device.setName(name);
			mDataStore.saveDevice(device);
		}
	}

	@Override
	public void setDeviceFunction(int deviceId, int function) {
		Device device = getDevice(deviceId);
		if (device != null) {
			device.setFunction(function);
			mDataStore.saveDevice(device);
		}
	}

	@Override
	public void removeDevice(RemovedListener listener) {
		mRemovedListener = listener;
		// The id is captured now, so selecting another unit while waiting does not change which
		// reset completes the removal.
		mRemovingDeviceId = mSelectedDeviceId;
		MeshService.resetDevice(mRemovingDeviceId);
		// Cancelling first means a repeated request leaves just one timeout pending.
		mMeshHandler.removeCallbacks(mRemoveTimeout);
		mMeshHandler.postDelayed(mRemoveTimeout, REMOVE_TIMEOUT_MS);
	}

	@Override
	public void removeDeviceLocally(RemovedListener listener) {
		int deviceId = mSelectedDeviceId;
		forgetDevice(deviceId);
		// Nothing is asked of the mesh here, so the listener always hears success.
		listener.onDeviceRemoved(deviceId, true);
	}

	@Override
	public List<Device> getDevices() {
		return mDevices;
	}

	@Override
	public void discoverDevices(boolean enabled, AssociationListener listener) {
		// Turning discovery off drops the listener, so later discovery and association reports
		// reach no screen.
		mAssociationListener = enabled ? listener : null;
		mUuidsFound = 0;
		MeshService.setDeviceDiscoveryFilterEnabled(enabled);
	}

	@Override
	public void associateDevice(UUID uuid, AssociationStartedListener listener) {
		listener.associationStarted();
		// Counts up past taken ids: with 0x8001 and 0x8002 stored, the new unit gets 0x8003. A gap
		// left by a removed unit is reused first.
		int deviceId = FIRST_DEVICE_ID;
		while (getDevice(deviceId) != null) {
			deviceId++;
		}
		MeshService.associateDevice(uuid, deviceId);
	}

	@Override
	public void setNetworkPassPhrase(String passPhrase) {
		// apply writes in the background. The mesh gets the phrase at once, and onCreate passes on
		// the stored phrase at the next start.
		getSharedPreferences(PREFERENCES, MODE_PRIVATE).edit().putString(KEY_PASS_PHRASE, passPhrase).apply();
		MeshService.setNetworkPassPhrase(passPhrase);
	}

	/**
	 * A later call for the same id replaces the earlier slider; position is not used here.
	 */
	@Override
	public void onDeviceRspData(int deviceId, SeekBar seekbar, int position) {
		// Kept so that the unit's answer to the state request can move its slider
		mSeekBars.put(deviceId, seekbar);
	}

	@Override
	public void onDeviceSettingsClick(int deviceId) {
		B1100Fragment b1100Fragment = new B1100Fragment();
		// When the unit is not stored, the settings screen receives only its id.
		Device device = getDevice(deviceId);
		if (device != null) {
			b1100Fragment.setDevice(device);
		} else {
			b1100Fragment.setDeviceId(deviceId);
		}
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.replace(R.id.listcontainer, b1100Fragment);
		ft.addToBackStack(null);
		// The switch goes ahead even after state was saved, but it can then be lost if the
		// activity is rebuilt.
		ft.commitAllowingStateLoss();
	}

	@Override
	public Device getDevice(int deviceId) {
		// Linear scan; the first unit with a matching id is returned.
		for (Device device : mDevices) {
			if (device.getDeviceId() == deviceId) {
				return device;
			}
		}
		return null;
	}

	/**
	 * Removes the unit from the list, its slider and its row. Each step does nothing when the unit
	 * is absent, so a second call changes nothing.
	 */
	private void forgetDevice(int deviceId) {
		Device device = getDevice(deviceId);
		if (device != null) {
			mDevices.remove(device);
		}
		mSeekBars.remove(deviceId);
		mDataStore.removeDevice(deviceId);
	}
}
