/*
 * Holds one record of two text fields, both reset to empty text by init, plus a two-entry
 * LineItemDefinition table built by lineDefinition; the constructor runs init first, then
 * lineDefinition.
 */
package cz.xb1.perseus.transfer.files.pc2hhc;

import cz.xb1.perseus.transfer.files.AncestorFile;
import cz.xb1.perseus.transfer.files.LineItemDefinition;

public class MobSysZakGrpSlevy extends AncestorFile {

	private String zaksl_typ_zak;
	private String zaksl_nazevsl;

	public String getZaksl_typ_zak() {
		return zaksl_typ_zak;
	}
	public void setZaksl_typ_zak(String zaksl_typ_zak) {
		this.zaksl_typ_zak = zaksl_typ_zak;
	}

	public String getZaksl_nazevsl() {
		return zaksl_nazevsl;
	}
	public void setZaksl_nazevsl(String zaksl_nazevsl) {
		this.zaksl_nazevsl = zaksl_nazevsl;
	}

    public MobSysZakGrpSlevy() {
    	init();
    	lineDefinition();
    }

    @Override
    public void init() {

        setZaksl_typ_zak("");
        setZaksl_nazevsl("");

    }

    @Override
    public void lineDefinition() {

        lineDefinitions = new LineItemDefinition[2];

        // The ranges touch: start 0 plus width 30 gives the 30 where the next entry starts, so the
        // two entries cover 35 positions.
        lineDefinitions[0] = new LineItemDefinition("zaksl_typ_zak", 0, 30, "cusTypeID");
        lineDefinitions[1] = new LineItemDefinition("zaksl_nazevsl", 30, 5, "discID");

    }

}
