/*
 * Sends FTDOCROUND and, if checkResponse accepts the reply, logs its first line as the document
 * rounding value and sets status 1; the value is neither parsed nor stored.
 */
package cz.xb1.perseus.fiskalpro;

import cz.xb1.perseus.system.SystemFunctions;
import cz.xb1.perseus.system.TcpIpCommunication;
import cz.xb1.perseus.system.TcpIpResponse;

public class FTDOCROUND extends Operation {
	
	public void createCommand() {
		this.command = "FTDOCROUND";
	}
	
	public void run(TcpIpCommunication com) {
		this.createCommand();
		this.response = com.communicate(this.command);
		fetchResponse(this.response);
	}
	

	public void fetchResponse(TcpIpResponse response) {
		if (!checkResponse(response)) return;
		String[] resp = response.getResponseStringData().split("\\n");
		if (resp.length > 0) {
			SystemFunctions.printCommentSys("FTDOCROUND > fetchResponse(): hodnota zaokrouhleni dokladu: " + resp[0]);
		}
		status = 1;
	}
	
}
