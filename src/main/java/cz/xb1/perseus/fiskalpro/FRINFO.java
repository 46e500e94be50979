/*
 * Sends FRINFO and parses the newline-separated reply into a multi-line, localized status report.
 * The reply needs at least 13 lines: the terminal serial number, five payment-type texts, five tax
 * rates, a fiscal-app status and a version. An optional fourteenth line holds a payment-app
 * status. The parsed values are logged and appended to the report, and the fiscal status is also
 * copied into the global SystemConfig.fiskalAppStatus. status becomes 1 on success, or 4 with an
 * error message when the reply is missing or too short; run returns the report, or an empty string
 * on failure.
 */
package cz.xb1.perseus.fiskalpro;

import cz.xb1.perseus.R;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;
import cz.xb1.perseus.system.TcpIpCommunication;
import cz.xb1.perseus.system.TcpIpResponse;

public class FRINFO extends Operation {

	/**
	 * These are the values of reply line index 11 that fiskalStatusToText recognises; any other
	 * number is shown as unknown.
	 */
	public static final int STATUS_FISKAL_FISKALISED = 1;
	public static final int STATUS_FISKAL_NONE_FISKALISED = 2;
	public static final int STATUS_FISKAL_SERIALISED = 3;
		
	
	/* *********************************************************************************************
	 * VYTVOR PRIKAZ
	 * ********************************************************************************************* */
	
	public void createCommand() {
		command = "FRINFO";
	}
	
	
	/* *********************************************************************************************
	 * SPUSTI OPERACI
	 * ********************************************************************************************* */
	
	public String run (TcpIpCommunication communication) {
		createCommand();
		response = communication.communicate(command);
		return fetchResponse(response);
	}
		
	
	/* *********************************************************************************************
	 * FETCH RESPONSE
	 * ********************************************************************************************* */
	
	public String fetchResponse (TcpIpResponse response) {
		
		// A rejected reply yields an empty report, and this branch sets neither status nor
		// message.
		if (!checkResponse(response)) {
			return "";
		}
		
		if (response != null && response.getResponseStringData() != null) {
			// String.split drops trailing empty strings, so blank lines at the end of the reply do
			// not count toward the 13-line minimum.
			String[] radky = response.getResponseStringData().split("\\n");
			
			SystemFunctions.printComment("FRINFO > fetchResponse(): delka prijate odpovedi: " + radky.length);
			
			// These defaults stay in place when parsing fails, so the report shows 0.0 for the
			// rates instead of the method aborting.
			float dph1 = 0.0f;
			float dph2 = 0.0f;
			float dph3 = 0.0f;
			float dph4 = 0.0f;
			float dphBez = 0.0f;
			
			String cisloTerminalu = "";
			String typPlatby1 = "";
			String typPlatby2 = "";
			String typPlatby3 = "";
			String typPlatby4 = "";
			String typPlatby5 = "";
			
			// -1 is not a case in either status-to-text switch, so a status that was never parsed,
			// or was never sent, prints as unknown.
			int statusFiskalAplikace = -1;
			int statusPlatebni = -1;
			String verze = "";
			
			StringBuilder mess = new StringBuilder();
					
			// Thirteen lines cover indexes 0 to 12, which every later unconditional read uses.
			// Index 13 is read only behind its own length check.
			if (radky.length >= 13) {
				cisloTerminalu = radky[0];
				typPlatby1 = radky[1];
				typPlatby2 = radky[2];
				typPlatby3 = radky[3];
				typPlatby4 = radky[4];
				typPlatby5 = radky[5];				
			} else {
				SystemFunctions.printCommentSys("FRINFO > fetchResponse(): chybne prijata odpoved aplikace fiskalpro, je moc kratka, delka " + radky.length + ": " + response);
				// The failure is marked by status 4 and the state-reply error message; the empty
				// return means there is no report to show.
				status = 4;
				message = SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_chybaPrijmuOdpovediStavu);
				return "";
			}
			
			try {
				// All five rates share one try block, so a bad value at index 7 leaves dph1 parsed
				// while dph2 through dphBez stay at 0.0.
				dph1 = Float.parseFloat(radky[6]);
				dph2 = Float.parseFloat(radky[7]);
				dph3 = Float.parseFloat(radky[8]);
				dph4 = Float.parseFloat(radky[9]);
				dphBez = Float.parseFloat(radky[10]);				
			} catch (NumberFormatException e) {
				SystemFunctions.printCommentSys("FRINFO > fetchResponse(): chyba pri prevodu hodnot DPH na cislo.");
			}
			
			// status fiskalni aplikace
			try {
				statusFiskalAplikace = Integer.parseInt(radky[11]);
				// The global is written only after a successful parse, so a non-numeric line
				// leaves its previous value untouched.
				SystemConfig.fiskalAppStatus = statusFiskalAplikace;
			} catch (NumberFormatException e) {
				SystemFunctions.printCommentSys("FRINFO > fetchResponse(): chybne prijaty status fiskalni aplikace, nelze prevest na cislo: " + radky[11]);				
			}
			
		 	// verze fiskalni aplikace
			verze = radky[12];
			
			// status platebni aplikace
			try {
				// The fourteenth line is optional; with exactly 13 lines, statusPlatebni stays -1
				// and is reported as unknown.
				if (radky.length >= 14) {
					statusPlatebni = Integer.parseInt(radky[13]);
				}				
			} catch (NumberFormatException e) {
				// This catch is reachable only when index 13 exists, because the parse sits behind
				// the length check above.
				SystemFunctions.printCommentSys("FRINFO > fetchResponse(): chybne prijaty status platebni aplikace: " + radky[13]);				
			}			
			
			// vypis radku
			SystemFunctions.printComment("FRINFO: Sériové číslo terminálu: " + cisloTerminalu);
			// These log lines are diagnostics only; the user-facing text is built separately from
			// localized resources below.
			SystemFunctions.printComment("FRINFO: Text nastavený pro typ platby 1: " + typPlatby1);
			SystemFunctions.printComment("FRINFO: Text nastavený pro typ platby 2: " + typPlatby2);
			SystemFunctions.printComment("FRINFO: Text nastavený pro typ platby 3: " + typPlatby3);
			SystemFunctions.printComment("FRINFO: Text nastavený pro typ platby 4: " + typPlatby4);
			SystemFunctions.printComment("FRINFO: Text nastavený pro typ platby 5: " + typPlatby5);			
			SystemFunctions.printComment("FRINFO: Hodnota DPH pro index 1: " + dph1);
			SystemFunctions.printComment("FRINFO: Hodnota DPH pro index 2: " + dph2);
			SystemFunctions.printComment("FRINFO: Hodnota DPH pro index 3: " + dph3);
			SystemFunctions.printComment("FRINFO: Hodnota DPH pro index 4: " + dph4);
			SystemFunctions.printComment("FRINFO: Hodnota DPH pro index 5 - sadzba BEZ DPH. Používa sa pre artikle v 0% dph: " + dphBez);
			SystemFunctions.printComment("FRINFO: Status fiskální aplikace: " + fiskalStatusToText(statusFiskalAplikace));
			SystemFunctions.printComment("FRINFO: Verze FiskalPro: " + verze);
			SystemFunctions.printComment("FRINFO: Status platební aplikace" + paymentStatusToText(statusPlatebni));
			
			// zobrazit v infu
			mess.append(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_frinfoCisloTerminalu)).append(cisloTerminalu).append("\n");
			// Each numbered label comes from one template formatted with the slot number, so
			// payment types 1 to 5 share a resource, as do rates 1 to 4.
			mess.append(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_frinfoTypPlatby, 1)).append(typPlatby1).append("\n");
			mess.append(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_frinfoTypPlatby, 2)).append(typPlatby2).append("\n");
			mess.append(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_frinfoTypPlatby, 3)).append(typPlatby3).append("\n");
			mess.append(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_frinfoTypPlatby, 4)).append(typPlatby4).append("\n");
			mess.append(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_frinfoTypPlatby, 5)).append(typPlatby5).append("\n");
			mess.append(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_frinfoHodnotaDPH, 1)).append(dph1).append("\n");
			mess.append(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_frinfoHodnotaDPH, 2)).append(dph2).append("\n");
			mess.append(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_frinfoHodnotaDPH, 3)).append(dph3).append("\n");
			mess.append(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_frinfoHodnotaDPH, 4)).append(dph4).append("\n");
			// The fifth rate has its own label instead of the numbered template.
			mess.append(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_frinfoHodnotaBezDph)).append(dphBez).append("\n");
			mess.append(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_frinfoStatusAplikace)).append(fiskalStatusToText(statusFiskalAplikace)).append("\n");
			mess.append(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_frinfoVerze)).append(verze).append("\n");
			// The report ends with two newlines, leaving a blank line after the last entry.
			mess.append(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_frinfoStatusPlateb)).append(paymentStatusToText(statusPlatebni)).append("\n\n");
			
			// Success is marked even when some numeric fields failed to parse and fell back to
			// their defaults.
			status = 1;
			return mess.toString();
		} else {
			// vystup chyba
			SystemFunctions.printComment("FRINFO > fetchResponse(): chyba pri prijmu odpovedi");
			// Reached when the reply passed checkResponse but it, or its text, is null.
			status = 4;
			message = SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_chybaPrijmuOdpovediStavu);
			return "";
		}
		
	}


	/**
	 * Maps the parsed fiscal status to display text: 1, 2 and 3 have their own strings, while -1
	 * and any other number map to the unknown string.
	 */
	private String fiskalStatusToText (int fiskalStatus) {
		switch (fiskalStatus) {
			case STATUS_FISKAL_FISKALISED : return SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_frinfoStatusFiskalFiskalizovano);
			case STATUS_FISKAL_NONE_FISKALISED : return SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_frinfoStatusFiskalNefiskalizovano);
			case STATUS_FISKAL_SERIALISED : return SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_frinfoStatusFiskalSerializovane);	
			default : return SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_frinfoStatusFiskalNeznamy);
		}				
	}
	
	
	/**
	 * Payment status 0 and 1 have dedicated strings. The -1 left by a missing or unparsable
	 * fourteenth line shows as unknown.
	 */
	private String paymentStatusToText (int paymentStatus) {
		switch (paymentStatus) {
			case 0 : return SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_frinfoStatusPlatbyBez);
			case 1 : return SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_frinfoStatusPlatbyAktivovane);
			default : return SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_frinfoStatusPlatbyNeznamy);
		}
	}
}
