/*
 * Entry point that takes exactly one argument and hands it to DataProcessor, which fetches and
 * parses it into a Data object. The printer name in that data chooses one of two PrintingManager
 * implementations, which then prints. Any exception on the way has its stack trace printed and its
 * message written to an error file under c:\cttemp, and a wrong argument count is reported to the
 * same file.
 */
import data.DataProcessor;
import data.model.Data;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import printing.Intermec.IntermecPrintingManager;
import printing.PrintingManager;
import printing.Zebra.ZebraPrintingManager;

public class CTNYTProtocolHandler {
    public static void main(String arg[]) {
        try {
            Data d = null;
            PrintingManager printingManager = null;

            // With zero or several arguments only the error file is written and nothing is
            // printed.
            if(arg.length != 1)
                writeErrorToFile("Üres paraméter");
            else {
                d = processReceivedURL(arg.length == 1 ? arg[0] : "");

                // A request with no printer key leaves the name null, so this check turns it into
                // an exception whose message reaches the error file.
                if(d.getPrinter() == null)
                    throw new NullPointerException("Nem található megfelelő nyomtató");

                // Names are compared with equals, so a different case or any extra text selects no
                // manager and falls into the else branch.
                if(d.getPrinter().equals("Intermec")) {
                    printingManager = new IntermecPrintingManager(d);
                }
                else if(d.getPrinter().equals("ZDesigner")) {
                    printingManager = new ZebraPrintingManager(d);
                }
                else
                    throw new NullPointerException("Nem található megfelelő nyomtató");


                printingManager.print();
            }
        } catch(Exception e) {
            e.printStackTrace();
            // getMessage can be null, for example for a bare NullPointerException;
            // writeErrorToFile then writes only the header line.
            writeErrorToFile(e.getMessage());
        }
    }

    private static void downloadFromServer(String url) throws IOException {
        Files.copy(new URL("").openStream(), Paths.get("c:\\cttemp\\printables.txt"), StandardCopyOption.REPLACE_EXISTING);
    }

    private static void test() {
        String s = "ctnyt://c:\\cttemp\\printables.txt";
        Data d = processReceivedURL(s);
        PrintingManager pm = new ZebraPrintingManager(d);
        pm.print();
    }

    /**
     * DataProcessor does all the reading and parsing in its constructor; on an IOException the
     * trace is printed and null is returned, so the caller fails at its next use of the data.
     */
    private static Data processReceivedURL(String s) {
        try {
            DataProcessor dp = new DataProcessor(s);
            return dp.getData();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void writeErrorToFile(String errorMsg) {
        Writer writer = null;
        try {
            // FileOutputStream truncates the file, so after each call it holds only the latest
            // error, encoded as UTF-8.
            writer = new OutputStreamWriter(new FileOutputStream("c:\\cttemp\\CTNYTError.txt"), Charset.forName("UTF-8"));
            writer.write("!!!ERROR!!!\n");
            if (errorMsg != null)
                writer.write(errorMsg);
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


}
