/*
 * Sends the FRSTAT command over the given TCP/IP connection and turns the newline-separated reply
 * into a status code, a user message and a multi-line localized summary. run builds the command,
 * stores the reply in the inherited response field and hands it to fetchResponse, which reads the
 * fields by position. Parsing also writes SystemConfig.fiskalTrainingMode, so each call can change
 * that global flag.
 */
package cz.xb1.perseus.fiskalpro;

import cz.xb1.perseus.R;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;
import cz.xb1.perseus.system.TcpIpCommunication;
import cz.xb1.perseus.system.TcpIpResponse;

public class FRSTAT extends Operation {
	
	public void createCommand() {
		this.command = "FRSTAT";
	}
	
	public String run(TcpIpCommunication com) {
		this.createCommand();
		this.response = com.communicate(this.command);		
		return fetchResponse(this.response);
	}
	
	/**
	 * Returns an empty string when checkResponse rejects the reply, the localized error message
	 * with status 4 when the reply has fewer than five lines, and the full summary otherwise.
	 */
	public String fetchResponse(TcpIpResponse response) {
		if (!checkResponse(response)) return "";
		// String.split drops trailing empty elements, so the length counts only up to the last
		// non-empty line; an empty fifth line with nothing after it leaves four elements and takes
		// the short-reply branch.
		String[] resps = response.getResponseStringData().split("\\n");
		StringBuilder builder = new StringBuilder();
		if (resps.length < 5) {
			SystemFunctions.printCommentSys("FRSTAT > fetchResponse(): chybne prijata odpoved aplikace fiskalpro, je moc kratka, delka je: " + resps.length + ": " + response);
			this.status = 4;
			this.message = SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_chybaPrijmuOdpovediStavu);
			return this.message;
		}
		//docstatus
		int docstatus = -2;
		// When the first line is not an integer, -2 stays and is what the summary shows as the
		// document status.
		try {docstatus = Integer.parseInt(resps[0]);}
		catch (NumberFormatException ex) {
			SystemFunctions.printCommentSys("FRSTAT > fetchResponse(): chybne prijaty status, nelze prevest na cislo: " + resps[0]);
			this.status = 4;
		}
		//report status
		int reportstatus = -1;
		// -1 stands for an unparsed value here and in the next two fields; only the exact value 1
		// triggers a warning below, so any other number is handled like 0.
		try {reportstatus = Integer.parseInt(resps[1]);}
		catch (NumberFormatException ex) {
			SystemFunctions.printCommentSys("FRSTAT > fetchResponse(): chybne prijaty Z report status " + resps[1]);
		}
		//trening mod
		int treningmod = -1;
		try {
			treningmod = Integer.parseInt(resps[2]);
			// Runs only when the third line parses; otherwise the global training flag keeps its
			// previous value.
			SystemConfig.fiskalTrainingMode = SystemFunctions.intToBool(treningmod);
		}
		catch (NumberFormatException ex) {
			SystemFunctions.printCommentSys("FRSTAT > fetchResponse(): chybne prijaty treningovy mod " + resps[2]);
		}
		//paper status
		int paperstatus = -1;
		try {paperstatus = Integer.parseInt(resps[3]);}
		catch (NumberFormatException ex) {
			SystemFunctions.printCommentSys("FRSTAT > fetchResponse(): chybne prijaty Z report status " + resps[3]);
		}
		// The fifth line is the faulty document identifier; after trimming, any non-empty text
		// counts as a faulty document.
		String faultyDocument = resps[4].trim();
		
		int errorCode = -1;
		// The sixth line is optional; without it errorCode stays -1, which the checks below ignore
		// because only positive codes are reported.
		if (resps.length >= 6) {
			try { errorCode = Integer.parseInt(resps[5]); } 
			catch (NumberFormatException ex) {
				SystemFunctions.printCommentSys("FRSTAT > fetchResponse(): chybne prijaty kod chyby ekasa pro chybny doklad: " + resps[5]);
			}
		}
		
		// The checks run in priority order and only the first match sets status and message:
		// report status 1 together with paper status 1 gives status 4 with the report message, and
		// training mode alone gives status 2. When nothing matches, status becomes 1 and the
		// message keeps its earlier value.
		if (reportstatus == 1) {
			this.status = 4;
			this.message = SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_frstatPotrebaZReport);
		}
		else if (treningmod == 1) {
			this.status = 2;
			this.message = SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_frstatTreningovyMod);
		}
		else if (paperstatus == 1) {
			this.status = 4;
			this.message = SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_frstatDoselPapir);
		}
		else if (!faultyDocument.equals("")) {
			this.status = 4;
			this.message = SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_frstatChybnyDoklad, faultyDocument);
		}
		else if (errorCode > 0) {
			this.status = 4;
			this.message = SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_frstatKodChyby, errorCode);
		}
		else this.status = 1;
		
		// The summary lists all six fields whatever the outcome, so an absent error code still
		// appears as -1.
		builder.append(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_frstatStatusDokladu)).append(docstatus).append("\n");
		builder.append(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_frstatReportStatus)).append(reportstatus == 1 ? SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_frstatPotrebaZReport) : SystemFunctions.getInstance().getContext().getResources().getString(R.string.ok)).append("\n");
		builder.append(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_frstatTreningMod)).append(SystemFunctions.getInstance().getContext().getResources().getString(treningmod == 1 ? R.string.yes : R.string.no)).append("\n");
		builder.append(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_frstatStatusTiskarny)).append(paperstatus == 1 ? SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_frstatDoselPapir) : SystemFunctions.getInstance().getContext().getResources().getString(R.string.ok)).append("\n");
		builder.append(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_frstatChybnyDokladUID)).append(faultyDocument).append("\n");
		builder.append(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_frstatKodChyby, errorCode)).append("\n\n");
		
		return builder.toString();
	}

}
