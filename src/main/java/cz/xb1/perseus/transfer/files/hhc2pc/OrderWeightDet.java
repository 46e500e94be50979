/*
 * Turns one weighed-order line into a fixed-width record: two 18-character identifiers and a
 * quantity, filled by setAll from a structures.OrderWeightDet and joined by prepeareLine.
 */
package cz.xb1.perseus.transfer.files.hhc2pc;

import java.util.Locale;

public class OrderWeightDet {
    private String sys_oidobj;
    private String sys_oidpolobj;
    private float ord_pocet;

    public String getSys_oidobj() {
        return String.format("%-18s", sys_oidobj);
    }

    public void setSys_oidobj(String sys_oidobj) {
        this.sys_oidobj = sys_oidobj;
    }

    public String getSys_oidpolobj() {
        return String.format("%-18s", sys_oidpolobj);
    }

    public void setSys_oidpolobj(String sys_oidpolobj) {
        this.sys_oidpolobj = sys_oidpolobj;
    }

    public String getOrd_pocet() {
        // Two decimals with Locale.US for a dot separator, then padded to 10. For example, 7.25f
        // becomes "7.25" followed by six spaces.
        return String.format("%-10s", String.format(Locale.US, "%.2f", ord_pocet));
    }

    public void setOrd_pocet(float ord_pocet) {
        this.ord_pocet = ord_pocet;
    }

    /**
     * With the values within their widths, the line is 46 characters: 18+18+10.
     */
    public String prepeareLine() {
        StringBuilder tmp = new StringBuilder();

        tmp.append(getSys_oidobj())
                .append(getSys_oidpolobj())
                .append(getOrd_pocet());

        return tmp.toString();
    }

    public void setAll(cz.xb1.perseus.structures.OrderWeightDet orderWeightDet) {
        setSys_oidobj(orderWeightDet.getOrderOID());
        setSys_oidpolobj(orderWeightDet.getItemOID());
        setOrd_pocet(orderWeightDet.getCount());
    }
}
