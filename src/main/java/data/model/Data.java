/*
 * Holds the values parsed from one request: printer name, label text with the sizes derived from
 * it, code type, the printables list and the label configuration. Every field starts null, and the
 * list is created on first access.
 */
package data.model;

import java.util.ArrayList;

/**
 * Elemenként tartalmazza az URL-ben kapott adatokat
 */
public class Data {
    private String printer;
    private String label;
    private String codeType;
    /**
     * Written only by setLabel; no setter exists for them.
     */
    private Double labelWidth;
    private Double labelHeight;
    private ArrayList<Printable> printables;
    private LabelConfig labelConfig;

    public String getPrinter() {
        return printer;
    }

    public void setPrinter(String printer) {
        this.printer = printer;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Text such as '100x50' gives width 100 and height 50, a width of '51' is stored as 50, and
     * null clears both sizes. The label field is assigned first, so text without 'x' keeps the new
     * label and then throws ArrayIndexOutOfBoundsException on the height.
     */
    public void setLabel(String label) {
        this.label = label;
        if(label == null) {
            labelHeight = null;
            labelWidth = null;
        }
        else {
            String [] s = label.split("x");
            if(s[0].equals("51"))
                labelWidth = Double.valueOf("50");
            else
                labelWidth = Double.valueOf(s[0]);
            labelHeight = Double.valueOf(s[1]);
        }
    }

    public String getCodeType() {
        return codeType;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public ArrayList<Printable> getPrintables() {
        // Created lazily, so DataProcessor can add items without calling setPrintables first;
        // after setPrintables(null) the next call returns a new empty list.
        if(printables == null)
            printables = new ArrayList<Printable>();
        return printables;
    }

    public void setPrintables(ArrayList<Printable> printables) {
        this.printables = printables;
    }

    public LabelConfig getLabelConfig() {
        return labelConfig;
    }

    public void setLabelConfig(LabelConfig labelConfig) {
        this.labelConfig = labelConfig;
    }

    public Double getLabelWidth() {
        return labelWidth;
    }

    public Double getLabelHeight() {
        return labelHeight;
    }
}
