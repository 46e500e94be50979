/*
 * Starts a card payment for an amount by sending FTCARDSTART with the amount appended, then checks
 * the reply and reads its returning code; no data fields are parsed.
 */
package cz.xb1.perseus.fiskalpro;

import cz.xb1.perseus.system.SystemFunctions;
import cz.xb1.perseus.system.TcpIpCommunication;

public class FTCARDSTART extends Operation {
	
	public FTCARDSTART() { }
	
	/**
	 * The replace forces a dot as separator whatever decimal mark cutOffFloat produces.
	 */
	public void createCommand(float price) {
		// Castka musi byt 2 desetinna mista nezaokrouhlena. Oddelovac je tecka.
		this.command = "FTCARDSTART" + SystemFunctions.cutOffFloat(price, 2).replace(",", ".");
	}
	
	public void run(TcpIpCommunication com, float price) {
		this.createCommand(price);
		this.response = com.communicate(this.command);
		fetchResponse();
	}

	public void fetchResponse() {
		if (!checkResponse(this.response)) return;
		fetchReturningCode();
	}
}
