/*
 * Requests an FXREP report by sending the command name followed directly by a type code and a
 * number. It returns getMessage() on a rejected reply, or the message after fetchReturningCode
 * otherwise.
 */
package cz.xb1.perseus.fiskalpro;

import cz.xb1.perseus.system.TcpIpCommunication;

public class FXREP extends Operation{

	public static final String TYPE_FROM = "F";
	public static final String TYPE_DETAIL_FROM = "DF";
	public static final String TYPE_TO = "T";
	public static final String TYPE_DETAIL_TO = "DT";

	public void createCommand(String typeDetail, String num){

		// No separator is added, so TYPE_DETAIL_FROM with number 15 gives FXREPDF15.
		command = FiskalCommandsDefinition.FXREP + typeDetail + num;

	}

	public String run(TcpIpCommunication socket, String typeDetail, String num) {
		createCommand(typeDetail, num);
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
