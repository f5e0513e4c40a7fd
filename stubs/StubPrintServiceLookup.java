/*
 * Stand-in for the installed label printers, for tests and tries only; it never goes into target/ctnyt.jar.
 * javax.print finds it through META-INF/services when target/test-classes is on the classpath.
 * Printers: the names in the system property "stub.printers", comma-separated (none without it).
 * A print job appends its bytes unchanged to "<printer name>.prn" in the folder named by "stub.spool"
 * (default: the working folder). Everything else of the javax.print interfaces does nothing.
 */

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.MultiDocPrintService;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.ServiceUIFactory;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintJobAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.event.PrintJobAttributeListener;
import javax.print.event.PrintJobListener;
import javax.print.event.PrintServiceAttributeListener;

public class StubPrintServiceLookup extends PrintServiceLookup {

    /**
     * The flavor and attributes are ignored and every listed printer is returned, unlike the
     * javax.print contract, which returns only services that support them.
     */
    @Override
    public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes) {
        return getPrintServices();
    }

    @Override
    public PrintService[] getPrintServices() {
        List<PrintService> printers = new ArrayList<>();
        String names = System.getProperty("stub.printers", "");
        for (String name : names.split(",")) {
            if (!name.trim().isEmpty())
                printers.add(new StubPrinter(name.trim()));
        }
        return printers.toArray(new PrintService[0]);
    }

    @Override
    public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes) {
        return new MultiDocPrintService[0];
    }

    @Override
    public PrintService getDefaultPrintService() {
        return null;
    }

    /**
     * This service reports no supported flavors or attribute categories, unlike a real
     * PrintService, yet its jobs still print.
     */
    static class StubPrinter implements PrintService {
        private final String name;

        StubPrinter(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public DocPrintJob createPrintJob() {
            return new StubJob(this);
        }

        public void addPrintServiceAttributeListener(PrintServiceAttributeListener listener) { }
        public void removePrintServiceAttributeListener(PrintServiceAttributeListener listener) { }
        public PrintServiceAttributeSet getAttributes() { return null; }
        public <T extends PrintServiceAttribute> T getAttribute(Class<T> category) { return null; }
        public DocFlavor[] getSupportedDocFlavors() { return null; }
        public boolean isDocFlavorSupported(DocFlavor flavor) { return false; }
        public Class<?>[] getSupportedAttributeCategories() { return null; }
        public boolean isAttributeCategorySupported(Class<? extends Attribute> category) { return false; }
        public Object getDefaultAttributeValue(Class<? extends Attribute> category) { return null; }
        public Object getSupportedAttributeValues(Class<? extends Attribute> category, DocFlavor flavor, AttributeSet attributes) { return null; }
        public boolean isAttributeValueSupported(Attribute attrval, DocFlavor flavor, AttributeSet attributes) { return false; }
        public AttributeSet getUnsupportedAttributes(DocFlavor flavor, AttributeSet attributes) { return null; }
        public ServiceUIFactory getServiceUIFactory() { return null; }
    }

    static class StubJob implements DocPrintJob {
        private final StubPrinter printer;

        StubJob(StubPrinter printer) {
            this.printer = printer;
        }

        /**
         * Request attributes are ignored and no job events fire. Print data that is not a byte[]
         * throws ClassCastException here.
         */
        public void print(Doc doc, PrintRequestAttributeSet attributes) throws PrintException {
            String spool = System.getProperty("stub.spool", ".");
            try (OutputStream out = new FileOutputStream(new File(spool, printer.getName() + ".prn"), true)) {
                out.write((byte[]) doc.getPrintData());
            } catch (IOException e) {
                throw new PrintException(e);
            }
        }

        public PrintService getPrintService() { return printer; }
        public PrintJobAttributeSet getAttributes() { return null; }
        public void addPrintJobListener(PrintJobListener listener) { }
        public void removePrintJobListener(PrintJobListener listener) { }
        public void addPrintJobAttributeListener(PrintJobAttributeListener listener, PrintJobAttributeSet attributes) { }
        public void removePrintJobAttributeListener(PrintJobAttributeListener listener) { }
    }
}
