/*
 * Drives ZebraPrintingManager and IntermecPrintingManager directly on one-item Data, without the
 * protocol handler, and checks the bytes the stub printer spools. Each test points the stub at two
 * printers and a fresh temporary folder. The print helper reads the spooled file as windows-1250
 * and then deletes it.
 */
package printing;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import data.model.Data;
import data.model.LabelConfig;
import data.model.Printable;
import printing.Intermec.IntermecPrintingManager;
import printing.Zebra.ZebraPrintingManager;

public class PrintingManagersTest {
    @Rule
    public TemporaryFolder spool = new TemporaryFolder();

    @Before
    public void printers() {
        System.setProperty("stub.printers", "ZDesigner GK420d,Intermec PC43t 203dpi");
        System.setProperty("stub.spool", spool.getRoot().getPath());
    }

    private Data data(String printer, String label, String codeType, String code, String line1, String line2, String line3) {
        Data data = new Data();
        data.setPrinter(printer);
        data.setLabel(label);
        data.setCodeType(codeType);
        Printable p = new Printable();
        p.setCode(code);
        p.setFirstLine(line1);
        p.setSecondLine(line2);
        p.setThridLine(line3);
        data.getPrintables().add(p);
        return data;
    }

    private String print(PrintingManager manager, String printer) throws IOException {
        manager.print();
        File file = new File(spool.getRoot(), printer + ".prn");
        String printed = new String(Files.readAllBytes(file.toPath()), Charset.forName("windows-1250"));
        // The stub appends to this file, so deleting it stops the next print in the same test from
        // starting with the earlier job, which startsWith would reject.
        file.delete();
        return printed;
    }

    @Test
    public void zebraLayoutDependsOnLabelSizeAndCodeType() throws IOException {
        // For a 58x40 EAN13 label, the test expects a layout named after the 13-digit code length,
        // fonts of 26,22, ^BEN at 120,115 and text lines at y 40, 240 and 280.
        String zpl = print(new ZebraPrintingManager(data("ZDesigner", "58x40", "EAN13", "5901234123457", "a", "b", "c")), "ZDesigner GK420d");
        assertTrue(zpl.startsWith("^XA^CI31^DFR:LY13.GRF^FS^FO0,40,0^A0N,26,22^FB408,1,0,C^FN1^FS^FO120,115,0^BY2,2.0,60^BEN^FN2^FS"
                + "^FO0,240,0^A0N,26,22^FB408,1,0,C^FN3^FS^FO0,280,0^A0N,26,22^FB408,1,0,C^FN4^FS^XZ"));

        // A 40x15 label gets smaller fonts (15,16), a 35-dot barcode height and lines at y 5, 80
        // and 100. CODE128 switches the barcode command to ^BCN.
        zpl = print(new ZebraPrintingManager(data("ZDesigner", "40x15", "CODE128", "12345", "a", "b", "c")), "ZDesigner GK420d");
        assertTrue(zpl.startsWith("^XA^CI31^DFR:LY5.GRF^FS^FO0,5,0^A0N,15,16^FB408,1,0,C^FN1^FS^FO115,20,0^BY2,2.0,35^BCN^FN2^FS"
                + "^FO0,80,0^A0N,15,16^FB408,1,0,C^FN3^FS^FO0,100,0^A0N,15,16^FB408,1,0,C^FN4^FS^XZ"));
    }

    @Test
    public void intermecUsesLabelConfigFontsAndCutsLines() throws IOException {
        Data data = data("Intermec", "58x40", "EAN13", "5901234123457", "abcdef", "ghijkl", "mnopqr");
        LabelConfig lc = new LabelConfig();
        lc.setBT1("Swiss 721 Bold BT");
        // The text "null" for BT2 counts as unset, so the second line (VAR3$) keeps the default
        // Swiss 721 BT font.
        lc.setBT2("null");
        lc.setBM1(8);
        lc.setBM2(6);
        lc.setBM3(7);
        // VKM sets the barcode height (BH 60), and VKBM sets the size in the BF command (9).
        lc.setVKM(60);
        lc.setVKBM(9);
        // MAX1 to MAX3 cut the three lines, so abcdef, ghijkl and mnopqr print as abc, ghij and
        // mnopq.
        lc.setMAX1(3);
        lc.setMAX2(4);
        lc.setMAX3(5);
        data.setLabelConfig(lc);

        String commands = print(new IntermecPrintingManager(data), "Intermec PC43t 203dpi");
        // BM1 to BM3 give the FT sizes of VAR1$, VAR3$ and VAR4$, which are the first, second and
        // third text lines.
        assertTrue(commands.contains("BF ON:BF \"Swiss 721 BT\",9,0,-5:"));
        assertTrue(commands.contains(":FT \"Swiss 721 Bold BT\",8:PT VAR1$:"));
        assertTrue(commands.contains(":BH 60:PB VAR2$:"));
        assertTrue(commands.contains(":FT \"Swiss 721 BT\",6:PT VAR3$:"));
        assertTrue(commands.contains(":FT \"Swiss 721 BT\",7:PT VAR4$\n"));
        assertTrue(commands.contains("\n#abc*5901234123457*ghij*mnopq*@\n"));

        // With only BT1 set, everything else falls back to the defaults: BF size 8, FT size 7,
        // default positions and barcode height 50.
        lc = new LabelConfig();
        lc.setBT1("Swiss 721 Bold BT");
        data.setLabelConfig(lc);
        commands = print(new IntermecPrintingManager(data), "Intermec PC43t 203dpi");
        assertTrue(commands.contains("BF \"Swiss 721 BT\",8,0,-5:PP 232,280:AN 5:FT \"Swiss 721 Bold BT\",7:PT VAR1$:PP 232,192:AN 5:BT \"EAN13\":BH 50:"));
    }
}
