/*
 * Builds a label printer command string by chaining calls on one StringBuilder: the constructor
 * opens it with ^XA, each builder method appends commands and returns this, and assemble closes it
 * with ^XZ and returns the text. Methods that finish a field append ^FS, so the position, font and
 * barcode calls must come before the field call they set up.
 */
package printing.Zebra;

public class ZebraCommandAssembler {

	private StringBuilder sb;

	public static ZebraCommandAssembler init()
	{
		return new ZebraCommandAssembler();
	}

	public ZebraCommandAssembler()
	{
		sb = new StringBuilder();
		sb.append("^XA");
	}


	/**
	 * Call this once, as the last step: each call appends another ^XZ to the same buffer.
	 */
	public String assemble()
	{
		sb.append("^XZ");
		return sb.toString();
	}

	/**
	 * The fields that follow are stored under R:<layoutName>.GRF, and useLayout with the same name
	 * recalls them later.
	 */
	public ZebraCommandAssembler startLayoutRecording(String layoutName)
	{
		sb.append("^DFR:").append(layoutName).append(".GRF");
		end();
		return this;
	}

	public ZebraCommandAssembler useLayout(String layoutName)
	{
		sb.append("^XFR:").append(layoutName).append(".GRF");
		end();
		return this;
	}


	public ZebraCommandAssembler specifyInsertionPoint(Integer x, Integer y)
	{
		sb.append("^FO").append(x).append(",").append(y).append(",").append(0);
		return this;
	}

	public ZebraCommandAssembler selectFont(Integer height, Integer width)
	{
		sb.append("^A0N,").append(height).append(",").append(width);
		return this;
	}

	/**
	 * Prefixes ^ to the variable, so FN1 becomes ^FN1^FS, a numbered placeholder that
	 * addValueToVariable fills later.
	 */
	public ZebraCommandAssembler printTextVariable(String variable)
	{
		sb.append("^").append(variable);
		end();
		return this;
	}

	/**
	 * Any type other than CODE128 selects ^BEN.
	 */
	public ZebraCommandAssembler selectBarcode(Integer barcodeWidth, Integer barcodeHeight, String barcodeType)
	{
		sb.append("^BY").append(barcodeWidth).append(",").append(2.0).append(",").append(barcodeHeight);
		if (barcodeType.equals("CODE128")) {
			sb.append("^BCN");
		} else {
			sb.append("^BEN");
		}

		return this;
	}

	public ZebraCommandAssembler addValueToVariable(String variable, String value)
	{
		sb.append("^").append(variable).append("^FD").append(value);
		end();
		return this;
	}

	public ZebraCommandAssembler align()
	{
		sb.append("^FB").append("408").append(",1,0,C");
		return this;
	}

	public ZebraCommandAssembler setCharSet(String charset)
	{
		sb.append("^CI31");
		return this;
	}

	private void start() {
		sb.append("^FO");
	}

	private void end() {
		sb.append("^FS");
	}
}
