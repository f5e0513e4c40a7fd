/*
 * Checks the x,y points IntermecCalculator derives for a 58x40 label from the printer name and an
 * optional LabelConfig. The expected strings also fix the map order: first line, barcode, second
 * line, third line.
 */
package printing.Intermec;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import data.model.Data;
import data.model.LabelConfig;
import data.model.Position;

public class IntermecCalculatorTest {

    private String positions(String printer, LabelConfig lc) {
        Data data = new Data();
        data.setLabel("58x40");
        data.setLabelConfig(lc);
        StringBuilder sb = new StringBuilder();
        for (Position p : new IntermecCalculator(printer, data).getPositions().values())
            sb.append(p.getWidth()).append(",").append(p.getHeight()).append(" ");
        return sb.toString().trim();
    }

    private LabelConfig fontSizes() {
        LabelConfig lc = new LabelConfig();
        lc.setBM1(6);
        lc.setBM2(6);
        lc.setBM3(6);
        return lc;
    }

    @Test
    public void printerWithout203UsesDotsOf300Dpi() {
        assertEquals("342,413 342,283 342,129 342,59", positions("Intermec PC43t 300dpi", null));
    }

    @Test
    public void offsetsMoveLinesAndFallBackWhenLeavingTheLabel() {
        LabelConfig lc = fontSizes();
        lc.setX1(2d);
        lc.setY1(2d);
        lc.setX2(-2d);
        lc.setY2(-2d);
        // At 203 dpi one offset unit is 8 dots: X1 2 moves the first line from 232 to 248, and X2
        // -2, Y2 -2 move the second line from 232,88 to 216,72.
        assertEquals("248,296 232,192 216,72 232,40", positions("Intermec PC43t 203dpi", lc));

        lc = fontSizes();
        lc.setVKX(40d);
        lc.setVKY(-30d);
        lc.setX3(-40d);
        lc.setY3(40d);
        // When offsets leave the label, the barcode x stays 232 and the third line gets x 0 while
        // keeping y 40.
        assertEquals("232,280 232,64 232,88 0,40", positions("Intermec PC43t 203dpi", lc));
    }
}
