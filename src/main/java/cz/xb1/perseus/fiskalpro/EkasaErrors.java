/*
 * Turns an integer error state into display text taken from the app's Android string resources.
 * Zero and a fixed set of negative constants each select their own string resource in getText. Any
 * other value falls through to a generic template, and the raw number is formatted into that
 * template. The class holds no state of its own. Every lookup goes through the SystemFunctions
 * singleton's Context at call time, so getText depends on that singleton supplying a Context with
 * resources whenever it is called.
 */
package cz.xb1.perseus.fiskalpro;

import cz.xb1.perseus.R;
import cz.xb1.perseus.system.SystemFunctions;

/**
 * Static-only holder: the constants name the recognised states and getText is the single lookup
 * over them, so adding a code means adding both a constant and a case.
 */
public class EkasaErrors {

	/**
	 * Zero maps to the shared ok string rather than to one of the eKasa-specific texts, so a
	 * caller showing getText(0) gets the same wording as elsewhere in the app.
	 */
	public static final int CODE_0 = 0;
	/**
	 * Each constant's name carries the code's magnitude, and its value is the negation. For
	 * example, CODE_2 is -2, so a caller must pass the negative number to reach its case; passing
	 * 2 lands in the default branch.
	 */
	public static final int CODE_2 = -2;
	public static final int CODE_8 = -8;
	public static final int CODE_10 = -10;
	public static final int CODE_12 = -12;
	public static final int CODE_13 = -13;
	/**
	 * The block from -100 to -133 is contiguous: every value in that range has its own constant
	 * and its own case. A new code inside this range therefore needs only the constant, the case
	 * and the resource.
	 */
	public static final int CODE_100 = -100;
	public static final int CODE_101 = -101;
	public static final int CODE_102 = -102;
	public static final int CODE_103 = -103;
	public static final int CODE_104 = -104;
	public static final int CODE_105 = -105;
	public static final int CODE_106 = -106;
	public static final int CODE_107 = -107;
	public static final int CODE_108 = -108;
	public static final int CODE_109 = -109;
	public static final int CODE_110 = -110;
	public static final int CODE_111 = -111;
	public static final int CODE_112 = -112;
	public static final int CODE_113 = -113;
	public static final int CODE_114 = -114;
	public static final int CODE_115 = -115;
	public static final int CODE_116 = -116;
	public static final int CODE_117 = -117;
	public static final int CODE_118 = -118;
	public static final int CODE_119 = -119;
	public static final int CODE_120 = -120;
	public static final int CODE_121 = -121;
	public static final int CODE_122 = -122;
	public static final int CODE_123 = -123;
	public static final int CODE_124 = -124;
	public static final int CODE_125 = -125;
	public static final int CODE_126 = -126;
	public static final int CODE_127 = -127;
	public static final int CODE_128 = -128;
	public static final int CODE_129 = -129;
	public static final int CODE_130 = -130;
	public static final int CODE_131 = -131;
	public static final int CODE_132 = -132;
	public static final int CODE_133 = -133;
	/**
	 * -851 and -852 stand apart from the contiguous block but follow the same naming pattern, each
	 * with its own resource.
	 */
	public static final int CODE_851 = -851;
	public static final int CODE_852 = -852;

	
	/* *********************************************************************************************
	 * GET TEXT
	 * ********************************************************************************************* */
	
	public static String getText (int errorState) {
		
		// Every branch returns directly, so no break is needed and no case can fall through into
		// the next. Because the resource is read on every call, the returned text follows the
		// resources of the Context that SystemFunctions holds at that moment.
		switch (errorState) {
			// Worked lookups: getText(0) returns the ok string, getText(-2) returns
			// act_fiskal_ekasaKod2, and getText(-133) returns act_fiskal_ekasaKod133.
			case CODE_0 : return SystemFunctions.getInstance().getContext().getResources().getString(R.string.ok);
			case CODE_2 : return SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ekasaKod2);
			case CODE_8 : return SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ekasaKod8);
			case CODE_10 : return SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ekasaKod10);
			case CODE_12 : return SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ekasaKod12);
			case CODE_13 : return SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ekasaKod13);
			// The resource names drop the sign: the case for -100 reads act_fiskal_ekasaKod100, so
			// the minus sign lives only in the constant's value.
			case CODE_100 : return SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ekasaKod100);			
			case CODE_101 : return SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ekasaKod101);
			case CODE_102 : return SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ekasaKod102);
			case CODE_103 : return SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ekasaKod103);
			case CODE_104 : return SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ekasaKod104);
			case CODE_105 : return SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ekasaKod105);
			case CODE_106 : return SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ekasaKod106);			
			case CODE_107 : return SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ekasaKod107);
			case CODE_108 : return SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ekasaKod108);
			case CODE_109 : return SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ekasaKod109);
			case CODE_110 : return SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ekasaKod110);
			case CODE_111 : return SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ekasaKod111);
			case CODE_112 : return SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ekasaKod112);			
			case CODE_113 : return SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ekasaKod113);
			case CODE_114 : return SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ekasaKod114);
			case CODE_115 : return SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ekasaKod115);
			case CODE_116 : return SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ekasaKod116);
			case CODE_117 : return SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ekasaKod117);
			case CODE_118 : return SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ekasaKod118);			
			case CODE_119 : return SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ekasaKod119);
			case CODE_120 : return SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ekasaKod120);
			case CODE_121 : return SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ekasaKod121);
			case CODE_122 : return SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ekasaKod122);
			case CODE_123 : return SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ekasaKod123);
			case CODE_124 : return SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ekasaKod124);			
			case CODE_125 : return SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ekasaKod125);
			case CODE_126 : return SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ekasaKod126);
			case CODE_127 : return SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ekasaKod127);
			case CODE_128 : return SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ekasaKod128);
			case CODE_129 : return SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ekasaKod129);
			case CODE_130 : return SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ekasaKod130);				
			case CODE_131 : return SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ekasaKod131);
			case CODE_132 : return SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ekasaKod132);
			case CODE_133 : return SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ekasaKod133);
			case CODE_851 : return SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ekasaKod851);
			case CODE_852 : return SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ekasaKod852);
			
			// Any value without a case ends up here, including positive numbers such as 2 and gaps
			// such as -5 or -200. The number is passed as a format argument, so getText(-5)
			// returns the unknown-code template with -5 filled in.
			default : return SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_ekasaKodNeznamy, errorState);
		}		
	}	
}
