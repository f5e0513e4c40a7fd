/*
 * Prints each printable as a label by grouping printables by code length, then for each group
 * sending one stored layout followed by one job per printable that recalls it.
 * sortPrintablesByBarcodeLength fills sortedPrintables, and print walks it. setupLayout sends a
 * layout named LY plus the length, and each per-item job fills fields FN1 to FN4 with the first
 * line, the code, the second line and the third line. Each assignment to the inherited command
 * field is followed by runPrintJob, so the layout job is always sent before the jobs that recall
 * it. Positions, font sizes and barcode sizes are looked up from the label string and the code
 * type in data.
 */
package printing.Zebra;

import data.model.Data;
import data.model.Printable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import printing.PrintingManager;

public class ZebraPrintingManager extends PrintingManager {


    /**
     * Maps each code length to the printables with that length and is rebuilt on every print call.
     * A HashMap's iteration order is unspecified, so the groups print in no set order.
     */
    HashMap<Integer, ArrayList<Printable>> sortedPrintables;
    /**
     * These are field numbers. With the ^ added by the assembler they become ^FN1 to ^FN4, and the
     * layout and the fill jobs share them.
     */
    private final String LINE1 = "FN1";
    private final String LINE2 = "FN2";
    private final String LINE3 = "FN3";
    private final String LINE4 = "FN4";

    public ZebraPrintingManager(Data data) {
        super(data);
    }

    @Override
    public void print() {
        sortPrintablesByBarcodeLength();

        for (Map.Entry<Integer, ArrayList<Printable>> entry : sortedPrintables.entrySet()) {
            Integer barcodeLength = entry.getKey();

            // This runs before the group's items because their jobs only recall LY<length> and
            // fill its fields. A code length of 8, for example, records LY8 and then recalls LY8
            // for each item.
            setupLayout(barcodeLength);

            for (Printable printable : entry.getValue()) {
                // A fresh assembler is used for each printable, so each job is its own ^XA to ^XZ
                // format.
                command = ZebraCommandAssembler.init()
                        .useLayout("LY" + barcodeLength)
                        .addValueToVariable(LINE1, printable.getFirstLine())
                        .addValueToVariable(LINE2, printable.getCode())
                        .addValueToVariable(LINE3, printable.getSecondLine())
                        .addValueToVariable(LINE4, printable.getThridLine())
                        .assemble();

                runPrintJob();
            }

        }
    }

    private void setupLayout(int barcodeLength) {
        command = ZebraCommandAssembler.init()
                .setCharSet(null)
                .startLayoutRecording("LY"+barcodeLength)
                .specifyInsertionPoint(0, getPostitionY(1))
                .selectFont(getFontHeight(), getFontWidth())
                .align()
                .printTextVariable(LINE1)
                .specifyInsertionPoint(getBarcodeXPosition(barcodeLength), getPostitionY(2))
                .selectBarcode(getBarcodeWidth(), getBarcodeHeight(), data.getCodeType())
                .printTextVariable(LINE2)
                .specifyInsertionPoint(0, getPostitionY(3))
                .selectFont(getFontHeight(), getFontWidth())
                .align()
                .printTextVariable(LINE3)
                .specifyInsertionPoint(0,  getPostitionY(4))
                .selectFont(getFontHeight(), getFontWidth())
                .align()
                .printTextVariable(LINE4)
                .assemble();
        runPrintJob();
    }

    /**
     * Each list only appends, so printables keep their input order within a length.
     */
    private void sortPrintablesByBarcodeLength() {
        sortedPrintables = new HashMap<>();

        for (Printable printable : data.getPrintables()) {
            Integer length = printable.getCode().length();
            if (sortedPrintables.containsKey(length)) {
                sortedPrintables.get(length).add(printable);
            } else {
                ArrayList<Printable> list = new ArrayList<>();
                list.add(printable);
                sortedPrintables.put(length, list);
            }
        }
    }

    /**
     * 58x40 gets 22 and every other label gets 16.
     */
    private Integer getFontWidth()
    {
        String label = data.getLabel();
        Integer ret = 16;
        if (label.equals("58x40")) {
            ret = 22;
        }
        return ret;
    }

    /**
     * The default of 18 covers any label not listed here.
     */
    private Integer getFontHeight()
    {
        String label = data.getLabel();
        Integer ret = 18;
        if (label.equals("51x25")) {
            ret = 20;
        } else if (label.equals("58x40")) {
            ret = 26;
        } else if (label.equals("40x15")) {
            ret = 15;
        }
        return ret;
    }

    /**
     * Returns 2 for every label.
     */
    private Integer getBarcodeWidth()
    {
        String label = data.getLabel();
        Integer ret = 2;
        if (label.equals("51x25") || label.equals("58x40")) {
            ret = 2;
        }
        return ret;
    }

    private Integer getBarcodeHeight()
    {
        String label = data.getLabel();
        Integer ret = 60;
        if (label.equals("40x15")) {
            ret = 35;
        }
        return ret;
    }

    private Integer getPostitionY(int lineNum)
    {
        String label = data.getLabel();
        Integer ret = 0;
        if (label.equals("58x40")) {
            if (lineNum == 1) {
                ret = 40;
            } else if (lineNum == 2) {
                ret = 115;
            } else if (lineNum == 3) {
                ret = 240;
            } else if (lineNum == 4) {
                ret = 280;
            }
        } else if (label.equals("40x15")) {
            if (lineNum == 1) {
                ret = 5;
            } else if (lineNum == 2) {
                ret = 20;
            } else if (lineNum == 3) {
                ret = 80;
            } else if (lineNum == 4) {
                ret = 100;
            }
        } else {
            if (lineNum == 1) {
                ret = 25;
            } else if (lineNum == 2) {
                ret = 50;
            } else if (lineNum == 3) {
                ret = 150;
            } else if (lineNum == 4) {
                ret = 175;
            }
        }
        return ret;
    }

    /**
     * Any code type other than EAN13 goes through the Code 128 tables, which are keyed by label
     * and code length.
     */
    private Integer getBarcodeXPosition(int barcodeLength)
    {
        Integer ret;
        if (data.getCodeType().equals("EAN13")) {
            ret = getEanBarcodeXPosition();
        } else {
            ret = getCode128BarcodeXPosition(barcodeLength);
        }
        return ret;
    }

    private Integer getEanBarcodeXPosition()
    {
        Integer ret = 110;
        if (data.getLabel().equals("58x40")) {
            ret = 120;
        }
        return ret;
    }

    /**
     * Labels other than 51x25 and 58x40, such as 40x15, use the 40-wide table.
     */
    private Integer getCode128BarcodeXPosition(int barcodeLength)
    {
        Integer ret = 0;
        if (data.getLabel().equals("51x25")) {
            ret = get51WideCode128BarcodeXPosition(barcodeLength);
        } else if (data.getLabel().equals("58x40")) {
            ret = get58WideCode128BarcodeXPosition(barcodeLength);
        } else {
            ret = get40WideCode128BarcodeXPosition(barcodeLength);
        }
        return ret;
    }

    /**
     * Longer codes start further left: length 5 gives 115 and length 11 gives 48. Lengths outside
     * 1 to 11 fall back to 40.
     */
    private Integer get40WideCode128BarcodeXPosition(int barcodeLength)
    {
        Integer ret = 40;
        switch (barcodeLength) {
            case 1:
                ret = 155;
                break;
            case 2:
                ret = 146;
                break;
            case 3:
                ret = 134;
                break;
            case 4:
                ret = 124;
                break;
            case 5:
                ret = 115;
                break;
            case 6:
                ret = 100;
                break;
            case 7:
                ret = 90;
                break;
            case 8:
                ret = 80;
                break;
            case 9:
                ret = 70;
                break;
            case 10:
                ret = 60;
                break;
            case 11:
                ret = 48;
                break;
        }
        return ret;
    }

    /**
     * Lengths 1 to 15 step down from 158 to 5. Any other length, including 16 or more, gives 0,
     * the left edge.
     */
    private Integer get58WideCode128BarcodeXPosition(int barcodeLength)
    {
        Integer ret = 0;
        switch (barcodeLength) {
            case 1:
                ret = 158;
                break;
            case 2:
                ret = 150;
                break;
            case 3:
                ret = 135;
                break;
            case 4:
                ret = 125;
                break;
            case 5:
                ret = 115;
                break;
            case 6:
                ret = 105;
                break;
            case 7:
                ret = 95;
                break;
            case 8:
                ret = 85;
                break;
            case 9:
                ret = 75;
                break;
            case 10:
                ret = 60;
                break;
            case 11:
                ret = 50;
                break;
            case 12:
                ret = 40;
                break;
            case 13:
                ret = 25;
                break;
            case 14:
                ret = 15;
                break;
            case 15:
                ret = 5;
                break;
        }
        return ret;
    }

    /**
     * This table has the same shape as the 58-wide table with slightly different steps; for
     * example, length 9 gives 80 here against 75 there. Lengths outside 1 to 15 give 0.
     */
    private Integer get51WideCode128BarcodeXPosition(int barcodeLength)
    {
        Integer ret = 0;
        switch (barcodeLength) {
            case 1:
                ret = 158;
                break;
            case 2:
                ret = 150;
                break;
            case 3:
                ret = 135;
                break;
            case 4:
                ret = 125;
                break;
            case 5:
                ret = 115;
                break;
            case 6:
                ret = 105;
                break;
            case 7:
                ret = 95;
                break;
            case 8:
                ret = 85;
                break;
            case 9:
                ret = 80;
                break;
            case 10:
                ret = 60;
                break;
            case 11:
                ret = 50;
                break;
            case 12:
                ret = 40;
                break;
            case 13:
                ret = 30;
                break;
            case 14:
                ret = 20;
                break;
            case 15:
                ret = 10;
                break;
        }
        return ret;
    }
}
