/*
 * Sets the document UID on the printer. The UID is the caller's prefix, a dash and the current
 * time as yyyyMMddHHmmss, sent after the FTUID command name.
 */
package cz.xb1.perseus.fiskalpro;

import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.system.SystemFunctions;
import cz.xb1.perseus.system.TcpIpCommunication;

public class FTUID extends Operation {

	public static final String UID_DIVIDER = "-";
	//identifikator
	public static final String UID_NEW = "N";
	public static final String UID_STORNO = "S";

	//YYYYMMDDHHMMSS

	public String createCommand(String uidExt){

		// The time is read once here, so the returned UID matches exactly what is sent; two calls
		// within the same second with the same prefix yield the same UID.
		DateTimeFormat dt = new DateTimeFormat();
		dt.setNowDate();

		String uid = uidExt + UID_DIVIDER + dt.getDateOwnFormat("yyyyMMddHHmmss");

		command = FiskalCommandsDefinition.FTUID + uid;

		SystemFunctions.printComment("FTUID > createCommand(): UID: " + uid);

		return uid;
	}

	/**
	 * Returns the UID even when checkResponse rejects the reply, so the return value alone does
	 * not show whether the printer accepted it.
	 */
	public String run(TcpIpCommunication socket, String uidExt) {
		
		String usedUID = createCommand(uidExt);
		SystemFunctions.printComment("FTUID > run(): UID: " + usedUID);
		
		this.response = socket.communicate(command);

		fetchResponse();
		
		return usedUID;
	}

	public void fetchResponse() {
		
		checkResponse(response);
		
	}

}
