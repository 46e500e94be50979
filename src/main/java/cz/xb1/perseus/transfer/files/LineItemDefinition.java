package cz.xb1.perseus.transfer.files;

/**
 * The constructor takes its arguments in the order name, firstPosition, length, structureName.
 */
public class LineItemDefinition {
    private static final int TYPE_STRING = 0;
    private static final int TYPE_INT = 1;
    private static final int TYPE_FLOAT = 2;

    private int firstPosition;
    private int length;
    private String name;
    private String structureName;

    public int getObjectClass() {
        return firstPosition;
    }

    public void setFirstPosition(int firstPosition) {
        this.firstPosition = firstPosition;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStructureName() {
        return structureName;
    }

    public void setStructureName(String structureName) {
        this.structureName = structureName;
    }

    public int getFirstPosition() {
        return firstPosition;
    }

    /*
    vraci ze zacatku textu a jeho delky
     */
    public int getEndPosition() {
        // Sum of firstPosition and length; for example, 10 and 4 give 14. There is no check on bounds
        // or overflow.
        return firstPosition + length;
    }

    public LineItemDefinition() {

    }

    public LineItemDefinition(String name, int firstPosition, int length, String structureName) {
        setAll(name, firstPosition, length, structureName);
    }

    public void setAll(String name, int firstPosition, int length, String structureName) {
        setName(name);
        setFirstPosition(firstPosition);
        setLength(length);
        setStructureName(structureName);
    }

}
