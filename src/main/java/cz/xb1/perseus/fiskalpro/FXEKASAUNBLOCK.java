/*
 * Sends the bare FXEKASAUNBLOCK command, logs the raw reply text, and calls fetchReturningCode
 * only when checkResponse accepts the reply. Nothing is returned, so callers read the outcome from
 * the inherited state.
 */
package cz.xb1.perseus.fiskalpro;

import cz.xb1.perseus.system.SystemFunctions;
import cz.xb1.perseus.system.TcpIpCommunication;

public class FXEKASAUNBLOCK extends Operation {

	public void createCommand(){
		
		command = FiskalCommandsDefinition.FXEKASAUNBLOCK;	
	}
	
	public void run(TcpIpCommunication socket) {
		createCommand();
		this.response = socket.communicate(command);

		SystemFunctions.printComment("FXEKASAUNBLOCK > run(): response: " + (response != null ? response.getResponseStringData() : null));

		fetchResponse();
	}

	public void fetchResponse() {
		
		if (!checkResponse(response)) {
		} else {

			fetchReturningCode();

		}
	}

}
