/*
 * Builds SQL text fragments (WHERE, JOIN and ORDER BY) for item queries from conditions added by
 * program code and by the user. There are two styles. In the first, addItemUserFilter fills scalar
 * fields that getWhereCondition and getJoinCondition read. In the second, the add methods fill
 * lists that getWhereConditionNew, getJoinConditionArray and getOrderByConditionArray join.
 * spinnerValues is shared state that the caller must assign before setFulltext or the default
 * branch of addItemUserFilter runs. The fulltext text must be set before filter type 1 is chosen.
 */
package cz.xb1.perseus.system;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class Filter {

    /**
     * Set by addItemUserFilter and read by getWhereCondition; the constructor starts it as the
     * empty string, as it does the other scalar strings.
     */
    private String whereConditionUser;
    private String whereConditionUser2;
    private String orderByCondition;
    private String fulltext;
    private String joinCondition;

    /**
     * Each entry is wrapped in parentheses and ANDed by getWhereConditionUserArray; entries stay
     * until resetWhereConditionUserArray or resetUserFilter runs.
     */
    private ArrayList<String> whereConditionUserArray;
    private ArrayList<String> joinCondititionArray;
    private ArrayList<String> orderByConditionArray;
    /**
     * Public and appended to directly by callers; every where-builder puts these conditions first,
     * joined by AND without parentheses.
     */
    public ArrayList<String> whereConditionProgram;

    /**
     * The int constants here take the values 0 to 14, each used once across the groups.
     */
    public static final int FILTER_ITEMS_NEWS_FLAG_NAME = 9;
    public static final int FILTER_ITEMS_NEWS_FLAG_NORMAL = 10;
    public static final int FILTER_ITEMS_NEWS_FLAG_NEWS = 11;
    public static final int FILTER_ITEMS_NEWS_FLAG_BAZAR = 12;

    public static final int FILTER_ITEMS_PRICE_FLAG_NAME = 0;
    public static final int FILTER_ITEMS_PRICE_FLAG_NORMAL = 1;
    public static final int FILTER_ITEMS_PRICE_FLAG_ACTION = 2;
    public static final int FILTER_ITEMS_PRICE_FLAG_SALE = 3;
    public static final int FILTER_ITEMS_PRICE_FLAG_LIQUIDATION = 4;
    public static final int FILTER_ITEMS_PRICE_FLAG_DAMAGED = 5;
    public static final int FILTER_ITEMS_PRICE_FLAG_NEWS = 6;

    public static final int FILTER_ITEMS_ACTION_FLAG_NAME = 7;
    public static final int FILTER_ITEMS_ACTION_FLAG_ACTION = 8;

    public static final int FILTER_ITEMS_LISTING_NAME = 13;
    public static final int FILTER_ITEMS_LISTING_LISTING = 14;

    /**
     * Null after construction, so it must be assigned by the caller; setFulltext writes index 1,
     * and the default branch of addItemUserFilter reads index type, so the array must be long
     * enough for both.
     */
    public String[] spinnerValues;
    /**
     * Keeps the search text without diacritics for matching against nameDiacr, while the label
     * stored in spinnerValues[1] keeps the text as typed.
     */
    public void setFulltext(String _fulltext) {this.fulltext = SystemFunctions.removeDiacritics(_fulltext); spinnerValues[1] = " - Fulltext: " + _fulltext + " - ";}

    public String getJoinCondition() {return joinCondition;}
    public String getOrderByCondition() {return orderByCondition;}

    /**
     * Joins the program conditions with AND and then adds each set user condition in parentheses,
     * or bare when nothing came before; for example, program ["a","b"] and user "c" give "a AND b
     * AND  ( c ) ".
     */
    public String getWhereCondition() {
        String conditions = "";

        for (int i = 0; i < whereConditionProgram.size(); i++) {
            if (i == whereConditionProgram.size() - 1) {
                conditions = conditions.concat(whereConditionProgram.get(i));
            } else {
                conditions = conditions.concat(whereConditionProgram.get(i) + " AND ");
            }
        }

        if (whereConditionUser != "") {
            if (conditions != "") {
                conditions = conditions.concat(" AND ").concat(" ( ").concat(whereConditionUser).concat(" ) ");
            } else {
                conditions = conditions.concat(whereConditionUser);
            }
        }

        if (whereConditionUser2 != "") {
            if (conditions != "") {
                conditions = conditions.concat(" AND ").concat(" ( ").concat(whereConditionUser2).concat(" ) ");
            } else {
                conditions = conditions.concat(whereConditionUser2);
            }
        }

        return conditions;
    }

    /**
     * Returns only the program part of getWhereCondition, leaving out any user condition.
     */
    public String getWhereConditionProgram() {
        String conditions = "";

        for (int i = 0; i < whereConditionProgram.size(); i++) {
            if (i == whereConditionProgram.size() - 1) {
                conditions = conditions.concat(whereConditionProgram.get(i));
            } else {
                conditions = conditions.concat(whereConditionProgram.get(i) + " AND ");
            }
        }

        return conditions;
    }

    //Filter nova podoba
    public String getWhereConditionNew() {

        // Program conditions come first; the user-array conditions are added after a double-spaced
        // AND only when both parts are non-empty, so an empty side leaves no dangling AND.
        String conditions = "";

        for (int i = 0; i < whereConditionProgram.size(); i++) {
            if (i == whereConditionProgram.size() - 1) {
                conditions = conditions.concat(whereConditionProgram.get(i));
            } else {
                conditions = conditions.concat(whereConditionProgram.get(i) + " AND ");
            }
        }

        String filterConditions = getWhereConditionUserArray();

        if (!conditions.equals("") && !filterConditions.equals("")) {
            conditions = conditions.concat("  AND  ");
        }

        // Example: program ["x"] and user array ["y","z"] give "x  AND   ( y )  AND  ( z ) ".
        conditions = conditions.concat(filterConditions);

        return conditions;
    }

    public String getWhereConditionUserArray() {
        String conditions = "";

        // The last entry gets no trailing AND; an empty list returns "".
        for (int i = 0; i < whereConditionUserArray.size(); i++) {
            if (i == whereConditionUserArray.size() - 1) {
                conditions = conditions.concat(" ( " + whereConditionUserArray.get(i) + " ) ");
            } else {
                conditions = conditions.concat(" ( " + whereConditionUserArray.get(i) + " ) " + " AND ");
            }
        }

        return conditions;
    }

    public void addWhereConditionUserArray(String newWhereCondition) {
        whereConditionUserArray.add(newWhereCondition);
    }

    public void resetWhereConditionUserArray() {
        whereConditionUserArray.clear();
    }

    public String getJoinConditionArray() {
        String conditions = "";

        // Joins are separated only by spaces, so each entry must be a complete JOIN clause.
        for (int i = 0; i < joinCondititionArray.size(); i++) {
            conditions = conditions.concat(" " + joinCondititionArray.get(i) + " ");
        }

        return conditions;
    }

    public void addJoinConditionArray(String newJoinCondition) {
        joinCondititionArray.add(newJoinCondition);
    }

    public void resetJoinConditionArray() {
        joinCondititionArray.clear();
    }

    public void addOrderByConditionArray(String newOrderByCondition) {
        SystemFunctions.printComment("Pridavam podminku orderConditionByrArray " + newOrderByCondition);
        orderByConditionArray.add(newOrderByCondition);
    }

    public void resetOrderByConditionArray() {
        orderByConditionArray.clear();
    }

    public String getOrderByConditionArray() {
        String conditions = "";

        // Empty entries are skipped, and a comma goes before every kept entry after the first; for
        // example, ["a","","b DESC"] gives " a , b DESC ".
        for (int i = 0; i < orderByConditionArray.size(); i++) {

            if (!orderByConditionArray.get(i).equals("")) {
                if (conditions.equals("")) {
                    conditions = conditions.concat(" " + orderByConditionArray.get(i) + " ");
                } else {
                    conditions = conditions.concat(", " + orderByConditionArray.get(i) + " ");
                }
            }

            SystemFunctions.printComment("Condition: " + conditions);
        }
        return conditions;
    }

    /**
     * Uses strictListing false, so no listing-table join is added.
     */
    public void addItemUserFilter(int type, int orderID) {
        addItemUserFilter(type, orderID, false);
    }
    public void addItemUserFilter(int type, int orderID, boolean strictListing) {

        // Cleared first so a join from an earlier call does not carry over into a type that needs
        // none.
        joinCondition = "";

        switch(type) {
            // Type 0 clears the user condition so that every item matches.
            case (0): {
                whereConditionUser = "";
                if(strictListing) {
                    SystemFunctions.printComment("Zobrazuju vsechny produkty se strictListing");
                    joinCondition = " LEFT OUTER JOIN " + DBD.tbItemListing + " ON " + DBD.tbItems + ".itemID = " + DBD.tbItemListing + ".itemID ";
                }
                break;
            }
            case(1): {
                // single quotes are doubled so the search text stays inside the SQL literal
                whereConditionUser = "nameDiacr LIKE '%" + fulltext.replace("'", "''") + "%'";
                if(strictListing) {
                    joinCondition = " LEFT OUTER JOIN " + DBD.tbItemListing + " ON " + DBD.tbItems + ".itemID = " + DBD.tbItemListing + ".itemID ";
                }
                break;
            }
            // Limits items to those in an order's details; orderID 0 selects the current visit
            // order from SystemConfig instead of a given ID.
            case(2): {
                joinCondition = " LEFT OUTER JOIN " + DBD.tbOrderDets + " ON " + DBD.tbItems + ".itemID = " + DBD.tbOrderDets + ".itemID ";
                if(strictListing) {
                    joinCondition += " LEFT OUTER JOIN " + DBD.tbItemListing + " ON " + DBD.tbItems + ".itemID = " + DBD.tbItemListing + ".itemID ";
                }
                if (orderID == 0) {
                    whereConditionUser = DBD.tbOrderDets + ".orderID = " + SystemConfig.visitOrder.getID();
                } else {
                    whereConditionUser = DBD.tbOrderDets + ".orderID = " + orderID;
                }
                break;
            }
            // Keeps only items whose stock row shows a positive quantity.
            case(3): {
                joinCondition = " LEFT OUTER JOIN " + DBD.tbStock + " ON " + DBD.tbItems + ".itemID = " + DBD.tbStock + ".itemID ";
                if(strictListing) {
                    joinCondition += " LEFT OUTER JOIN " + DBD.tbItemListing + " ON " + DBD.tbItems + ".itemID = " + DBD.tbItemListing + ".itemID ";
                }
                whereConditionUser = DBD.tbStock + ".itemQty > 0";
                break;
            }

            case(4): {
                // The cutoff is now minus 90 days in epoch milliseconds, so datetimeCreate is
                // compared as a millisecond number.
                Calendar date = Calendar.getInstance();
                date.setTime(new Date());
                date.add(Calendar.DATE, -90);

                joinCondition = " LEFT OUTER JOIN " + DBD.tbOrderDets + " ON " + DBD.tbItems + ".itemID = " + DBD.tbOrderDets + ".itemID " +
                        " LEFT OUTER JOIN " + DBD.tbOrders + " ON " + DBD.tbOrderDets + ".orderID = " + DBD.tbOrders + ".ID";
                if(strictListing) {
                    joinCondition += " LEFT OUTER JOIN " + DBD.tbItemListing + " ON " + DBD.tbItems + ".itemID = " + DBD.tbItemListing + ".itemID ";
                }

                // Limits items to those in orders of the current visit customer created after the
                // cutoff and whose state is greater than 1.
                whereConditionUser = DBD.tbOrders + ".datetimeCreate > " + date.getTimeInMillis() + " AND " + DBD.tbOrders + ".cusID = '" + SystemConfig.visitCustomer.getCusID() +
                        "' AND " + DBD.tbOrders + ".state > 1";
                break;
            }
            default: {
                if(strictListing) {
                    joinCondition = " LEFT OUTER JOIN " + DBD.tbItemListing + " ON " + DBD.tbItems + ".itemID = " + DBD.tbItemListing + ".itemID ";
                }
                // Any other type is used as an index into spinnerValues, and the value found there
                // becomes the grp to match; a type beyond the array's length throws an
                // ArrayIndexOutOfBoundsException.
                whereConditionUser = "grp = '" + spinnerValues[type] + "'";
            }
        };
    }

    /**
     * Only the three lists are cleared; whereConditionUser, joinCondition and
     * whereConditionProgram keep their values.
     */
    public void resetUserFilter() {
        resetWhereConditionUserArray();
        resetJoinConditionArray();
        resetOrderByConditionArray();
    }

    @Override
    public Filter clone() {
        // Builds a new instance and puts fresh copies of each list into it, so adding to or
        // clearing a list on the copy leaves the source unchanged; the strings are immutable and
        // are shared.
        Filter clone = new Filter();
        // A null spinnerValues stays null in the copy; otherwise the array is copied so index
        // writes such as setFulltext's do not reach the source.
        if (spinnerValues != null) {
            clone.spinnerValues = Arrays.copyOf(spinnerValues, spinnerValues.length);
        }
        clone.whereConditionUser = this.whereConditionUser;
        clone.whereConditionUser2 = this.whereConditionUser2;
        clone.orderByCondition = this.orderByCondition;
        clone.whereConditionProgram = new ArrayList<>(this.whereConditionProgram);
        clone.fulltext = this.fulltext;
        clone.joinCondition = this.joinCondition;
        clone.whereConditionUserArray = new ArrayList<>(this.whereConditionUserArray);
        clone.joinCondititionArray = new ArrayList<>(this.joinCondititionArray);
        clone.orderByConditionArray = new ArrayList<>(this.orderByConditionArray);
        return clone;
    }

    /**
     * Every string starts as "" and every list starts empty, so the builders return "" until
     * something is added.
     */
    public Filter() {
        whereConditionUser = "";
        whereConditionUser2 = "";
        orderByCondition = "";
        fulltext = "";
        joinCondition = "";

        whereConditionProgram = new ArrayList<>();
        whereConditionUserArray = new ArrayList<>();
        joinCondititionArray = new ArrayList<>();
        orderByConditionArray = new ArrayList<>();
    }
}
