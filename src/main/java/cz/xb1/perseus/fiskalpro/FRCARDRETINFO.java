/*
 * Sends the bare FRCARDRETINFO command and checks the reply. When the returning code is 12, it
 * replaces the message with a dedicated string resource. run passes the response field into
 * fetchResponse as a parameter, and that parameter shadows the field of the same name inside the
 * method.
 */
package cz.xb1.perseus.fiskalpro;

import cz.xb1.perseus.R;
import cz.xb1.perseus.system.SystemFunctions;
import cz.xb1.perseus.system.TcpIpCommunication;
import cz.xb1.perseus.system.TcpIpResponse;

public class FRCARDRETINFO extends Operation {

	/* *********************************************************************************************
	 * VYTVOR PRIKAZ
	 * ********************************************************************************************* */
	
	public void createCommand () {
		command = "FRCARDRETINFO";
	}
 
	
	/* *********************************************************************************************
	 * SPUSTI OPERACI
	 * ********************************************************************************************* */
	
	public void run (TcpIpCommunication communication) {
		createCommand();
		response = communication.communicate(command);
		fetchResponse(response);
	}
	
	
	/* *********************************************************************************************
	 * FETCH RESPONSE
	 * ********************************************************************************************* */
		
	public void fetchResponse(TcpIpResponse response) {		
		// A failed check ends processing here: the returning code is not read and the message is
		// not replaced.
		if (!checkResponse(response)) {return;}
		fetchReturningCode();
		// The override comes after fetchReturningCode, so for code 12 the dedicated text is what
		// remains in the message. Every other code keeps whatever message was set before.
		if (response.getReturningCode() == 12) {
			setMessage(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_frcardretinfoNavratNepovolen));
		}		
	}		
}
