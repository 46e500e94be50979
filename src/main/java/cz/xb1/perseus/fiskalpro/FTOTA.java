/*
 * Sends the card payment total as FTOTA followed by the amount from SystemFunctions.cutOffFloat
 * with two decimals, with any comma replaced by a dot, then checks the reply.
 */
package cz.xb1.perseus.fiskalpro;

import cz.xb1.perseus.system.SystemFunctions;
import cz.xb1.perseus.system.TcpIpCommunication;

public class FTOTA extends Operation{


	public void createCommand(float cardSum){

		command = FiskalCommandsDefinition.FTOTA + SystemFunctions.cutOffFloat(cardSum,2).replace(",",".");
	}

	public void run(TcpIpCommunication socket, float cardSum) {
		createCommand(cardSum);
		this.response = socket.communicate(command);

		fetchResponse();
	}

	public void fetchResponse() {

		checkResponse(response);
	}

}
