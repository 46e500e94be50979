/*
 * Holds a rounding rule encoded as a string of single digits and applies it to float values.
 * setRound stores the string and parses it at once, so vat, method, floatingPoint and placesCount
 * always reflect the last string set. round scales the number by a power of ten, rounds it by the
 * chosen method and scales it back.
 */
package cz.xb1.perseus.structures;

import cz.xb1.perseus.system.SystemFunctions;

public class Round {
    /*
        Prostredek pro struktury RoundingCriteria, ktera se pouziva pro nastaveni zaokrouhlovani
     */
    private int vat, method, floatingPoint, placesCount;
    private String round;

    public int getVat() {
        return vat;
    }

    public String getRound() {
        return round;
    }

    public void setRound(String round) {
        this.round = round;
        setRoundSettings();
    }

    /**
     * Loads settings according to round string, called from setRound
     */
    public void setRoundSettings(){
        // Each of the first four characters is parsed as one digit. For example, "0223" gives vat
        // 0, method 2, floatingPoint 2 and placesCount 3. A non-empty string shorter than four
        // characters throws StringIndexOutOfBoundsException, a non-digit throws
        // NumberFormatException, and a null string throws on equals.
        if(!round.equals("")) {
            vat = Integer.valueOf(round.substring(0,1));
            method = Integer.valueOf(round.substring(1,2));
            floatingPoint = Integer.valueOf(round.substring(2,3));
            placesCount = Integer.valueOf(round.substring(3,4));
        } else {
            // default setting, when nothing is set
            vat = 0;
            // Method 1 means no rounding, so an empty string leaves every number unchanged.
            method = 1;
            floatingPoint = 0;
            placesCount = 0;
        }
    }

    /**
     * Parsing happens in the constructor, so the string passed in must already be valid.
     */
    public Round(String round){
        setRound(round);
    }

    /**
     * @param number Number that will be rounded
     * @return Rounded number
     */
    public float round(float number){
        // With "0223", 1.23456 is scaled by 10^3 to 1234.56, rounded to 1235 and scaled back to
        // about 1.235, which is three decimals. With floatingPoint 4 and placesCount 2, 1234
        // becomes 12.34, then 12, then 1200, which rounds to hundreds. Results are floats, so they
        // are the nearest float to the decimal value.
        float temp, x;

        if(method == 1){
            // - pokud je zadano ROUND_ROUND_NONE_4 pak cenu nezaokrouhlovat
            return number;
        } else {
            SystemFunctions.printComment("Round > round(): ROUND pred " + number);
            // With placesCount 0 the value is rounded to whole units, whatever floatingPoint is.
            if(placesCount == 0) {
                temp = number;
            } else {
                switch (floatingPoint) {
                    case 2:
                        temp = number * (float) Math.pow(10, (double) placesCount);
                        break;
                    case 4:
                        temp = number / (float) Math.pow(10, (double) placesCount);
                        break;
                    // With a non-zero placesCount, a floatingPoint other than 2 or 4 returns the
                    // input unchanged.
                    default:
                        return number;
                }
            }
            SystemFunctions.printComment("Round > round(): ROUND mezi " + temp);

            /* Existuji celkem 4 typy zaokrouhlovani:
            1 ROUND_ROUND_NONE_4 bez zaokrouhleni
            2 ROUND_ROUND_NORMAL_4 bezny
            3 ROUND_ROUND_UP_4 smerem nahoru
            4 ROUND_ROUND_DOWN_4 smerem dolu */

            switch(method) {
                case 2: // Zaokrouhlit bezně
                    // Math.round(float) rounds half toward positive infinity, e.g. 2.5 becomes 3
                    // and -2.5 becomes -2. Its int result is widened back to float.
                    temp = Math.round(temp);
                    break;
                case 3: // Zaokrouhlit nahoru
                    temp = (float) Math.ceil(temp);
                    break;
                case 4: // Zaokrouhlit dolů
                    temp = (float) Math.floor(temp);
                    break;

                // Method digits other than 2, 3 or 4 leave the number unrounded.
                default:
                    return number;
            }
            SystemFunctions.printComment("Round > round(): ROUND mezi 2 " + temp);

            // Applies the inverse of the earlier scaling, so the result is back in the original
            // units.
            if(placesCount == 0) {
                x = temp;
            } else {
                switch (floatingPoint) {
                    case 2:
                        x = temp / (float) Math.pow(10, (double) placesCount);
                        break;
                    case 4:
                        x = temp * (float) Math.pow(10, (double) placesCount);
                        break;
                    default:
                        x = temp;
                        break;
                }
            }
            SystemFunctions.printComment("Round > round(): ROUND konec " + x);
            return x;
        }
    }
}
