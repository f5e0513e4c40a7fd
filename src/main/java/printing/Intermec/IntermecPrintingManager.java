/*
 * Prints a batch of labels on an Intermec printer as a sequence of separate print jobs, each
 * placed in the inherited command field and sent with runPrintJob. print first declares the input
 * delimiters and character set. It then records a layout named tmp: plus code type plus label,
 * which places three text variables and one barcode variable at positions from IntermecCalculator.
 * Next, for each printable, it runs that layout, sends the values and feeds a label. Fonts, sizes
 * and text limits come from the label config, with fixed defaults when the config or a field is
 * null.
 */
package printing.Intermec;

import data.model.Data;
import data.model.LabelConfig;
import data.model.Position;
import data.model.Printable;

import printing.PrintingManager;

public class IntermecPrintingManager extends PrintingManager {

    private IntermecCalculator calculator;

    public IntermecPrintingManager(Data data) {
	super(data);
	// The super constructor has already set printService, and its name decides the calculator's
	// dots-per-millimetre factor.
	this.calculator = new IntermecCalculator(printService.getName(), data);
    }

    @Override
    public void print() {
	// Each step is its own job. The value records sent later rely on the delimiters declared here,
	// and printLabels runs the layout recorded just before it.
	declareFormatInput();

	declareCharacterSet();

	startLayoutRecording();
	setupLayout();
	stopLayoutRecording();

	printLabels();
    }

    /*
     * REBOOT
     */
    private void reboot() {
	this.command = IntermecCommandAssembler.init().reboot().assemble();
	runPrintJob();
    }

    private void printFeed() {
	this.command = "PF" + "\n";
	runPrintJob();
    }

    /*
     * Runs the recorded layout for every printable, fills its variables and feeds a label.
     */
    private void printLabels() {
	// With no printables, only the final INPUT OFF job is sent.
	for (Printable printable : data.getPrintables()) {
	    useLayout();
	    this.command = IntermecCommandAssembler.init()
		    .addValueToVariable(getPrintableValue(printable, 1), getPrintableValue(printable, 3),
			    getPrintableValue(printable, 4), printable.getCode())
		    .assemble();
	    runPrintJob();
	    // Each label is fed by a separate PF job after its values are sent.
	    printFeed();
	}

	// Direct protocol is left switched off once the batch is done.
	this.command = IntermecCommandAssembler.init().toggleDirectProtocol(false).assemble();
	runPrintJob();
    }

    private void useLayout() {
	// This name must equal the one built in startLayoutRecording; both are tmp: plus code type
	// plus label.
	this.command = IntermecCommandAssembler.init().useLayout("tmp:" + data.getCodeType() + data.getLabel()).assemble();
	runPrintJob();
    }

    private void startLayoutRecording() {
	this.command = IntermecCommandAssembler.init().startLayoutRecording("tmp:" + data.getCodeType() + data.getLabel()).assemble();
	runPrintJob();
    }

    private void stopLayoutRecording() {
	this.command = IntermecCommandAssembler.init().stopLayoutRecording().assemble();
	runPrintJob();
    }

    private void declareFormatInput() {
	// Direct protocol is switched off while the input format changes and switched on again
	// afterwards, all in one colon-joined line.
	this.command = IntermecCommandAssembler.init().toggleDirectProtocol(false).setFormatInput().toggleDirectProtocol(true)
		.assemble();
	runPrintJob();
    }

    private void declareCharacterSet() {
	this.command = IntermecCommandAssembler.init().setCharSet("UTF-8").assemble();
	runPrintJob();
    }

    private void setupLayout() {
	this.command = IntermecCommandAssembler.init().toggleBarCodeInterpretation(true)
		.selectBarcodeFont("Swiss 721 BT", getBarcodeFontHeight())
		.specifyInsertionPoint(getPostitionX(1), getPositionY(1))//first string location
		.align().selectFont(getFontType(1), getFontHeight(1)).printTextVariable("VAR1")
		.specifyInsertionPoint(getPostitionX(2), getPositionY(2))//barcode location
		.align()//set position to the middle 
		.selectBarcodeType(data.getCodeType()).setBarcodeHeight(getBarcodeSize()).printBarcodeVariable("VAR2") //barcode
		.specifyInsertionPoint(getPostitionX(3), getPositionY(3)) //third string location
		.align()
		.selectFont(getFontType(2), getFontHeight(2)).printTextVariable("VAR3") //third string
		.specifyInsertionPoint(getPostitionX(4), getPositionY(4)) //fourth string location
		.align()
		.selectFont(getFontType(3), getFontHeight(3)).printTextVariable("VAR4") //fourth string
		.assemble();
	runPrintJob();
    }

    private Integer getPostitionX(int lineNumber) {
	// Both branches of the calculator's constructor fill keys 1 to 4, so lookups for these line
	// numbers find a position.
	return calculator.getPositions().get(lineNumber).getWidth();
    }

    private String getFontType(int lineNum) {
	String ret = null;
	if (data.getLabelConfig() != null) {
	    if (lineNum == 1) {
		ret = data.getLabelConfig().getBT1();
	    } else if (lineNum == 2) {
		ret = data.getLabelConfig().getBT2();
	    } else if (lineNum == 3) {
		ret = data.getLabelConfig().getBT3();
	    }
	}
	// Swiss 721 BT is used when there is no config, when the index isn't 1 to 3, or when the value
	// is null, empty or the text "null".
	if (ret == null || ret.isEmpty() || ret.equals("null")) {
	    ret = "Swiss 721 BT";
	}
	return ret;
    }

    private Integer getFontHeight(int lineNum) {
	LabelConfig lf = data.getLabelConfig();
	// Height is 7 when there is no config, when the index isn't 1 to 3, or when the chosen field
	// is null.
	Integer ret = 7;
	if (lf != null) {
	    if (lineNum == 1) {
		ret = lf.getBM1();
	    } else if (lineNum == 2) {
		ret = lf.getBM2();
	    } else if (lineNum == 3) {
		ret = lf.getBM3();
	    }
	}
	return ret == null ? 7 : ret;
    }

    private Integer getBarcodeSize() {
	Integer size;
	if (data.getLabelConfig() == null || data.getLabelConfig().getVKM() == null) {
	    // Height is 50 when the config or its VKM is missing; getBarcodeFontHeight likewise falls
	    // back to 8 without VKBM.
	    size = 50;
	} else {
	    size = data.getLabelConfig().getVKM();
	}

	return size;
    }

    private Integer getBarcodeFontHeight() {
	Integer size;
	if (data.getLabelConfig() == null || data.getLabelConfig().getVKBM() == null) {
	    size = 8;
	} else {
	    size = data.getLabelConfig().getVKBM();
	}

	return size;
    }

    private Integer getPositionY(int lineNumber) {
	return calculator.getPositions().get(lineNumber).getHeight();
    }

    private String getPrintableValue(Printable printable, int lineNumber) {
	if (lineNumber == 1) {
	    return trim(printable.getFirstLine(), data.getLabelConfig() == null ? null : data.getLabelConfig().getMAX1());
	} else if (lineNumber == 3) {
	    return trim(printable.getSecondLine(), data.getLabelConfig() == null ? null : data.getLabelConfig().getMAX2());
	} else if (lineNumber == 4) {
	    return trim(printable.getThridLine(), data.getLabelConfig() == null ? null : data.getLabelConfig().getMAX3());
	}

	return null;
    }

    private String trim(String value, Integer charNo) {
	// The limit defaults to 40. Shorter values are kept and others are cut, so a 45-character
	// value with no limit becomes its first 40 characters.
	if (value.length() < (charNo == null ? 40 : charNo)) {
	    return value;
	}

	return value.substring(0, (charNo == null ? 40 : charNo));
    }

}
