/*
 * Builds one printer command string through chained calls, each appending a command to a shared
 * buffer. Before its command, each command method except addValueToVariable calls
 * endPreviousCommand, which appends a colon unless the buffer is empty or already ends in one.
 * Chained commands therefore come out as A:B:C on a single line. assemble closes the string with a
 * newline. addValueToVariable instead writes a data record framed by the start, separator and end
 * characters that setFormatInput declares.
 */
package printing.Intermec;

public class IntermecCommandAssembler {

    /**
     * Every chained call writes to this buffer. Calling assemble twice on one instance appends a
     * second newline.
     */
    private StringBuilder sb;
    /**
     * These are the same start, separator and end characters that setFormatInput writes into the
     * FORMAT INPUT command.
     */
    private final String STX = "#";
    private final String CR = "*";
    private final String EOT = "@";

    public IntermecCommandAssembler() {
	this.sb = new StringBuilder();
    }

    /**
     * Returns a fresh, empty assembler; each caller builds one command string per instance.
     */
    public static IntermecCommandAssembler init() {
	return new IntermecCommandAssembler();
    }

    private void endPreviousCommand() {
	// Example: after BF ON a colon is added before the next command. An empty buffer, or one
	// ending in a colon, gets none, so no string starts with a colon or doubles one.
	if (sb.length() != 0 && sb.lastIndexOf(":") != sb.length() - 1) {
	    endCommand();
	}
    }

    private void endCommand() {
	sb.append(":");
    }

    /*
     * FORMAT INPUT "#","@","*" -- start, end and separator characters of direct protocol input
     */
    public IntermecCommandAssembler setFormatInput() {
	endPreviousCommand();

	sb.append("FORMAT INPUT \"#\",\"@\",\"*\"");
	return this;
    }

    /*
     * INPUT OFF / INPUT ON:SYSVAR(18)=-1 -- toggle direct protocol
     */
    public IntermecCommandAssembler toggleDirectProtocol(boolean enabled) {
	endPreviousCommand();
	sb.append("INPUT ");
	if (enabled) {
	    sb.append("ON:SYSVAR(18)=-1");
	} else {
	    sb.append("OFF");
	}

	return this;
    }

    /*
     * LAYOUT INPUT "NewLayout" -- creates NewLayout
     */
    public IntermecCommandAssembler startLayoutRecording(String layoutName) {
	endPreviousCommand();
	sb.append("LAYOUT INPUT \"").append(layoutName).append("\"");
	return this;
    }

    /*
     * -- end of record layout
     */
    public IntermecCommandAssembler stopLayoutRecording() {
	endPreviousCommand();
	sb.append("LAYOUT END");
	return this;
    }

    /*
     * LAYOUT RUN "FOO"
     */
    public IntermecCommandAssembler useLayout(String layout) {
	endPreviousCommand();
	sb.append("LAYOUT RUN \"").append(layout).append("\"");
	return this;
    }

    /*
     * FT "Courier", 12 -- select font
     */
    public IntermecCommandAssembler selectFont(String font, int size) {
	endPreviousCommand();
	sb.append("FT \"").append(font).append("\"," + size);
	return this;
    }

    /*
     * PP 100,200 -- set insertion point
     */
    public IntermecCommandAssembler specifyInsertionPoint(Integer x, Integer y) {
	endPreviousCommand();
	sb.append("PP ").append(x).append(",").append(y);
	return this;
    }

    public IntermecCommandAssembler printTextVariable(String variable) {
	endPreviousCommand();
	// The name gets a $ suffix, so VAR1 is written as PT VAR1$; printBarcodeVariable does the same
	// after PB.
	sb.append("PT ").append(variable).append("$");
	return this;
    }

    public IntermecCommandAssembler printText(String text) {
	endPreviousCommand();
	sb.append("PT \"").append(text).append("\"");
	return this;
    }

    public IntermecCommandAssembler startPrinting() {
	endPreviousCommand();
	sb.append("PF");
	return this;
    }

    /*
     * BF ON / BF OFF -- human readable text of barcodes
     */
    public IntermecCommandAssembler toggleBarCodeInterpretation(boolean enabled) {
	endPreviousCommand();
	sb.append("BF ");
	if (enabled) {
	    sb.append("ON");
	} else {
	    sb.append("OFF");
	}

	return this;
    }

    /*
     * AN 5 -- align on the centre anchor point
     */
    public IntermecCommandAssembler align() {
	endPreviousCommand();
	sb.append("AN ").append("5");
	return this;
    }

    /*
     * BF "Swiss 721 BT", 8, 0, -5 -- select font for human readable text
     */
    public IntermecCommandAssembler selectBarcodeFont(String font, Integer fontHeight) {
	endPreviousCommand();
	sb.append("BF \"").append(font).append("\",").append(fontHeight).append(",0,-5");
	return this;
    }

    /*
     * BT "QR" -- select barcode symbology
     */
    public IntermecCommandAssembler selectBarcodeType(String type) {
	endPreviousCommand();
	sb.append("BT \"").append(type).append("\"");
	return this;
    }

    /*
     * BH -10
     */
    public IntermecCommandAssembler setBarcodeHeight(Integer height) {
	endPreviousCommand();
	sb.append("BH ").append(height);
	return this;
    }

    public IntermecCommandAssembler printBarcodeVariable(String variable) {
	endPreviousCommand();
	sb.append("PB ").append(variable).append("$");
	return this;
    }

    public IntermecCommandAssembler printBarcodeText(String text) {
	endPreviousCommand();
	sb.append("PB \"").append(text).append("\"");
	return this;
    }

    public IntermecCommandAssembler addValueToVariable(String line1, String line2, String line3, String code) {
	// No colon precedes the record because endPreviousCommand is skipped. Example:
	// ("A","B","C","123") gives #A*123*B*C*@. The code comes second, matching VAR2, the barcode
	// variable in the layout.
	sb.append(STX + line1 + CR + code + CR + line2 + CR + line3 + CR + EOT);
	return this;
    }

    public IntermecCommandAssembler setCharSet(String charset) {
	endPreviousCommand();
	sb.append("NASC ").append(1250);
	return this;
    }

    public IntermecCommandAssembler reboot() {
	endPreviousCommand();
	sb.append("REBOOT");
	return this;
    }

    public String assemble() {
	// The terminating newline is appended to the buffer itself before its contents are returned.
	return sb.append("\n").toString();
    }

    public IntermecCommandAssembler test() {
	endPreviousCommand();
	sb.append("#Line number 1&Line number 2&@");
	return this;
    }

}
