/*
 * Gives fixed-width record classes a shared way to fill themselves from one text line and to turn
 * their values into Android ContentValues, both driven by the lineDefinitions array that a
 * subclass supplies. processData cuts each defined column out of the line and passes it to the
 * matching String setter found by reflection. createContentValuesForStructure calls the matching
 * getters and stores each result under the definition's structure name. lineDefinitions must be
 * filled before either method runs, and the accessors must be declared in the subclass itself,
 * because getDeclaredMethod does not find inherited ones.
 */
package cz.xb1.perseus.transfer.files;

import android.content.ContentValues;

import cz.xb1.perseus.system.SystemFunctions;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Class AncestorFile
 * <p>
 * Je predchudce soucasne jednotlivych tabulek, ktere jsou ve file
 */

public class AncestorFile {

    /**
     * The order of this array sets the order in which setters and getters are called. Each name
     * must match accessors declared by the subclass.
     */
    protected LineItemDefinition[] lineDefinitions;


    /**
     * konstruktor
     */
    public AncestorFile() {

    }

    /**
     * Hooks of the subclasses: init resets the parsed values, lineDefinition fills
     * lineDefinitions, setOrdID links a detail line to its order.
     */
    public void init() {
    }

    public void lineDefinition() {
    }

    public void setOrdID() {
    }

    /**
     * v promene data je jedno zaznamovy radka a musime ji rozdelit a naplnit promene
     * (aktualni nadrazena trida)
     *
     * @param data
     */
    public void processData(String data) {
        String itemName;
        Object[] parametry;
        try {

            Class aktualni = getClass();

            // One try block wraps the whole loop, so the first missing setter or failing call
            // prints a stack trace and leaves all later items unset. A position past the end of
            // the line throws StringIndexOutOfBoundsException, which is not caught here.
            for (int i = 0; i < lineDefinitions.length; i++) {
                itemName = lineDefinitions[i].getName();

                //sestaveni pole parametru pro metodu, parametry do metody posilame vzdy 1
                parametry = new Object[1];
                // The end position is exclusive, as in String.substring. With first 0 and end 5,
                // the line "AB12 XYZ" gives "AB12 ", and trim stores "AB12".
                parametry[0] = data.substring(lineDefinitions[i].getFirstPosition(), lineDefinitions[i].getEndPosition()).trim();

                // Builds the setter name by upper-casing the first letter, so item ordID calls
                // setOrdID(String). The setter must take a String whatever the field type.
                aktualni.getDeclaredMethod("set" + itemName.substring(0, 1).toUpperCase() + itemName.substring(1), String.class).invoke(this, parametry);

            }

        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * v ContentValuech se vytvori obsah ContentValues pro zapis do DB
     *
     * @return ContentValues
     */
    public ContentValues createContentValuesForStructure() {
        String itemName;
        String nazevDB;
        Method metoda;
        int returnTypeCode;

        ContentValues cv = new ContentValues();

        try {
            Class aktualni = getClass();
            for (int i = 0; i < lineDefinitions.length; i++) {
                itemName = lineDefinitions[i].getName();
                nazevDB = lineDefinitions[i].getStructureName();

                // The getter is looked up with no parameters, so item ordID calls getOrdID().
                metoda = aktualni.getDeclaredMethod("get" + itemName.substring(0, 1).toUpperCase() + itemName.substring(1));

                // Both int and Integer end up as Integer values, because invoke boxes primitive
                // results.
                switch (metoda.getReturnType().getName()) {
                    case "java.lang.String":
                        returnTypeCode = 0;
                        break;
                    case "java.lang.Integer":
                        returnTypeCode = 1;
                        break;
                    case "int":
                        returnTypeCode = 2;
                        break;
                    case "long":
                        returnTypeCode = 3;
                        break;
                    case "float":
                        returnTypeCode = 4;
                        break;
                    case "boolean":
                        returnTypeCode = 5;
                        break;

                    default:
                        returnTypeCode = -1; //to je spatne
                        break;
                }

                switch (returnTypeCode) {
                    case 0: //String
                        cv.put(nazevDB, (String) metoda.invoke(this));

                        break;
                    case 1: //Integer
                        cv.put(nazevDB, (Integer) metoda.invoke(this));
                        break;

                    case 2: //int
                        cv.put(nazevDB, (Integer) metoda.invoke(this));
                        break;

                    case 3: //long
                        cv.put(nazevDB, (Long) metoda.invoke(this));
                        break;

                    case 4: //float
                        cv.put(nazevDB, (Float) metoda.invoke(this));
                        break;

                    case 5: //boolean
                        // Stored as 1 or 0 instead of a boolean value.
                        if ((Boolean) metoda.invoke(this)) {
                            cv.put(nazevDB, 1);
                        } else {
                            cv.put(nazevDB, 0);
                        }
                        break;

                    // Other return types, such as double, are logged and skipped, so that column
                    // is left out of cv and the call does not fail.
                    default:
                        SystemFunctions.printComment("AncestorFile - neznam method.getReturnType() pro CV "+metoda.getReturnType().getName());

                }
            }

        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }


        // Returned even after an exception, holding only the columns put before it.
        return cv;
    }

}
