/*
 * Holds one label's barcode value and three text lines as plain String fields with getters and
 * setters and no checks. Each field is null until its setter is called, and an empty line stays an
 * empty string.
 */
package data.model;

/**
 * Egy címke adatai: a vonalkód és a három szöveges sor
 */
public class Printable {
    private String code;
    private String firstLine;
    private String secondLine;
    private String thridLine;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getFirstLine() {
        return firstLine;
    }

    public void setFirstLine(String firstLine) {
        this.firstLine = firstLine;
    }

    public String getSecondLine() {
        return secondLine;
    }

    public void setSecondLine(String secondLine) {
        this.secondLine = secondLine;
    }

    public String getThridLine() {
        return thridLine;
    }

    public void setThridLine(String thridLine) {
        this.thridLine = thridLine;
    }
}
