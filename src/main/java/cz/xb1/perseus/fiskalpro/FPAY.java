/*
 * Sends one FPAY payment command made of a one-letter field tag and a value, joined to the command
 * name without separators. For example, tag A with 12.50 gives FPAYA12.50. run builds the command,
 * sends it, logs the raw reply text and then checks it. It returns nothing, so the result is left
 * in the inherited fields.
 */
package cz.xb1.perseus.fiskalpro;

import cz.xb1.perseus.system.SystemFunctions;
import cz.xb1.perseus.system.TcpIpCommunication;

public class FPAY extends Operation {

	/**
	 * These numeric payment types are not used inside this class. Since createCommand takes
	 * strings, a caller converts one first; TYPE_PAYMENT_TYPE with "1" gives FPAYR1.
	 */
	public static final int PAYMENT_TYPE_UNDEFINED = 0;
	public static final int PAYMENT_TYPE_CASH = 1;
	public static final int PAYMENT_TYPE_CARD = 2;
	
	public static final String TYPE_RETURN = "B";
	public static final String TYPE_INDEX = "I";
	public static final String TYPE_TOTAL_AMOUNT = "A";	
	public static final String TYPE_VS = "C";
	public static final String TYPE_PAYMENT_TYPE = "R";
	public static final String TYPE_FINISH = "E";
	
	
	/* *********************************************************************************************
	 * VYTVOR PRIKAZ
	 * ********************************************************************************************* */
	
	public void createCommand (String type, String value) {
		// The command name and the tag are fixed-width (four characters and one), so everything
		// after index five of the command is the value.
		command = "FPAY" + type + value;
	}
 
	
	/* *********************************************************************************************
	 * SPUSTI OPERACI
	 * ********************************************************************************************* */
	
	public void run (TcpIpCommunication communication, String type, String value) {
		createCommand(type, value);
		response = communication.communicate(command);
		// The null test keeps logging from throwing when no response came back.
		SystemFunctions.printComment("FPAY > run(): response: " + (response != null ? response.getResponseStringData() : null));
		fetchResponse();
	}
	
	
	/* *********************************************************************************************
	 * FETCH RESPONSE
	 * ********************************************************************************************* */
		
	public void fetchResponse () {

		if (!checkResponse(response)) {
			return;
		}
	}	
}
