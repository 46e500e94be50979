/*
 * Sends the bare FTCLOSE command and, if checkResponse accepts the reply, reads its returning
 * code; no reply data is parsed or returned.
 */
package cz.xb1.perseus.fiskalpro;

import cz.xb1.perseus.system.TcpIpCommunication;

public class FTCLOSE extends Operation {
	
	public FTCLOSE() {
	}
	
	public void createCommand() {
		this.command = "FTCLOSE";
	}

	public void run(TcpIpCommunication com) {
		this.createCommand();
		this.response = com.communicate(this.command);
		fetchResponse();
	}
	
	public void fetchResponse() {
		if (!checkResponse(this.response)) return;
		fetchReturningCode();
	}

}
