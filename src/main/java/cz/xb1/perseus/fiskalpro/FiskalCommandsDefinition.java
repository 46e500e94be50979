/*
 * Holds the command names sent to the fiscal printer. Each constant's value is its own name, and
 * the operation classes append their arguments directly after it.
 */
package cz.xb1.perseus.fiskalpro;

public final class FiskalCommandsDefinition {
	public static final String FITEM = "FITEM";

	public static final String FTCLOSE = "FTCLOSE";

	public static final String FDCOPY = "FDCOPY";

	public static final String FTDOCROUND = "FTDOCROUND";

	public static final String FTCARDSTART = "FTCARDSTART";

	// otevreni noveho dokladu
	public static final String FTOPEN = "FTOPEN";

	public static final String FTDOCINFO = "FTDOCINFO";

	public static final String FTCARDINFO = "FTCARDINFO";

	public static final String FTOTA = "FTOTA";

	// nastaveni UID
	public static final String FTUID = "FTUID";

	public static final String FPAY = "FPAY";

	public static final String FTEXT = "FTEXT";
	// tisk textu zarovnaneho doprostred
	public static final String FTXTC = "FTXTC";
	/**
	 * FTEXT chooses this prefix for TEXT_TYPE_NO_END, just as it chooses FTXTC for
	 * TEXT_TYPE_CENTER.
	 */
	public static final String FTXTS = "FTXTS";

	/**
	 * Followed by a type code and a number with no separator.
	 */
	public static final String FXREP = "FXREP";

	public static final String FZREP = "FZREP";

	/**
	 * Sent alone; the reply carries a UID line and an error code line.
	 */
	public static final String FTERRUID = "FTERRUID";

	// stav EKASA
	public static final String FTEKASASTATE = "FTEKASASTATE";

	public static final String FXEKASAUNBLOCK = "FXEKASAUNBLOCK";

	public static final String FRSTAT = "FRSTAT";

	public static final String FSIMPNR = "FSIMPNR";

	public static final String FXBAREP = "FXBAREP";

	public static final String FZBAREP = "FZBAREP";

	public static final String FRINFO = "FRINFO";

	public static final String FRCARDRETINFO = "FRCARDRETINFO";

	// reference number
	public static final String FTREFNR = "FTREFNR";

	public static final String FRVATINFO = "FRVATINFO";

	public static final String FRDPK = "FRDPK";
}
