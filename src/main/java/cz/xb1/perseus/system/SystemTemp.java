/*
 * Declares a public class that has no fields, methods or state.
 */
package cz.xb1.perseus.system;

public class SystemTemp {

}
