/*
 * Sends a text message to a Bluetooth device over the socket chosen in BluetoothDeviceList. The
 * caller calls setMessage and then connect. If there is no socket yet, connect opens the device
 * list, and the calling activity must then call startActivityResult from its own result handler to
 * pick up the socket and print. Because the socket is static, later prints reuse it until close is
 * called.
 */
package cz.xb1.perseus.system;

import android.app.Activity;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;

import java.io.IOException;
import java.io.OutputStream;

public class BluetoothPrint {

	private static BluetoothSocket btsocket = null;
	private static OutputStream btoutputstream = null;
	String message;
	/**
	 * Package-visible and not assigned in this class, so it stays 0 unless set elsewhere in the
	 * package.
	 */
	byte FONT_TYPE;

	public void connect(Activity paActivity) {
		SystemFunctions.printComment("Btsocket: connect()");
		if (btsocket == null) {
			SystemFunctions.printComment("Btsocket je null: odesilam request 8960");
			int ireq = BluetoothDeviceList.REQUEST_CONNECT_BT;
			Intent connectIntent = new Intent(paActivity.getApplicationContext(),
					BluetoothDeviceList.class);
			paActivity.startActivityForResult(connectIntent, ireq);
		} else {
			SystemFunctions.printComment("Btsocket neni null");
			try {
				btoutputstream = btsocket.getOutputStream();
			} catch (IOException e) {
				btoutputstream = null;
				e.printStackTrace();
			}
			print_bt();
		}
	}

	/**
	 * Waits 100 ms, then writes a three-byte prefix ending in FONT_TYPE, the message bytes in the
	 * platform default charset and three 0x0D bytes, and flushes. It needs btsocket and message to
	 * be set first.
	 */
	public void print_bt() {
		SystemFunctions.printComment("Btsocket: spoustim print_bt");
		try {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			OutputStream opstream = btsocket.getOutputStream();
			btoutputstream = opstream;

			btoutputstream.write(new byte[] { 0x1B, 0X21, (byte) FONT_TYPE });
			byte[] byteArray = message.getBytes();
			btoutputstream.write(byteArray);

			byte[] newLine = new byte[1];
			newLine[0] = 0x0D;
			btoutputstream.write(newLine);
			btoutputstream.write(newLine);
			btoutputstream.write(newLine);
			btoutputstream.flush();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Acts only when a socket exists. Clearing btsocket makes the next connect open the device
	 * list again.
	 */
	public void close() {
		try {
			if (btsocket != null) {
				btoutputstream.close();
				btsocket.close();
				btsocket = null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Takes the socket that BluetoothDeviceList left behind and prints only when that socket is
	 * non-null.
	 */
	public void startActivityResult() {
		try {
			btsocket = BluetoothDeviceList.getSocket();
			SystemFunctions.printComment("on activity result");
			if (btsocket != null) {
				SystemFunctions.printComment("on activity result jdu na tisk");
				print_bt();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
