/*
 * Asks for the UID of the failed document and its EKASA error code, which arrive as two
 * newline-separated lines. It builds a two-line text naming both, with the description from
 * EkasaErrors. run logs the raw reply and delegates to fetchResponse, which also sets status and
 * message from the code.
 */
package cz.xb1.perseus.fiskalpro;

import cz.xb1.perseus.R;
import cz.xb1.perseus.system.SystemFunctions;
import cz.xb1.perseus.system.TcpIpCommunication;

public class FTERRUID extends Operation{

	public void createCommand(){

		this.command = FiskalCommandsDefinition.FTERRUID;	
	}

	public String run(TcpIpCommunication socket) {
		createCommand();
		this.response = socket.communicate(command);

		SystemFunctions.printComment("FTERRUID > run(): response: " + (response != null ? response.getResponseStringData() : null));

		return fetchResponse();
	}

	public String fetchResponse() {
		String returnVal ="";

		boolean isResponseOK = checkResponse(response);
		//Chyby EKASA
		if (isResponseOK) {

			String responseString = response.getResponseStringData();
			// Line one is taken as the document UID and line two as the numeric error code.
			String[] splitRes = responseString.split("\\n");

			// -1 doubles as the result of a parse failure, so an unreadable code takes the case -1
			// branch below.
			int ekasaRetCode = -1;
			//povedla se konverze, neco prislo
			try {
				ekasaRetCode = Integer.parseInt(splitRes[1]);
			} catch (NumberFormatException e){
				SystemFunctions.printCommentSys("FTERRUID > fetchResponse(): chybne prijaty kod chyby Ekasa " + splitRes[1]);


			}

			StringBuilder sb = new StringBuilder();

			sb.append("UID chybneho dokladu: ").append(splitRes[0]).append("\n");
			sb.append("Číslo chyby EKASA: [").append(splitRes[1]).append("] - ").append(EkasaErrors.getText(ekasaRetCode)).append("\n");


			SystemFunctions.printCommentSys("FTERRUID > fetchResponse(): UID chybneho dokladu: " + splitRes[0]);
			SystemFunctions.printCommentSys("FTERRUID > fetchResponse(): Číslo chyby EKASA: [" + splitRes[1] + "] - " + EkasaErrors.getText(ekasaRetCode));

			// Provisional; the switch below always overwrites it, leaving 1 only for code 0, where
			// message is not touched.
			this.status = 1;
			SystemFunctions.printCommentSys("FTERRUID > fetchResponse(): Navratovy kod: " + response.getReturningCode());

			switch (ekasaRetCode) {
			case -1:
				this.message = "EKASA: " + SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ekasaChybnePrijatyKod);
				this.status = 4;
				break;
			case 0:
				this.status = 1;
				break;
			default:
				this.message = "EKASA: " + EkasaErrors.getText(ekasaRetCode);
				this.status = 4;
			}

			returnVal = sb.toString();
		}

		return returnVal;
	}


}
