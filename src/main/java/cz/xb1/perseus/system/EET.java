/*
 * Declares an empty class with no fields, constructors or methods.
 */
package cz.xb1.perseus.system;

public class EET {
}
