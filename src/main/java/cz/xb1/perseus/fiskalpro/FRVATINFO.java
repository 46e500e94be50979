/*
 * Queries the VAT rate table with FRVATINFO and publishes it in FiskalContext.vatIndexes as a map
 * from rate index to percentage, replacing any earlier map. run sends the command and
 * fetchResponse parses the reply. The returned text starts with a localized heading, followed by
 * either the rates or an error message.
 */
package cz.xb1.perseus.fiskalpro;

import cz.xb1.perseus.R;
import cz.xb1.perseus.system.SystemFunctions;
import cz.xb1.perseus.system.TcpIpCommunication;
import cz.xb1.perseus.system.TcpIpResponse;

import java.util.HashMap;

public class FRVATINFO extends Operation {
	
	public void createCommand() {
		this.command = "FRVATINFO";
	}
	
	public String run(TcpIpCommunication com) {
		this.createCommand();
		this.response = com.communicate(this.command);
		return fetchResponse(this.response);
	}

	public String fetchResponse(TcpIpResponse response) {
		if (!checkResponse(response)) return "";
		StringBuilder builder = new StringBuilder();
		builder.append(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_frvatinfoPopis)).append("\n");
		this.fetchReturningCode();
		// Returning code 12 is handled before the data is split: status 4 is set, the map in
		// FiskalContext is left untouched, and the heading plus message is returned.
		if (response.getReturningCode() == 12) {
			SystemFunctions.printCommentSys("FRVATINFO > fetchResponse(): Neznamy prikaz.");
			this.setMessage(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_frvatinfoDphNepovoleno));
			this.status = 4;
			builder.append(this.getMessage()).append("\n\n");
			return builder.toString();
		}
		String[] resp = response.getResponseStringData().split("\\n");
		SystemFunctions.printComment("FRVATINFO > fetchResponse(): delka zpravy: " + resp.length);
		if (resp.length < 1) {
			SystemFunctions.printCommentSys("FRVATINFO > fetchResponse(): chybne prijata odpoved aplikace fiskalpro, je moc kratka, delka je: " + resp.length + ": " + response);
			this.status = 4;
			this.setMessage(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_frvatinfoChyba));
			builder.append(this.getMessage()).append("\n\n");
			return builder.toString();
		}
		//Pocet DPH indexovych hodnot (sazeb)
		int count = 0;
		// The first line is the rate count; a non-numeric or negative count skips the loop and
		// ends in an empty map with status 1 rather than an error.
		try { count = Integer.parseInt(resp[0].trim()); }
		catch (NumberFormatException ex) {
			SystemFunctions.printCommentSys("FRVATINFO > fetchResponse(): pocet sazeb DPH: " + resp[0]);
			count = 0;
		}
		// Each rate takes two following lines, index then value, so the count may be at most half
		// of the remaining lines: a 5-line reply allows a count up to 2, and a count of 3 is
		// rejected with status 4.
		if (count > (resp.length - 1) / 2) {
			SystemFunctions.printCommentSys("FRVATINFO > fetchResponse(): chybne prijata odpoved aplikace fiskalpro, pocet sazeb " + count + " neodpovida delce " + resp.length + ": " + response);
			this.status = 4;
			this.setMessage(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_frvatinfoChyba));
			builder.append(this.getMessage()).append("\n\n");
			return builder.toString();
		}
		HashMap<Integer, Float> dph = new HashMap<Integer, Float>();
		int index = 0;
		float value = 0.0f;
		if (count > 0) {
			for (int i = 1; i < (1 + 2 * count); i+=2) {
				try { index = Integer.parseInt(resp[i].trim()); }
				catch (NumberFormatException ex) {
					SystemFunctions.printCommentSys("FRVATINFO > fetchResponse(): chyba pri parsovani indexu DPH: " + resp[i]);
					index = 0;
				}
				try { value = Float.parseFloat(resp[i+1].trim()); }
				catch (NumberFormatException ex) {
					SystemFunctions.printCommentSys("FRVATINFO > fetchResponse(): chyba pri parsovani hodnoty DPH: " + resp[i+1]);
					value = 0.0f;
				}
				// Pairs whose index is 0, negative or unparsable are dropped, an unparsable value
				// is stored as 0.0, and a repeated index keeps the last value.
				if (index > 0) dph.put(index, value);
			}
		}
		else SystemFunctions.printCommentSys("FRVATINFO > fetchResponse(): nebyly nacteny zadne sazby DPH");
		status = 1;
		FiskalContext.vatIndexes = dph;
		// HashMap iteration order is unspecified, so the listed rates are not guaranteed to be
		// sorted by index.
		for (int k : dph.keySet()) {
			builder.append(k).append(": ").append(dph.get(k)).append(" %\n");
		}
		builder.append("\n");
		return builder.toString();
	}

}
