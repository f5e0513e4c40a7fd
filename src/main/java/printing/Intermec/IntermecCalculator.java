/*
 * Converts a label's width and height into printer dots and computes an insertion point for each
 * of four label lines, keyed 1 to 4. The constructor sets the dots-per-millimetre factor from the
 * printer name, then the label size in dots, then fills the position map; each step needs the one
 * before it. Each line's height is a fixed percentage of the label height minus half its font
 * size, and its width is the label's horizontal centre. Either can be shifted by an optional
 * millimetre offset, within limits.
 */
package printing.Intermec;

import data.model.Data;
import data.model.LabelConfig;
import data.model.Position;

import java.math.BigDecimal;
import java.util.HashMap;

public class IntermecCalculator {
    private String printer;
    private Data data;
    private BigDecimal DPIMultiplier;
    private BigDecimal maxWidthInDots;
    private BigDecimal maxHeightInDots;
    private HashMap<Integer, Position> positions;

    public IntermecCalculator(String printer, Data data) {
	this.printer = printer;
	this.data = data;
	this.positions = new HashMap<>();
	setDPIMultiplier();
	setMaxInDots();
	calculatePositions();
    }

    private void setDPIMultiplier() {
	// The factor is 8 dots per mm when the printer name contains 203, otherwise 11.81.
	// convertMMToDots uses the same factor, so offsets and label sizes are scaled alike.
	if (printer.contains("203")) {
	    DPIMultiplier = new BigDecimal(8);
	} else {
	    DPIMultiplier = new BigDecimal(11.81);
	}
    }

    private void setMaxInDots() {
	// Example: a 50 mm high label at 8 dots/mm gives 400 dots.
	maxWidthInDots = new BigDecimal(data.getLabelWidth().doubleValue()).multiply(DPIMultiplier);
	maxHeightInDots = new BigDecimal(data.getLabelHeight().doubleValue()).multiply(DPIMultiplier);
    }

    private void calculatePositions() {
	LabelConfig lf = data.getLabelConfig();
	if (lf != null) {
	    calculateDefaults(1, 95d, lf.getBM1(), lf.getY1(), lf.getX1());
	    calculateDefaults(2, 80d, 16, lf.getVKY(), lf.getVKX());
	    calculateDefaults(3, 35d, lf.getBM2(), lf.getY2(), lf.getX2());
	    calculateDefaults(4, 20d, lf.getBM3(), lf.getY3(), lf.getX3());
	} else {
	    calculateDefaults(1, 95d, 6);
	    calculateDefaults(2, 80d, 16);
	    calculateDefaults(3, 35d, 6);
	    calculateDefaults(4, 20d, 6);
	}
    }

    private void calculateDefaults(Integer lineNumber, Double percentage, Integer fontSize) {
	calculateDefaults(lineNumber, percentage, fontSize, null, null);
    }

    private void calculateDefaults(Integer lineNumber, Double percentage, Integer fontSize, Double heightOffset,
	    Double widthOffset) {
	Integer height = calcHeight(percentage, fontSize, heightOffset);
	Integer width = calcWidth(widthOffset);
	Position pos = new Position(height, width);
	positions.put(lineNumber, pos);
    }

    private Integer calcHeight(Double percentage, Integer fontSize, Double offset) {
	// A null size counts as 6, and only half the size is converted: size 6 at 8 dots/mm gives 24
	// dots.
	BigDecimal fontSizeInDots = new BigDecimal(fontSize == null ? 6 : fontSize).divide(new BigDecimal(2)).multiply(DPIMultiplier);
	// Example: 400 dots high at 95% gives 380, minus 24 gives 356.
	BigDecimal def = maxHeightInDots.multiply(new BigDecimal(percentage).divide(new BigDecimal(100)))
		.subtract(fontSizeInDots);
	Integer pos = null;
	if (offset != null && offset != 0d) {
	    if (offset > 0) {
		pos = def.add(convertMMToDots(offset)).intValue();
	    } else {
		pos = def.subtract(convertMMToDots(Math.abs(offset))).intValue();
	    }
	    // An offset that lands below zero clamps to the font's half height. For example, -50 mm at
	    // 8 dots/mm gives 356 - 400 = -44, so 24 is returned. Past the label height, the offset is
	    // dropped and the unshifted default is used.
	    if (pos < 0) {
		return 0 + fontSizeInDots.intValue();
	    }
	    if (pos > maxHeightInDots.intValue()) {
		return def.intValue();
	    }

	    return pos;
	}

	return def.intValue();
    }

    private Integer calcWidth(Double offset) {
	// Centre of the label: 480 dots wide gives 240. A +10 mm offset at 8 dots/mm moves it to 320;
	// a result below zero clamps to 0, and one past the width falls back to 240.
	BigDecimal def = maxWidthInDots.multiply(new BigDecimal(0.5));
	Integer pos = null;
	if (offset != null && offset != 0d) {
	    if (offset > 0) {
		pos = def.add(convertMMToDots(offset)).intValue();
	    } else {
		pos = def.subtract(convertMMToDots(Math.abs(offset))).intValue();
	    }
	    if (pos < 0) {
		return 0;
	    }
	    if (pos > maxWidthInDots.intValue()) {
		return def.intValue();
	    }
	    return pos;
	}
	return def.intValue();
    }

    public HashMap<Integer, Position> getPositions() {
	return positions;
    }

    public BigDecimal convertMMToDots(Double mm) {
	return new BigDecimal(mm).multiply(DPIMultiplier);
    }
}
