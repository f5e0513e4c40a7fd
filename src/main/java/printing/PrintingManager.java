/*
 * Base for printer-specific managers. It finds the print service whose name contains the
 * configured printer name, then sends whatever text the subclass last placed in command as a raw
 * byte print job. Subclasses build command and call runPrintJob once per job.
 */
package printing;

import data.model.Data;

import java.nio.charset.Charset;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.print.attribute.HashDocAttributeSet;
import javax.print.attribute.HashPrintRequestAttributeSet;

public abstract class PrintingManager {

	protected String command;
	protected PrintService printService;
	protected DocFlavor flavor;
	protected Data data;

	public PrintingManager(Data data) {
		this.data = data;
		this.printService = findPrintService();
		this.flavor = DocFlavor.BYTE_ARRAY.AUTOSENSE;
	}

	public abstract void print();

	private PrintService findPrintService() {
		PrintService[] printServices = PrintServiceLookup.lookupPrintServices(flavor, null);

		// Returns the first service whose name matches, logging each name it checks. If none
		// matches, a NullPointerException is thrown.
		for (PrintService printService : printServices) {
			System.out.println("PR: " + printService.getName());
			if (printService.getName().contains(data.getPrinter())) {
				return printService;
			}
		}

		throw new NullPointerException("Nem található megfelelő nyomtató");
	}

	protected void runPrintJob() {

		// A PrintException is only logged, so the caller goes on to its next job.
		if (printService != null) {
			Doc doc = createDoc();
			DocPrintJob job;
			try {
				job = printService.createPrintJob();
				job.print(doc, getPrintAttributes());
			} catch (PrintException e) {
				e.printStackTrace();
			}
		}
	}

	private Doc createDoc() {
		System.out.println("From createDoc: " + this.command);
		// The text is encoded as windows-1250 bytes; characters outside that code page are
		// replaced.
		return new SimpleDoc(command.getBytes(Charset.forName("windows-1250")), flavor, getDocAttributes());
	}

	private HashDocAttributeSet getDocAttributes() {
		return null;
	}

	private HashPrintRequestAttributeSet getPrintAttributes() {
		return null;
	}
}
