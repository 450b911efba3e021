/*
 * Builds one list row for each Device and wires the row's controls to send commands to the mesh
 * through DataModelApi.sendData. When a row is first inflated, it requests the device's current
 * state. It then passes the row's SeekBar to the hosting activity through DeviceRspData, so the
 * activity can show the reported position later. Dragging the slider, or tapping the open or
 * closed icon, sends command 0x22 with a position byte and then disables that control for two
 * seconds. The settings icon opens a B1100Fragment for the device. The context must be an Activity
 * that implements DeviceRspData, because the code casts it to both.
 */
package com.mivalia.movebyteptron;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.csr.mesh.DataModelApi;
import com.mivalia.movebyteptron.entities.Device;
import com.mivalia.movebyteptron.ui.B1100Fragment;

import java.util.List;

public class DeviceListAdapter extends ArrayAdapter<Device> {
	/**
	 * The hosting activity implements these callbacks, and getView reaches them by casting the
	 * activity.
	 */
	public interface DeviceRspData {
		public void onDeviceRspData(int deviceId, SeekBar seekbar, int position);
		public void onDeviceSettingsClick(int deviceId);
	}

	private List<Device> mDevices;
	private DeviceController mController;
	/**
	 * These fields are overwritten each time a row is built, so they only ever refer to the views
	 * of the most recently inflated row.
	 */
	private ImageView mButSettings = null;
	private ImageView mOpenIcon = null;
	private ImageView mClosedIcon = null;
	private CountDownTimer mCountDownTimerRefresh;
	private Activity mActivity;

	public DeviceListAdapter(Context context, int resource, List<Device> objects) {
		super(context, resource, objects);
		mDevices = objects;
		mActivity = (Activity)context;
	}
	
	@Override
	public int getViewTypeCount() {
	    return 1;
	}

	@Override
	public int getItemViewType(int position) {
	    // Returning the ignored view type keeps the ListView from handing rows back as
	    // convertView, so each call builds a fresh row.
	    return IGNORE_ITEM_VIEW_TYPE;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Device device  = mDevices.get(position);
		
		// All binding happens only for a newly inflated row, so a reused convertView would be
		// returned still showing its old device.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.b1000_list_item, parent, false);

			// Request the current state of the device
			DataModelApi.sendData(device.getDeviceId(), new byte[] {0x16}, false);

		    /** Setting of Unit Name */
			final TextView unitName = (TextView)convertView.findViewById(R.id.b1000UnitName);
			unitName.setText(device.getName());
		
		    /** Setting of Position and Slider */
			final SeekBar seekBar = (SeekBar)convertView.findViewById(R.id.b1000UnitSeekBar);
			if (seekBar != null){
				((DeviceRspData) mActivity).onDeviceRspData(device.getDeviceId(), seekBar, position);
			}

			seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				}
				public void onStartTrackingTouch(SeekBar seekBar) {
				}
				public void onStopTrackingTouch(SeekBar seekBar) {		
					// The progress is cast to a single byte, so values above 127 keep their bit
					// pattern but become negative; for example, 200 is sent as -56 (0xC8).
					DataModelApi.sendData(device.getDeviceId(), new byte[] {0x22, (byte) seekBar.getProgress()}, false);
					
					// The slider is disabled for 2000 ms after each send, so a second position
					// can't be sent within two seconds of the first.
					seekBar.setEnabled(false);
					seekBar.postDelayed(new Runnable() {
						@Override
						public void run() {
							seekBar.setEnabled(true);
						}
					}, 2000);
				}
			});
			
			/** Setting Button Icon */
			mButSettings = (ImageView)convertView.findViewById(R.id.b1000ButSettings);
			mButSettings.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Replacing the list container and adding to the back stack lets Back return
					// to the list, and commitAllowingStateLoss still commits after the activity's
					// state has been saved.
					B1100Fragment b1100Fragment = new B1100Fragment();
					
					//Check that fragment is instantiated
					if(b1100Fragment != null){
						//Set device
						b1100Fragment.setDevice(device);
						
						//Add fragment to backstack
						FragmentTransaction ft = mActivity.getFragmentManager().beginTransaction();
						ft.replace(R.id.listcontainer, b1100Fragment);
						ft.addToBackStack(null);
						ft.commitAllowingStateLoss();
					}
				}
			});
			
			/** Unit Open manually */
			mOpenIcon = (ImageView)convertView.findViewById(R.id.b1000OpenIcon);
			// Function codes 1, 2 and 3 each pick an open-icon drawable, and any other value
			// leaves the layout's default image.
			if (device.getFunction() == 1) {
				((ImageView) convertView.findViewById(R.id.b1000OpenIcon)).setImageResource(R.drawable.curtain_open);
			}
			if (device.getFunction() == 2) {
				((ImageView) convertView.findViewById(R.id.b1000OpenIcon)).setImageResource(R.drawable.vertical_open);
			}
			if (device.getFunction() == 3) {
				((ImageView) convertView.findViewById(R.id.b1000OpenIcon)).setImageResource(R.drawable.tilt_left);
			}
			mOpenIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					// The slider is moved to 0 locally, to match the command, before the device
					// reports back.
					seekBar.setProgress(0);
					DataModelApi.sendData(device.getDeviceId(), new byte[]{0x22, 0}, false);
					v.setEnabled(false);
					v.postDelayed(new Runnable() {
						@Override
						public void run() {
							v.setEnabled(true);
						}
					}, 2000);
				}
			});
			
			/** Unit Closed manually */
			mClosedIcon = (ImageView)convertView.findViewById(R.id.b1000ClosedIcon);
			if (device.getFunction() == 1) {
				((ImageView) convertView.findViewById(R.id.b1000ClosedIcon)).setImageResource(R.drawable.curtain_closed);
			}
			if (device.getFunction() == 2) {
				((ImageView) convertView.findViewById(R.id.b1000ClosedIcon)).setImageResource(R.drawable.vertical_closed);
			}
			if (device.getFunction() == 3) {
				((ImageView) convertView.findViewById(R.id.b1000ClosedIcon)).setImageResource(R.drawable.tilt_right);
			}
			mClosedIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					// The cast turns 255 into byte -1 (0xFF), the top of the slider's range as
					// sent for the drag case.
					seekBar.setProgress(255);
					DataModelApi.sendData(device.getDeviceId(), new byte[]{0x22, (byte) 255}, false);
					v.setEnabled(false);
					v.postDelayed(new Runnable() {
						@Override
						public void run() {
							v.setEnabled(true);
						}
					}, 2000);
				}
			});
		}
		return convertView;
	}
}
