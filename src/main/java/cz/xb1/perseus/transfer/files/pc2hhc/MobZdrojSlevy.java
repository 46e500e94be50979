/*
 * Holds a two-field text record, both fields emptied by init, plus a two-entry LineItemDefinition
 * table from lineDefinition; the constructor runs init first, then lineDefinition.
 */
package cz.xb1.perseus.transfer.files.pc2hhc;

import cz.xb1.perseus.transfer.files.AncestorFile;
import cz.xb1.perseus.transfer.files.LineItemDefinition;

public class MobZdrojSlevy extends AncestorFile {

	private String zdsl_zdroj;
	private String zdsl_popiszdroje;

	public String getZdsl_zdroj() {
		return zdsl_zdroj;
	}
	public void setZdsl_zdroj(String zdsl_zdroj) {
		this.zdsl_zdroj = zdsl_zdroj;
	}

	public String getZdsl_popiszdroje() {
		return zdsl_popiszdroje;
	}
	public void setZdsl_popiszdroje(String zdsl_popiszdroje) {
		this.zdsl_popiszdroje = zdsl_popiszdroje;
	}

    public MobZdrojSlevy() {
    	init();
    	lineDefinition();
    }

    @Override
    public void init() {

        setZdsl_zdroj("");
        setZdsl_popiszdroje("");

    }

    @Override
    public void lineDefinition() {

        lineDefinitions = new LineItemDefinition[2];

        // Entry 0 covers 5 positions from 0, so entry 1 starts at 5, and with its 18 positions the
        // record spans 23.
        lineDefinitions[0] = new LineItemDefinition("zdsl_zdroj", 0, 5, "sourceID");
        lineDefinitions[1] = new LineItemDefinition("zdsl_popiszdroje", 5, 18, "description");

    }

}
