/*
 * Same shape as MobSysZakGrpSlevy but with zaksl_cf in place of zaksl_typ_zak: two text fields
 * emptied by init and a two-entry LineItemDefinition table from lineDefinition, both run by the
 * constructor.
 */
package cz.xb1.perseus.transfer.files.pc2hhc;

import cz.xb1.perseus.transfer.files.AncestorFile;
import cz.xb1.perseus.transfer.files.LineItemDefinition;

public class MobSysZakSlevy extends AncestorFile {

	private String zaksl_cf;
	private String zaksl_nazevsl;

	public String getZaksl_cf() {
		return zaksl_cf;
	}
	public void setZaksl_cf(String zaksl_cf) {
		this.zaksl_cf = zaksl_cf;
	}

	public String getZaksl_nazevsl() {
		return zaksl_nazevsl;
	}
	public void setZaksl_nazevsl(String zaksl_nazevsl) {
		this.zaksl_nazevsl = zaksl_nazevsl;
	}

	public MobSysZakSlevy() {
    	init();
    	lineDefinition();
    }

    @Override
    public void init() {

        setZaksl_cf("");
        setZaksl_nazevsl("");

    }

    @Override
    public void lineDefinition() {

        lineDefinitions = new LineItemDefinition[2];

        // Entry 0 takes 10 positions from 0, so entry 1 begins at 10 and with its 5 positions the
        // record spans 15.
        lineDefinitions[0] = new LineItemDefinition("zaksl_cf", 0, 10, "cusID");
        lineDefinitions[1] = new LineItemDefinition("zaksl_nazevsl", 10, 5, "discID");

    }

}
