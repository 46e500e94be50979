package cz.xb1.perseus.transfer.files;

/**
 * One import file: its name, the pc2hhc class that parses its lines and the structure class that
 * stores them.
 */
public class FileDefinition {
    private String fileName;
    private String className;
    private String structureClassName;

    public FileDefinition(String fileName, String className, String structureClassName) {
        this.fileName = fileName;
        this.className = className;
        this.structureClassName = structureClassName;
    }

    public String getFileName() {
        return fileName;
    }

    public String getClassName() {
        return className;
    }

    public String getStructureClassName() {
        return structureClassName;
    }
}
