package cz.xb1.perseus.transfer.files;

/**
 * The constructor takes its arguments in the order name, objectClass, type, structureName.
 */
public class LineItemDefinition {
    private static final int TYPE_STRING = 0;
    private static final int TYPE_INT = 1;
    private static final int TYPE_FLOAT = 2;

    private int objectClass;
    private int type;
    private String name;
    private String structureName;

    public int getObjectClass() {
        return objectClass;
    }

    public void setObjectClass(int objectClass) {
        this.objectClass = objectClass;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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
        return objectClass;
    }

    /*
    vraci ze zacatku textu a jeho delky
     */
    public int getEndPosition() {
        // Sum of objectClass and type; for example, 10 and 4 give 14. There is no check on bounds
        // or overflow.
        return objectClass + type;
    }

    public LineItemDefinition() {

    }

    public LineItemDefinition(String name, int objectClass, int type, String structureName) {
        setAll(name, objectClass, type, structureName);
    }

    public void setAll(String name, int objectClass, int type, String structureName) {
        setName(name);
        setObjectClass(objectClass);
        setType(type);
        setStructureName(structureName);
    }

}
