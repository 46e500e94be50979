/*
 * Sends the bare FDCOPY command over the TCP/IP link and returns the resulting message text. run
 * writes the command into the inherited command field, stores the reply in the inherited response
 * field, and then calls fetchResponse, which reads that field. Those steps must therefore happen
 * in that order.
 */
package cz.xb1.perseus.fiskalpro;

import cz.xb1.perseus.system.TcpIpCommunication;

public class FDCOPY extends Operation {

	
	/* *********************************************************************************************
	 * VYTVOR PRIKAZ
	 * ********************************************************************************************* */
	
	public void createCommand() {
		command = "FDCOPY";
	}
	
	
	/* *********************************************************************************************
	 * SPUSTI OPERACI
	 * ********************************************************************************************* */
	
	public String run (TcpIpCommunication communication) {
		createCommand();
		response = communication.communicate(command);
		return fetchResponse();
	}
		
	
	/* *********************************************************************************************
	 * FETCH RESPONSE
	 * ********************************************************************************************* */
		
	public String fetchResponse () {
				
		// When the reply does not pass checkResponse, the method returns whatever getMessage holds
		// at that point and skips reading the returning code.
		if (!checkResponse(response)) {
			return getMessage();
		}
		
		fetchReturningCode();
		
		return this.message;
	}	  		
}
