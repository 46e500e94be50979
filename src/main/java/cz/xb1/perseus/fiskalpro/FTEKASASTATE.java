/*
 * Queries the EKASA state with a bare command, splits the backslash-separated reply into up to
 * seven fields, and turns them into a status code, a localized message and a multi-line report.
 * run sends the command over the given socket, keeps the reply in the inherited response field and
 * hands it to fetchResponse. fetchResponse parses only when checkResponse accepts the reply. The
 * first field picks status and message in a switch. The other fields are optional, keep defaults
 * when absent or unparsable, and feed both the log and the returned report.
 */
package cz.xb1.perseus.fiskalpro;

import cz.xb1.perseus.R;
import cz.xb1.perseus.system.SystemFunctions;
import cz.xb1.perseus.system.TcpIpCommunication;
import cz.xb1.perseus.system.TcpIpResponse;

//Prijati stavu EKASA:
//FTEKASASTATE
//    <status EKASA>\<pocet dni do konce platnosti certifikátu>\<konec platnosti certifikátu>\<DIC uložené v certifikátu>\<nastavený typ EKASA>\<Pocet offline dokladu>\<pocet volnych bloku chdu>\


public class FTEKASASTATE extends Operation {
	

	public void createCommand(){

		command = FiskalCommandsDefinition.FTEKASASTATE;
	}

	/**
	 * Returns the report text from fetchResponse, or an empty string when the reply fails
	 * checkResponse.
	 */
	public String run(TcpIpCommunication socket) {
		createCommand();
		this.response = socket.communicate(command);

		return fetchResponse(response);
	}

	/**
	 * Works on the passed response, not necessarily this.response, but writes status and message
	 * of this instance. Status ends as 1 for EKASA code 0, as 2 for codes 7 and 9, and as 4 for
	 * the other listed codes and for unreadable replies.
	 */
	public String fetchResponse(TcpIpResponse response) {
		String returnVal ="";

		boolean isResponseOK = checkResponse(response);
		//Kontrola navratoveho kodu FISKAL PRO
		if (isResponseOK) {
			String responseString = response.getResponseStringData();
			// The regex is one escaped backslash, so a reply like 0\30\A\B\C\1\500 gives seven
			// fields. String.split drops trailing empty strings, so fewer than seven fields can
			// arrive, and every later field is guarded by a length check.
			String[] splitRes = responseString.split("\\\\");
			
			StringBuilder sb = new StringBuilder();
			
			//odpoved bez dat
			if (splitRes.length == 0){
				SystemFunctions.printCommentSys("FTEKASASTATE > fetchResponse(): chybne prijata odpoved ekasy, je moc kratka, delka je " + splitRes.length + ": " + response);
				this.status = 4;
				this.message = SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ftekasastateChybaPrijmu);
				return SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ftekasastateChybaPrijmu);
			}

			// -2 is a sentinel that matches no switch case, so after a parse failure the status 4
			// and message set in the catch block survive the switch.
			int returningCodeEkasa = -2;
			//povedla se konverze, neco prislo
			try {
				returningCodeEkasa = Integer.parseInt(splitRes[0]);
			} catch (NumberFormatException e){
				SystemFunctions.printCommentSys("FTEKASASTATE > fetchResponse(): chybne prijaty status, nelze prevest na cislo: " + splitRes[0]);

				this.status = 4;
				this.message = SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ftekasastateChybaPrijmu);
			}
			// -1 stays in the report when the second field is missing or not a number; a parse
			// failure here is only logged and does not change status.
			int expDays = -1;
			//pocet dni do konce platnosti certifikatu
			if (splitRes.length > 1){
				try {
					expDays = Integer.parseInt(splitRes[1]);
				} catch (NumberFormatException e){
					SystemFunctions.printCommentSys("FTEKASASTATE > fetchResponse(): chybne pocet dni do konce platnosti certifikatu: " + splitRes[1]);
				}
			}
			String endOfLviEkasa = "";
			//konec platnosti certifikatu
			if (splitRes.length > 2){
				endOfLviEkasa = splitRes[2];
			}
			String dicEkasa = "";
			//DIC v certifikatu
			if (splitRes.length > 3){
				dicEkasa = splitRes[3];
			}
			//nastaveny typ ekasy
			String setType = "";
			if (splitRes.length > 4){
				setType = splitRes[4];

				SystemFunctions.printComment("FTEKASASTATE > fetchResponse(): nastaveny typ ekasy: " + setType);
			}
			// Offline document and free block counts default to 0, so a missing field looks the
			// same as a real zero in the report.
			int offlineDoc = 0;
			//pocet offline dokladu
			if (splitRes.length > 5){
				try {
					offlineDoc = Integer.parseInt(splitRes[5]);

					SystemFunctions.printComment("FTEKASASTATE > fetchResponse(): Pocet offline dokumentu: " + offlineDoc);
				} catch (NumberFormatException e){
					SystemFunctions.printCommentSys("FTEKASASTATE > fetchResponse(): chybne prijaty pocet offline dokumentu: " + splitRes[5]);
				}
			}

			int chduFree = 0;
			//pocet volnych bloku chdu
			if (splitRes.length >= 7){
				try {
					chduFree = Integer.parseInt(splitRes[6]);

					SystemFunctions.printComment("FTEKASASTATE > fetchResponse(): Pocet volnych bloku CHDU: " + chduFree);
				} catch (NumberFormatException e){
					SystemFunctions.printCommentSys("FTEKASASTATE > fetchResponse(): chybne prijaty pocet volnych bloku CHDU: " + splitRes[6]);
				}
			}

			// Codes not listed here leave status and message as they were before this call, and
			// the report then shows that earlier message.
			switch (returningCodeEkasa) {
				case -1:
					this.status = 4;
					this.message = SystemFunctions.getInstance().getContext().getString(R.string.act_fiskal_ftekasastateNeniModEkasy);
					break;
				case 0:
					this.status = 1;
					this.message = SystemFunctions.getInstance().getContext().getResources().getString(R.string.ok);

					SystemFunctions.printComment("FTEKASASTATE > fetchResponse(): Počet dní do konce platnosti: " + expDays);
					SystemFunctions.printComment("FTEKASASTATE > fetchResponse(): Konec platnosti certifikatu: " + endOfLviEkasa);
					SystemFunctions.printComment("FTEKASASTATE > fetchResponse(): DIC ulozene v certifikatu: " + dicEkasa);
					break;
				case 2:
					this.status = 4;
					this.message = SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ftekasastateNenalezenCert);
					break;
				case 3:
					this.status = 4;
					this.message = SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ftekasastateIDNenalezeny);
					break;
				case 4:
					this.status = 4;
					this.message = SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ftekasastateChybaInicializace);
					break;
				case 5:
					this.status = 4;
					this.message = SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ftekasastateNeplatnyCert);
					break;
				case 6:
					this.status = 4;
					this.message = SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ftekasastateBlokaceDokladu);
					break;
				case 7:

					this.status = 2;
					SystemFunctions.printComment("FTEKASASTATE > fetchResponse(): Počet dní do konce platnosti: " + expDays);
					SystemFunctions.printComment("FTEKASASTATE > fetchResponse(): Konec platnosti certifikatu: " + endOfLviEkasa);
					SystemFunctions.printComment("FTEKASASTATE > fetchResponse(): DIC ulozene v certifikatu: " + dicEkasa);

					// The localized template receives expDays and endOfLviEkasa as format
					// arguments, so a missing field shows up as -1 or an empty string in the
					// message.
					this.message = SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ftekasastateCertKonciPlatnost, expDays, endOfLviEkasa);
					break;
				//Certifikát vypršel
				case 8:
					this.status = 4;
					this.message = SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ftekasastateCertiVyprsel);
					break;
				case 9:

					this.status = 2;
					// The free block count is appended after the localized text; if the seventh
					// field was absent or bad it appears as 0.
					this.message = SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ftekasastateDochaziMisto) +chduFree;
					break;
				case 10:
					this.status = 4;
					this.message = SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ftekasastateChduPlne);
					break;
				case 16:
					this.status = 4;
					this.message = SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ftekasastateChduError);
					break;
				case 17:
					this.status = 4;
					this.message = SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ftekasastateNeniPoloha);
					break;
			}
			
			// The report has seven labelled lines in this fixed order, ending with a blank line,
			// and its first line repeats the message chosen above.
			sb.append(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ftekasastateStatusEkasa)).append(this.message).append("\n");
			sb.append(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ftekasastatePocetDnuPlatnosti)).append(expDays).append("\n");
			sb.append(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ftekasastateKonecPlatnosti)).append(endOfLviEkasa).append("\n");
			sb.append(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ftekasastateDicVCertu)).append(dicEkasa).append("\n");
			sb.append(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ftekasastateNastavenyTyp)).append(setType).append("\n");
			sb.append(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ftekasastateOfflineDokladu)).append(offlineDoc).append("\n");
			sb.append(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ftekasastateVolnychBloku)).append(chduFree).append("\n\n");

			
			returnVal = sb.toString();
		}


		// Empty when checkResponse rejects the reply; this method then sets neither status nor
		// message.
		return returnVal;
	}

}
