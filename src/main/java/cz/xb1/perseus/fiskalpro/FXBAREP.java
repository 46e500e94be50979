/*
 * Sends the bare FXBAREP command and returns a message. That is getMessage() when checkResponse
 * rejects the reply, otherwise the message field after fetchReturningCode has run.
 */
package cz.xb1.perseus.fiskalpro;

import cz.xb1.perseus.system.TcpIpCommunication;

public class FXBAREP extends Operation{

	public void createCommand(){
		
		command = FiskalCommandsDefinition.FXBAREP;	
	}
	
public String run(TcpIpCommunication socket) {
		createCommand();
		this.response = socket.communicate(command);

		return fetchResponse();
	}

public String fetchResponse() {

	if (!checkResponse(response)) {
		return getMessage();
	} else {
		fetchReturningCode();
	}

	return message;
}


}
