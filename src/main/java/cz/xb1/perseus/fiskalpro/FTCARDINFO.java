/*
 * Fetches the result of a card payment with FTCARDINFO plus a caller-supplied tag and parses the
 * reply by position. When FiskalContext.paymentTransaction is set, it copies the card data,
 * outcome state, receipt text and payment time into it, hands it to setObject and saves it to the
 * database. run builds the command, stores the reply and calls fetchResponse. Nothing is returned,
 * so callers read status, message and the stored object afterwards. The localized summary of all
 * fields is only written to the log.
 */
package cz.xb1.perseus.fiskalpro;

import cz.xb1.perseus.R;
import cz.xb1.perseus.system.SystemFunctions;
import cz.xb1.perseus.system.TcpIpCommunication;
import cz.xb1.perseus.system.TcpIpResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FTCARDINFO extends Operation {
	
	/**
	 * The tag is appended directly after the command name, with no separator.
	 */
	public void createCommand(String tag) {
		this.command = "FTCARDINFO" + tag;
	}
	
	public void run(TcpIpCommunication com, String tag) {
		this.createCommand(tag);
		this.response = com.communicate(this.command);
		fetchResponse(this.response);
	}

	public void fetchResponse(TcpIpResponse response) {
		if (!checkResponse(response)) return;
		String[] resp = response.getResponseStringData().split("\\n");
		String resultID, uid, cardNumber, aid, cardType, terminalID, authCode, sequence, vs, datetime;
		String ticketCustomer, ticketMerchant, field1, field2;
		int result, pin, signature;
		StringBuilder builder = new StringBuilder();
		SystemFunctions.printComment("FTCARDINFO > fetchResponse: delka zpravy: " + resp.length);
		// Sixteen lines are required (indexes 0 to 15); the seventeenth is optional and becomes an
		// empty string when missing. A short reply sets status 4 and leaves the transaction
		// untouched.
		if (resp.length < 16) {
			SystemFunctions.printCommentSys("FTCARDINFO > fetchResponse(): chybne prijata odpoved aplikace fiskalpro, je moc kratka, delka je: " + resp.length + ": " + response);
			this.status = 4;
			this.message = SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ftdocinfoChybaPrijmu);
			return;
		}
		resultID = resp[0].trim();
		uid = resp[1].trim();
		// A non-numeric result becomes 0, which every later check treats as a failed payment; pin
		// and signature fall back to 0 the same way.
		try { result = Integer.parseInt(resp[2].trim()); } 
		catch (NumberFormatException ex) { SystemFunctions.printCommentSys("FTCARDINFO > fetchResponse(): chybne prijaty status platby: " + resp[2]);  result = 0; }
		cardNumber = resp[3].trim();
		aid = resp[4].trim();
		cardType = resp[5].trim();
		terminalID = resp[6].trim();
		authCode = resp[7].trim();
		sequence = resp[8].trim();
		vs = resp[9].trim();
		datetime = resp[10].trim();
		try { pin = Integer.parseInt(resp[11].trim()); } 
		catch (NumberFormatException ex) { SystemFunctions.printCommentSys("FTCARDINFO > fetchResponse(): chybne prijaty PINy: " + resp[11]); pin = 0; }
		try { signature = Integer.parseInt(resp[12].trim()); } 
		catch (NumberFormatException ex) { SystemFunctions.printCommentSys("FTCARDINFO > fetchResponse(): chybne prijate info o podpisu: " + resp[12]); signature = 0; }
		ticketCustomer = resp[13].trim();
		ticketMerchant = resp[14].trim();
		field1 = resp[15].trim(); // TODO co je to pole 1 a 2 ?
		field2 = resp.length > 16 ? resp[16].trim() : "";
		
		//slepit ticketMerchant ze vsech nactenych hodnot od 13 do konce
		StringBuilder merchantTicketBuilder = new StringBuilder();
		// On success the receipt text is every line from index 13 to the end, untrimmed and each
		// followed by a newline, so the two extra fields are included too. On failure it is only
		// the two trimmed ticket lines joined by one newline, with no trailing newline.
		if (result == 1) {
			for (int i=13; i<resp.length; i++) merchantTicketBuilder.append(resp[i]).append("\n");
		} else {
			merchantTicketBuilder.append(ticketCustomer).append("\n");
			merchantTicketBuilder.append(ticketMerchant);
		}
		
		
		// Status becomes 1 for any reply that got this far, even a declined payment; the payment
		// outcome is carried only by the transaction state below.
		this.status = 1;
		builder.append(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ftcardinfo_resultID)).append(resultID).append("\n");
		builder.append(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ftcardinfo_uid)).append(uid).append("\n");
		builder.append(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ftcardinfo_vysledek)).append(SystemFunctions.getInstance().getContext().getResources().getString((result == 1) ? R.string.act_fiskal_ftcardinfo_uspech : R.string.act_fiskal_ftcardinfo_neuspech)).append("\n");
		builder.append(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ftcardinfo_karta)).append(cardNumber).append("\n");
		builder.append(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ftcardinfo_aid)).append(aid).append("\n");
		builder.append(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ftcardinfo_typKarty)).append(cardType).append("\n");
		builder.append(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ftcardinfo_terminalID)).append(terminalID).append("\n");
		builder.append(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ftcardinfo_autorizace)).append(authCode).append("\n");
		builder.append(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ftcardinfo_sequence)).append(sequence).append("\n");
		builder.append(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ftcardinfo_variabilni)).append(vs).append("\n");
		builder.append(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ftcardinfo_datumcas)).append(datetime).append("\n");
		builder.append(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ftcardinfo_pin)).append(SystemFunctions.getInstance().getContext().getResources().getString((pin == 1) ? R.string.act_fiskal_ftcardinfo_pinAno : R.string.act_fiskal_ftcardinfo_pinNe)).append("\n");
		builder.append(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ftcardinfo_podpis)).append(SystemFunctions.getInstance().getContext().getResources().getString((signature == 1) ? R.string.act_fiskal_ftcardinfo_sPodpisem : R.string.act_fiskal_ftcardinfo_bezPodpisu)).append("\n");
		builder.append(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ftcardinfo_zprava1)).append(ticketCustomer).append("\n");
		builder.append(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ftcardinfo_zprava2)).append(ticketMerchant).append("\n");
		builder.append(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ftcardinfo_pole1)).append(field1).append("\n");
		builder.append(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ftcardinfo_pole2)).append(field2).append("\n");
		SystemFunctions.printComment("FTCARDINFO > fetchResponse: " + builder.toString());
		
		if (FiskalContext.paymentTransaction != null) {
			// The state comes from result first, then from substrings of the customer ticket:
			// result 1 gives 0; otherwise a ticket containing EMV_USER_CANCEL gives -5, one
			// containing DeclinedGeneral gives -4, and anything else gives -1. The cancel check
			// comes first, so a ticket holding both markers gets -5.
			if (result == 1) FiskalContext.paymentTransaction.setState(0);
			else if (ticketCustomer.contains("EMV_USER_CANCEL")) FiskalContext.paymentTransaction.setState(-5);
			else if (ticketCustomer.contains("DeclinedGeneral")) FiskalContext.paymentTransaction.setState(-4);
			else FiskalContext.paymentTransaction.setState(-1);
			FiskalContext.paymentTransaction.setCardNumber(cardNumber);
			FiskalContext.paymentTransaction.setTerminalID(terminalID);
			FiskalContext.paymentTransaction.setApprovedCode(authCode);
			FiskalContext.paymentTransaction.setSequenceNumber(sequence);
			FiskalContext.paymentTransaction.setEMVlabel(cardType);
			FiskalContext.paymentTransaction.setTicket(merchantTicketBuilder.toString());
			// Format ciselneho datumu: RRRRMMDDHHMMSS
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			SystemFunctions.printComment("FTCARDINFO > fetchResponse(): budu parsovat datum: " + datetime);
			try {
				Date d = sdf.parse(datetime);
				SystemFunctions.printComment("FTCARDINFO > fetchResponse(): nactene datum: " + d.getTime());
				Calendar c = Calendar.getInstance();
				c.setTime(d);
				if (d != null) { 
					if (Calendar.getInstance().get(Calendar.AM_PM) == Calendar.PM) {
						c.add(Calendar.HOUR_OF_DAY, 12);
					}
					 FiskalContext.paymentTransaction.setDatetimePayment(c.getTime().getTime());
				} else FiskalContext.paymentTransaction.setDatetimePayment((new Date()).getTime());
			} catch (ParseException e) {
				// When the date line cannot be parsed, the current time is stored instead, so the
				// transaction still gets a payment time.
				SystemFunctions.printCommentSys("FTCARDINFO > fetchResponse(): nepodarilo se nacist spravne datum a cas: " + datetime);
				e.printStackTrace();
				FiskalContext.paymentTransaction.setDatetimePayment((new Date()).getTime());
			}
			// setObject and saveToDb run only inside this branch, after every field and the time
			// are set; when no transaction is pending, nothing is saved or exposed.
			this.setObject(FiskalContext.paymentTransaction);
			FiskalContext.paymentTransaction.saveToDb();
		}
	}

}
