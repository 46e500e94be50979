/*
 * Sends a reference number as FTREFNR followed directly by the given string, with no separator or
 * escaping, and passes the reply to checkResponse.
 */
package cz.xb1.perseus.fiskalpro;

import cz.xb1.perseus.system.TcpIpCommunication;

public class FTREFNR extends Operation{

	public void createCommand(String refNum){
		
		command = FiskalCommandsDefinition.FTREFNR + refNum;
	}
	
	public void run(TcpIpCommunication socket, String refNum) {
		createCommand(refNum);
		this.response = socket.communicate(command);

		fetchResponse();
	}

	public void fetchResponse() {
		
		checkResponse(response);
	}

}
