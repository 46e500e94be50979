/*
 * Maps numeric diary type codes to localized labels. The labels are read from the app resources
 * once, when the class is first initialized, through the SystemFunctions context, so that context
 * must exist before DiaryType is first touched. getType turns a code into its label.
 */
package cz.xb1.perseus.structures.catalog;

import cz.xb1.perseus.R;
import cz.xb1.perseus.structures.Structure;
import cz.xb1.perseus.system.SystemFunctions;

/**
 * Structure that contains types of diary
 */
public class DiaryType extends Structure {
    /**
     * Order matters: the position of each label must match the DIARY_TYPE_ constant below it, so a
     * new type needs both a new entry here and a matching index.
     */
    public static final String[] types = {
            SystemFunctions.getInstance().getContext().getResources().getString(R.string.md_type_placene),
            SystemFunctions.getInstance().getContext().getResources().getString(R.string.md_type_neplacene),
            SystemFunctions.getInstance().getContext().getResources().getString(R.string.md_type_informativni),
            SystemFunctions.getInstance().getContext().getResources().getString(R.string.md_type_jiny),
            SystemFunctions.getInstance().getContext().getResources().getString(R.string.md_type_interni),
            SystemFunctions.getInstance().getContext().getResources().getString(R.string.md_type_personalni),
            SystemFunctions.getInstance().getContext().getResources().getString(R.string.md_type_dokumentace),
            SystemFunctions.getInstance().getContext().getResources().getString(R.string.md_type_vyvoj)
            };

    /**
     * Each constant is an index into types.
     */
    public static final int DIARY_TYPE_PAID = 0;
    public static final int DIARY_TYPE_UNPAID = 1;
    public static final int DIARY_TYPE_INFORMATIVE = 2;
    public static final int DIARY_TYPE_OTHER = 3;
    public static final int DIARY_TYPE_INTERNAL = 4;
    public static final int DIARY_TYPE_PERSONAL = 5;
    public static final int DIARY_TYPE_DOCUMENTATION = 6;
    public static final int DIARY_TYPE_DEVELOPMENT = 7;

    public static String getType(int i)
    {
        // With eight labels, codes of 8 or more, such as getType(8), get the generic unknown label
        // instead of an out-of-range error.
        if (i >= types.length)
        {
            return SystemFunctions.getInstance().getContext().getResources().getString(R.string.md_type_neznamy);
        }
        else
        {
            // For example, getType(DIARY_TYPE_INTERNAL) returns types[4].
            return types[i];
        }
    }
}
