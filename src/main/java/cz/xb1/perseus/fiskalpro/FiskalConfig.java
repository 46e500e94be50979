/*
 * Static settings for the printer link (host and port), the implementation identifier, and the
 * date when VAT rates change.
 */
package cz.xb1.perseus.fiskalpro;

import java.time.LocalDate;

public class FiskalConfig {

	public static final String IP_ADDRESS = "127.0.0.1";
	public static final int PORT = 6090;
	//id vyrobce aktualni implementace
	public static final String IMPLEMENTATION_ID = "YOUR_IMPLEMENTATION_ID";

	public static final LocalDate vatChangeDate = LocalDate.of(2024, 12, 31);
}
