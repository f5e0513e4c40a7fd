import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

import data.DataProcessor;
import data.model.Data;
import data.model.LabelConfig;

public class CTNYTProtocolHandlerTest {
    /**
     * The served body is encoded in this charset, so ő and Š travel as single Latin-2 bytes. The
     * expected output keeps them, so the tests depend on the handler decoding this charset.
     */
    private static final Charset LATIN2 = Charset.forName("ISO-8859-2");
    /**
     * Fixed file where the handler writes its error message; cleanUp deletes it so that a message
     * left by one test cannot satisfy a later one.
     */
    private static final File ERROR_FILE = new File("c:\\cttemp\\CTNYTError.txt");

    @Rule
    public TemporaryFolder spool = new TemporaryFolder();
    private HttpServer server;

    @Before
    public void printers() {
        // The stub lookup reads these properties each time it lists printers or prints, so setting
        // them before any call decides which printers the handler finds and where their output
        // lands.
        System.setProperty("stub.printers", "ZDesigner GK420d,Intermec PC43t 203dpi");
        System.setProperty("stub.spool", spool.getRoot().getPath());
    }

    @After
    public void cleanUp() {
        if (server != null)
            server.stop(0);
        ERROR_FILE.delete();
    }

    private String serve(String body) throws IOException {
        final byte[] bytes = body.getBytes(LATIN2);
        // Port 0 lets the system pick a free port, and that port is read back from the bound
        // address to build the URL. The "/" context answers any path, including /labels, with the
        // same body.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return "ctnyt://localhost:" + server.getAddress().getPort() + "/labels";
    }

    private String printed(String printer) throws IOException {
        // The spool bytes are decoded as windows-1250, so the expected ő and Š match only if the
        // handler encodes the text to that code page.
        return new String(Files.readAllBytes(new File(spool.getRoot(), printer + ".prn").toPath()), "windows-1250");
    }

    @Test
    public void zebraPrintsOneLayoutPerCodeLengthAndOneLabelPerItem() throws IOException {
        // The short name ZDesigner is expected to select the stub printer "ZDesigner GK420d".
        CTNYTProtocolHandler.main(new String[] { serve("printer:ZDesigner#label:51x25#codeType:CODE128"
                + "#item@code:12345@line1:Alma@line2:Szőlő@line3:Szilva"
                + "#item@code:67890@line1:Dinnye@line2:Körte@line3:Meggy"
                + "#item@code:1234567@line1:Barack@line2:Eper@line3:Šipka: 2 db") });

        String zpl = printed("ZDesigner GK420d");
        // Split with limit -1 keeps trailing empty parts, so the number of parts minus one counts
        // every match, even one at the end. Here that gives two layout definitions (for code
        // lengths 5 and 7) and three recalls, one per item.
        assertEquals(2, zpl.split("\\^DF", -1).length - 1);
        assertEquals(3, zpl.split("\\^XF", -1).length - 1);
        // The layout name follows the code length: LY5 for the five-digit codes and LY7 for
        // 1234567. The barcode starts at x 115 for five characters but at x 95 for seven.
        assertTrue(zpl.contains("^DFR:LY5.GRF^FS^FO0,25,0^A0N,20,16^FB408,1,0,C^FN1^FS^FO115,50,0^BY2,2.0,60^BCN^FN2^FS"));
        assertTrue(zpl.contains("^DFR:LY7.GRF^FS^FO0,25,0^A0N,20,16^FB408,1,0,C^FN1^FS^FO95,50,0^BY2,2.0,60^BCN^FN2^FS"));
        // Each recall fills the fields in this order: FN1 is line1, FN2 the code, FN3 line2 and
        // FN4 line3. Both five-digit items reuse LY5.
        assertTrue(zpl.contains("^XFR:LY5.GRF^FS^FN1^FDAlma^FS^FN2^FD12345^FS^FN3^FDSzőlő^FS^FN4^FDSzilva^FS^XZ"));
        assertTrue(zpl.contains("^XFR:LY5.GRF^FS^FN1^FDDinnye^FS^FN2^FD67890^FS^FN3^FDKörte^FS^FN4^FDMeggy^FS^XZ"));
        assertTrue(zpl.contains("^XFR:LY7.GRF^FS^FN1^FDBarack^FS^FN2^FD1234567^FS^FN3^FDEper^FS^FN4^FDŠipka: 2 db^FS^XZ"));
    }

    @Test
    public void intermecPrintsLayoutThenEachLabelWithDefaultPositions() throws IOException {
        // With one item and no lblConfig, this shows the Intermec defaults. The first line is cut
        // to its first 40 characters, "Gyümölcsészáru körte, friss, hazai terme", while the code,
        // "1 kg" and "990 Ft" pass whole.
        CTNYTProtocolHandler.main(new String[] { serve("printer:Intermec#label:58x40#codeType:EAN13"
                + "#item@code:5901234123457@line1:Gyümölcsészáru körte, friss, hazai termelőtől@line2:1 kg@line3:990 Ft") });

        // The data record matches the FORMAT INPUT characters: it opens with '#', separates fields
        // with '*' and ends with '@'. The layout name joins the code type and the label size, and
        // PF follows the record.
        assertEquals("INPUT OFF:FORMAT INPUT \"#\",\"@\",\"*\":INPUT ON:SYSVAR(18)=-1\n"
                + "NASC 1250\n"
                + "LAYOUT INPUT \"tmp:EAN1358x40\"\n"
                + "BF ON:BF \"Swiss 721 BT\",8,0,-5:PP 232,280:AN 5:FT \"Swiss 721 BT\",7:PT VAR1$"
                + ":PP 232,192:AN 5:BT \"EAN13\":BH 50:PB VAR2$"
                + ":PP 232,88:AN 5:FT \"Swiss 721 BT\",7:PT VAR3$"
                + ":PP 232,40:AN 5:FT \"Swiss 721 BT\",7:PT VAR4$\n"
                + "LAYOUT END\n"
                + "LAYOUT RUN \"tmp:EAN1358x40\"\n"
                + "#Gyümölcsészáru körte, friss, hazai terme*5901234123457*1 kg*990 Ft*@\n"
                + "PF\n"
                + "INPUT OFF\n", printed("Intermec PC43t 203dpi"));
    }

    @Test
    public void failuresGoToTheErrorFile() throws IOException {
        // Calling with no argument gives the first message. Each assertion compares the whole
        // file, so the test expects every failure to overwrite the file rather than append to it.
        CTNYTProtocolHandler.main(new String[0]);
        assertEquals("!!!ERROR!!!\nÜres paraméter", new String(Files.readAllBytes(ERROR_FILE.toPath()), "UTF-8"));

        // Epson matches neither stub printer, so the request gives the printer-not-found message.
        CTNYTProtocolHandler.main(new String[] { serve("printer:Epson#label:58x40#codeType:EAN13#item@code:1") });
        assertEquals("!!!ERROR!!!\nNem található megfelelő nyomtató", new String(Files.readAllBytes(ERROR_FILE.toPath()), "UTF-8"));

        // serve overwrites the server field, so the first server is stopped here; cleanUp stops
        // only the last one.
        server.stop(0);
        // With Intermec dropped from the list, an Intermec request fails the same way as an
        // unknown name.
        System.setProperty("stub.printers", "ZDesigner GK420d");
        CTNYTProtocolHandler.main(new String[] { serve("printer:Intermec#label:58x40#codeType:EAN13#item@code:1") });
        assertEquals("!!!ERROR!!!\nNem található megfelelő nyomtató", new String(Files.readAllBytes(ERROR_FILE.toPath()), "UTF-8"));
    }

    @Test
    public void dataProcessorReadsLabelConfigAndLabelSize() throws IOException {
        // The test expects X and Y values (VKX, VKY included) to be read as decimals, so -2
        // becomes -2.0. BM, MAX, VKM and VKBM are expected as whole numbers and BT as text.
        Data data = new DataProcessor(serve("printer:Intermec#label:51x25#codeType:EAN13#lblConfig@1X:1.5@1Y:-2@1BM:8"
                + "@1BT:Swiss 721 Bold BT@1MAX:20@VKX:0.5@VKY:1@VKM:60@VKBM:9@2X:-5@2Y:0@2BM:6@2BT:null@2MAX:30"
                + "@3X:5@3Y:2.5@3BM:7@3BT:Univers@3MAX:25#item@code:1@line1:a@line2:b@line3:")).getData();

        LabelConfig lc = data.getLabelConfig();
        assertEquals("[1.5, -2.0, 8, Swiss 721 Bold BT, 20, 0.5, 1.0, 60, 9, -5.0, 0.0, 6, null, 30, 5.0, 2.5, 7, Univers, 25]",
                Arrays.asList(lc.getX1(), lc.getY1(), lc.getBM1(), lc.getBT1(), lc.getMAX1(),
                        lc.getVKX(), lc.getVKY(), lc.getVKM(), lc.getVKBM(),
                        lc.getX2(), lc.getY2(), lc.getBM2(), lc.getBT2(), lc.getMAX2(),
                        lc.getX3(), lc.getY3(), lc.getBM3(), lc.getBT3(), lc.getMAX3()).toString());
        assertEquals(50d, data.getLabelWidth(), 0d);
        assertEquals(25d, data.getLabelHeight(), 0d);
        // An empty line3 value comes back as an empty string, not null.
        assertEquals("", data.getPrintables().get(0).getThridLine());
    }
}
