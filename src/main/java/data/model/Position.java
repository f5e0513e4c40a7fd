/*
 * Holds one label point as two Integer coordinates set only by the constructor; the tests read
 * width as x and height as y.
 */
package data.model;

/**
 * Egy pont a címkén, pontokban (dots)
 */
public class Position {
    private Integer height;
    private Integer width;

    public Position(Integer height, Integer width) {
        this.height = height;
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    public Integer getWidth() {
        return width;
    }
}
