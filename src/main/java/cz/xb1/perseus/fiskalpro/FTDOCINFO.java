/*
 * Reads information about the current document with FTDOCINFO and stores the document number in
 * FiskalContext, along with the fifth and sixth lines when present. run sends the command and
 * passes the reply to fetchResponse, which returns nothing.
 */
package cz.xb1.perseus.fiskalpro;

import cz.xb1.perseus.R;
import cz.xb1.perseus.system.SystemFunctions;
import cz.xb1.perseus.system.TcpIpCommunication;
import cz.xb1.perseus.system.TcpIpResponse;

public class FTDOCINFO extends Operation {
	
	public void createCommand() {
		this.command = "FTDOCINFO";
	}
	
	public void run(TcpIpCommunication com) {
		this.createCommand();
		this.response = com.communicate(this.command);
		fetchResponse(this.response);
	}

	public void fetchResponse(TcpIpResponse response) {
		if (!checkResponse(response)) return;
		String[] resp = response.getResponseStringData().split("\\n");
		// At least four lines are required. The first three are only checked to be integers and
		// their values are discarded. No line is trimmed before parsing, so surrounding spaces
		// make it count as a bad number.
		if (resp.length < 4) {
			SystemFunctions.printCommentSys("FTDOCINFO > fetchResponse(): chybne prijata odpoved aplikace fiskalpro, je moc kratka, delka je: " + resp.length + ": " + response);
			this.status = 4;
			this.message = SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ftdocinfoChybaPrijmu);
			return;
		}
		//journal cislo
		try {Integer.parseInt(resp[0]);}
		catch (NumberFormatException ex) {
			SystemFunctions.printCommentSys("FTDOCINFO > fetchResponse(): chybne prijate journalove cislo, nelze prevest na cislo: " + resp[0]);
			this.status = 4;
		}
		//cislo uctenky
		try { Integer.parseInt(resp[1]); }
		catch (NumberFormatException ex) {
			SystemFunctions.printCommentSys("FTDOCINFO > fetchResponse(): chybne prijate cislo uyaverky " + resp[1]);
		}
		//fiskalni datum
		try { Integer.parseInt(resp[2]); }
		catch (NumberFormatException ex) {
			SystemFunctions.printCommentSys("FTDOCINFO > fetchResponse(): chybne prijate fiskalni datum " + resp[2]);
		}
		//doklad, cislo 
		try { FiskalContext.documentNumber = Integer.parseInt(resp[3]); }
		catch (NumberFormatException ex) {
			// When the fourth line is not an integer, documentNumber keeps its previous value.
			SystemFunctions.printCommentSys("FTDOCINFO > fetchResponse(): chybne prijate cislo dokladu " + resp[3]);
		}

		// Fields five and six are optional; when they are absent, the earlier values in
		// FiskalContext stay.
		if (resp.length > 4) FiskalContext.documentOKP = resp[4].trim();
		if (resp.length > 5) FiskalContext.documentUID = resp[5].trim();
		
		status = 1;
	}
}
