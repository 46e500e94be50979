/*
 * Sends one FITEM command whose text is the command name, a one-letter field tag and a value,
 * concatenated with no separator. The TYPE_ constants are the tags, and the ITEM_TYPE_ constants
 * are values for the H tag, so tag H with K gives FITEMHK. run builds the command, sends it, logs
 * the raw reply text and checks it. It returns nothing, so a caller reads the outcome from the
 * inherited fields afterwards.
 */
package cz.xb1.perseus.fiskalpro;

import cz.xb1.perseus.system.SystemFunctions;
import cz.xb1.perseus.system.TcpIpCommunication;

public class FITEM extends Operation {
	
	public static final String TYPE_NAME = "T";
	public static final String TYPE_UNIT = "U";	
	public static final String TYPE_PRICE = "A";
	public static final String TYPE_VAT_INDEX = "V";
	public static final String TYPE_ITEM_TYPE = "H";
	public static final String TYPE_PRICE_UNIT = "P";	
	public static final String TYPE_QUANTITY = "Q";
	public static final String TYPE_STORNO = "C";	
	public static final String TYPE_ID_ORIGINAL = "O";
	
	/**
	 * These values vary in length (K has one character, VO has two). Because nothing separates the
	 * tag from the value, the value simply runs to the end of the command.
	 */
	public static final String ITEM_TYPE_PLUS = "K";
	public static final String ITEM_TYPE_RETURN_ITEM = "V";
	public static final String ITEM_TYPE_RETURN_PACKAGING = "VO";
	public static final String ITEM_TYPE_REPAIR = "O";
	public static final String ITEM_TYPE_SUM_DICSOUNT = "Z";
	public static final String ITEM_TYPE_SUM_DEPOSIT = "OZ";
	public static final String ITEM_TYPE_SUM_VOUCHER ="VP";
	
	
	/* *********************************************************************************************
	 * VYTVOR PRIKAZ
	 * ********************************************************************************************* */
	
	public void createCommand (String type, String value) {
		// Plain string concatenation with no escaping. For example, type T with the value Milk
		// gives FITEMTMilk, and a null value becomes the literal text null, as in FITEMTnull.
		command = "FITEM" + type + value;
	}
 
	
	/* *********************************************************************************************
	 * SPUSTI OPERACI
	 * ********************************************************************************************* */
	
	public void run (TcpIpCommunication communication, String type, String value) {
		createCommand(type, value);
		response = communication.communicate(command);
		// The null test keeps the log line from throwing when communicate returns no response. In
		// that case the text null is logged instead.
		SystemFunctions.printComment("FITEM > run(): response: " + (response != null ? response.getResponseStringData() : null));
		fetchResponse();
	}
	
	
	/* *********************************************************************************************
	 * FETCH RESPONSE
	 * ********************************************************************************************* */
		
	public void fetchResponse () {

		// The check's result only decides an early return from an otherwise empty method, so
		// checkResponse is called here for what it records on this operation.
		if (!checkResponse(response)) {
			return;
		}
	}			
}
