/*
 * Record with a single name field, built on AncestorFile. The constructor runs init and then
 * lineDefinition, which allocates a one-slot LineItemDefinition array whose entry stays null.
 */
package cz.xb1.perseus.transfer.eshop;

import cz.xb1.perseus.transfer.files.AncestorFile;
import cz.xb1.perseus.transfer.files.LineItemDefinition;

public class User extends AncestorFile{
    //ATRIBUTY
    String jmeno;

    //KONSTRUKTORY
    public User(){
        init();
        lineDefinition();
    }
    //POMOCNE METODY
    public String getJmeno() {
        return jmeno;
    }
    public void setJmeno(String jmeno) {
        this.jmeno = jmeno;
    }

    @Override
    public void lineDefinition() {
        lineDefinitions  = new LineItemDefinition[1];
    }
    public void init(){

    }
}
