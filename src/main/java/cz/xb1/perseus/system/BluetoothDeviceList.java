/*
 * Lists Bluetooth devices and connects to the one the user taps. It asks the user to enable
 * Bluetooth, shows paired devices, then adds any devices that discovery finds, and opens an RFCOMM
 * socket on a background thread. The socket lives in a static field, so after this activity
 * finishes a caller reads it through getSocket, and it is null if connecting failed. btDevices
 * holds the device objects and mArrayAdapter the shown text, and the two must stay
 * position-aligned because a tapped position is looked up in btDevices. flushData resets all of
 * this on every initialisation.
 */
package cz.xb1.perseus.system;

import android.annotation.SuppressLint;
import android.app.ListActivity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.io.IOException;
import java.util.Set;
import java.util.UUID;

public class BluetoothDeviceList extends ListActivity {

	/**
	 * Request code that callers such as BluetoothPrint use to start this activity.
	 */
	public static final int REQUEST_CONNECT_BT = 8960;

	private static final UUID SPP_UUID = UUID
			.fromString("8ce255c0-200a-11e0-ac64-0800200c9a66");

	/**
	 * Request code for the enable-Bluetooth prompt, matched in onActivityResult.
	 */
	private static final int REQUEST_ENABLE_BT = 1024 * 4;

	/**
	 * Being static, the socket stays readable through getSocket after the activity has finished.
	 */
	private static BluetoothSocket mbtSocket = null;
	private static BluetoothAdapter mBluetoothAdapter;
	private static ArrayAdapter<String> mArrayAdapter;
	private static ArrayAdapter<BluetoothDevice> btDevices;

	public static BluetoothSocket getSocket() {
		return mbtSocket;
	}

	/**
	 * Closes any earlier socket, stops discovery and empties and drops both adapters, so a refresh
	 * starts with no stale devices or connection. A Throwable from finalize is swallowed.
	 */
	private void flushData() {
		try {
			if (mbtSocket != null) {
				mbtSocket.close();
				mbtSocket = null;
			}
			if (mBluetoothAdapter != null) mBluetoothAdapter.cancelDiscovery();
			if (btDevices != null) {
				btDevices.clear();
				btDevices = null;
			}
			if (mArrayAdapter != null) {
				mArrayAdapter.clear();
				mArrayAdapter.notifyDataSetChanged();
				mArrayAdapter.notifyDataSetInvalidated();
				mArrayAdapter = null;
			}
			finalize();
		} catch (Exception ex) {
			ex.printStackTrace();
		} catch (Throwable ex) {
			// errors from finalize() are ignored
		}
	}

	/**
	 * Returns 0 on success, -1 when there is no Bluetooth adapter and -2 when the enable prompt
	 * cannot be started. onCreate finishes the activity on any nonzero value. Discovery is not
	 * started here but later, in onActivityResult.
	 */
	private int initDevicesList() {
		SystemFunctions.printComment("BluetoothDeviceList: initDeviceLIst()");
		flushData();
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (mBluetoothAdapter == null) {
			Toast.makeText(getApplicationContext(),
					"Bluetooth not supported!!", Toast.LENGTH_LONG).show();
			return -1;
		}
		if (mBluetoothAdapter.isDiscovering()) {
			mBluetoothAdapter.cancelDiscovery();
		}
		mArrayAdapter = new ArrayAdapter<String>(getApplicationContext(),
				android.R.layout.simple_list_item_1);
		setListAdapter(mArrayAdapter);
		// The answer to this prompt arrives in onActivityResult, which then lists paired devices
		// and starts discovery.
		Intent enableBT = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
		try {
			startActivityForResult(enableBT, REQUEST_ENABLE_BT);
		} catch (Exception ex) {
			ex.printStackTrace();
			return -2;
		}
		Toast.makeText(getApplicationContext(), "Hledání bluetooth zařízení",
				Toast.LENGTH_SHORT).show();
		return 0;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("Nalezená zařízení Bluetooth");
		try { if (initDevicesList() != 0) { finish(); return; } }
		catch (Exception ex) { ex.printStackTrace(); finish(); return; }
		// The ACTION_FOUND receiver is registered only after a successful init, so found devices
		// are handled only when an adapter exists.
		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		SystemFunctions.printComment("BluetoothDeviceList: onCreate() - registruju reciever");
		SystemFunctions.registerReceiver(this, mBTReceiver, filter);
	}

	private final BroadcastReceiver mBTReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, final Intent intent) {
			SystemFunctions.printComment("BTDeviceList: spusten onRecieve()");
			String action = intent.getAction();
			if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				BluetoothDevice device = intent
						.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				try {
					// btDevices can be null after flushData, so it is created lazily here and in
					// onActivityResult.
					if (btDevices == null)
						btDevices = new ArrayAdapter<BluetoothDevice>(
								getApplicationContext(),
								android.R.layout.simple_spinner_item);
					// getPosition matches by equals, so a device reported again during discovery
					// is not added twice. Adding to both adapters together keeps their positions
					// aligned.
					if (btDevices.getPosition(device) < 0) {
						btDevices.add(device);
						mArrayAdapter.add(device.getName() + "\n"
								+ device.getAddress() + "\n");
						mArrayAdapter.notifyDataSetInvalidated();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SystemFunctions.printComment("BTDeviceList: onActivityResult()");
		// Only REQUEST_ENABLE_BT is handled. Discovery is started after the switch whatever the
		// result code, even when the prompt was refused.
		switch (requestCode) {
		case REQUEST_ENABLE_BT:
			SystemFunctions.printComment("BTDeviceList: onActivityResult() REQUEST_ENABLE_BT");
			if (resultCode == RESULT_OK) {
			SystemFunctions.printComment("BTDeviceList: onActivityResult() RESULT_OK");
			Set<BluetoothDevice> pairedDevices = mBluetoothAdapter
					.getBondedDevices();
			try {
				if (pairedDevices.size() > 0) {
					SystemFunctions.printComment("BTDeviceList: onActivityResult() pocet nalezenych zarizeni " + pairedDevices.size());
					if (btDevices == null)
						btDevices = new ArrayAdapter<BluetoothDevice>(
								getApplicationContext(),
								android.R.layout.simple_spinner_item);
					// Paired devices are listed before any that discovery finds, using the same
					// duplicate check and the same dual add.
					for (BluetoothDevice device : pairedDevices) {
						SystemFunctions.printComment("BTDeviceList: onActivityResult() prochazim zarizeni " + device.getName());
						// Add the name and address to an array adapter to
						// show in a ListView
						if (btDevices.getPosition(device) < 0) {
							SystemFunctions.printComment("BTDeviceList: onActivityResult() proslo podminkou vykricnik");
							btDevices.add(device);
							mArrayAdapter.add(device.getName() + "\n"
									+ device.getAddress());
							mArrayAdapter.notifyDataSetInvalidated();
						}
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} 
			break;
		
		}
		mBluetoothAdapter.startDiscovery();
	}

	@Override
	protected void onListItemClick(ListView l, View v, final int position,
			long id) {
		super.onListItemClick(l, v, position, id);
		if (mBluetoothAdapter == null)
			return;
		// Discovery is cancelled before the connection attempt begins.
		if (mBluetoothAdapter.isDiscovering())
			mBluetoothAdapter.cancelDiscovery();
		Toast.makeText(
				getApplicationContext(),
				"Connecting to " + btDevices.getItem(position).getName() + ","
						+ btDevices.getItem(position).getAddress(),
				Toast.LENGTH_SHORT).show();
		// The connect call blocks, so it runs off the UI thread. The finally block finishes the
		// activity on both success and failure, returning control to the caller, which then reads
		// getSocket.
		Thread cThreat = new Thread(new Runnable() {
			@SuppressLint("NewApi")
			@Override
			public void run() {
				try {
					try {
						SystemFunctions.printComment("BTDeviceList: onItemClici spoustim connect");
						// The first UUID cached on the device is used as the RFCOMM service
						// record. If none are cached, an IOException sends control to the error
						// path.
						btDevices.getItem(position).fetchUuidsWithSdp();
						if (btDevices.getItem(position).getUuids() == null)
							throw new IOException("No cached service UUIDs");
						UUID uuid = btDevices.getItem(position).getUuids()[0]
								.getUuid();
						mbtSocket = btDevices.getItem(position)
								.createRfcommSocketToServiceRecord(uuid);
						mbtSocket.connect();
					} catch (IOException ex) {
						// On failure the toast is shown on the UI thread, and the socket is closed
						// and set to null so that getSocket reports no connection.
						runOnUiThread(socketErrorRunnable);
						ex.printStackTrace();
						try {
							if (mbtSocket != null)
								mbtSocket.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
						mbtSocket = null;
					}
				} finally {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							finish();
						}
					});
				}
			}
		});
		cThreat.start();
	}

	/**
	 * Shows the failure and restarts discovery. The activity still finishes through the finally
	 * block in the connect thread.
	 */
	private Runnable socketErrorRunnable = new Runnable() {
		@Override
		public void run() {
			Toast.makeText(getApplicationContext(),
					"Cannot establish connection", Toast.LENGTH_SHORT).show();
			mBluetoothAdapter.startDiscovery();
		}
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Item id 1 is the id matched in onOptionsItemSelected.
		menu.add(0, 1, 0, "Refresh Scanning");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
		case 1:
			// Refresh reruns the whole initialisation: it closes the socket, clears both lists and
			// prompts to enable Bluetooth again. Its return code is ignored here.
			initDevicesList();
			break;
		}
		return true;
	}
}
