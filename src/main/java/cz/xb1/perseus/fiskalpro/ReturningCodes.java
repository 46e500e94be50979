/*
 * Named integer constants for the printer's returning codes, and a lookup that turns a code into
 * localized text from the app resources. Operation's switch uses the constants, while getText
 * matches on the literal numbers.
 */
package cz.xb1.perseus.fiskalpro;

import cz.xb1.perseus.R;
import cz.xb1.perseus.system.SystemFunctions;

public class ReturningCodes {

    /**
     * Each constant's name repeats its value. getText has a case for every constant except
     * CODE_25, so code 25 gets the generic unknown-code text there.
     */
    public static final int CODE_1 = 1;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_6 = 6;
    public static final int CODE_7 = 7;
    public static final int CODE_10 = 10;
    public static final int CODE_12 = 12;
    public static final int CODE_16 = 16;
    public static final int CODE_17 = 17;
    public static final int CODE_18 = 18;
    public static final int CODE_25 = 25;
    public static final int CODE_37 = 37;

    /**
     *
     * @param returningCode Returning code as integer
     * @return Localized text for the code, or the unknown-code text
     */
    public static String getText(int returningCode){

        // NOW DECODE RETURINNG CODE CLASS
        switch (returningCode) {

            // Each branch reads its string through the SystemFunctions singleton's context, so
            // that singleton must hold a context before getText is called.
            case 1:
                return SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_kod1);

            case 3:
                return SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_kod3);

            case 4:
                return SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_kod4);

            case 6:
                return SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_kod6);

            case 7:
                return SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_kod7);

            case 10:
                return SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_kod10);

            case 12:
                return SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_kod12);

            case 16:
                return SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_kod16);

            case 17:
                return SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_kod17);

            case 18:
                return SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_kod18);

            case 37:
                return SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_kod37);

            default:
                // Any other value lands here, including zero and negative numbers. For example, 99
                // returns the unknown-code text with 99 filled in.
                return SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_kodNeznamy, returningCode);
        }
    }

}
