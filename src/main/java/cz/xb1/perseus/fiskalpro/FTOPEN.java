/*
 * Opens a new fiscal document by sending FTOPEN followed by the numeric document type from the
 * constants below, then runs the reply through checkResponse.
 */
package cz.xb1.perseus.fiskalpro;

import cz.xb1.perseus.system.TcpIpCommunication;

public class FTOPEN extends Operation{
	
	//typy dokladu
	public static final int SELL_DOCUMENT = 0;
	public static final int RETURN = 2;
	public static final int INVOICE = 10;
	public static final int INVOICE_STORNO = 11;
	public static final int MONEY_INSERT = 20;
	public static final int MONEY_WITHDRAW = 21;
	public static final int OTHER_DOCUMENT = 30;
	
	public void createCommand(int documentType){

		// The number is appended in decimal with no separator, so MONEY_INSERT gives FTOPEN20.
		command = FiskalCommandsDefinition.FTOPEN + documentType;
	}

	public void run(TcpIpCommunication socket, int documentType) {
		createCommand(documentType);
		this.response = socket.communicate(command);

		fetchResponse();
	}

	public void fetchResponse() {

		checkResponse(response);
	}

}
