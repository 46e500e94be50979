package cz.xb1.perseus.system;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.ParcelUuid;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

/**
 * Prints the weighed-item labels on a paired Bluetooth printer over a serial (RFCOMM) socket.
 * findBT lists the paired devices, setMmDevice picks one, and each label is sent by openBT and
 * sendData, which closes the socket again.
 */
public class BluetoothPrint2 {

	// Serial Port Profile, used when the device reports no service UUID of its own.
	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	private HashMap<Integer, BluetoothDevice> devices = new HashMap<>();
	private BluetoothDevice mmDevice;
	private BluetoothSocket mmSocket;
	private OutputStream mmOutputStream;
	private ArrayList printFormatedMessage = new ArrayList();

	public BluetoothPrint2() {
	}

	/**
	 * Returns the paired devices keyed 0 to size-1; empty when the device has no Bluetooth. A
	 * switched-off adapter is asked to be switched on.
	 */
	public HashMap<Integer, BluetoothDevice> findBT(Activity activity) {
		devices = new HashMap<>();
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null) {
			SystemFunctions.printComment("BluetoothPrint2 > findBT(): zarizeni nema bluetooth");
			return devices;
		}
		if (!adapter.isEnabled()) {
			activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 0);
		}
		for (BluetoothDevice device : adapter.getBondedDevices()) {
			devices.put(devices.size(), device);
		}
		return devices;
	}

	public BluetoothDevice getMmDevice() {
		return mmDevice;
	}

	public void setMmDevice(int position) {
		mmDevice = devices.get(position);
	}

	/**
	 * Lines of the label as byte arrays, in the printer's encoding.
	 */
	public void setPrintFormatedMessage(ArrayList printFormatedMessage) {
		this.printFormatedMessage = printFormatedMessage;
	}

	public void openBT() throws IOException {
		if (mmDevice == null) {
			throw new IOException("Neni vybrana tiskarna");
		}
		UUID uuid = SPP_UUID;
		ParcelUuid[] uuids = mmDevice.getUuids();
		if (uuids != null && uuids.length > 0) {
			uuid = uuids[0].getUuid();
		}
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter != null && adapter.isDiscovering()) {
			adapter.cancelDiscovery();
		}
		mmSocket = mmDevice.createRfcommSocketToServiceRecord(uuid);
		mmSocket.connect();
		mmOutputStream = mmSocket.getOutputStream();
	}

	/**
	 * Writes each line, ending it with a line feed unless it has one, then closes the socket.
	 */
	public void sendData() throws IOException {
		if (mmOutputStream == null) {
			throw new IOException("Tiskarna neni pripojena");
		}
		try {
			for (Object line : printFormatedMessage) {
				byte[] bytes = (byte[]) line;
				mmOutputStream.write(bytes);
				if (bytes.length == 0 || bytes[bytes.length - 1] != '\n') {
					mmOutputStream.write('\n');
				}
			}
			mmOutputStream.flush();
		} finally {
			mmOutputStream.close();
			mmSocket.close();
			mmOutputStream = null;
			mmSocket = null;
		}
	}
}
