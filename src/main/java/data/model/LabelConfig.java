/*
 * Holds label layout values that DataProcessor fills from one lblConfig segment. There are three
 * numbered groups, each with X and Y (Double), BM and MAX (Integer) and BT (String), plus VKX and
 * VKY (Double) and VKM and VKBM (Integer). Every field is a boxed type that stays null until its
 * key appears, so readers must handle null. The getters and setters only store and return values.
 */
package data.model;

public class LabelConfig {
    /**
     * Filled from keys '1X' and '1Y'; Double.valueOf accepts '12.5' but rejects '12,5', so a value
     * like that never reaches this class.
     */
    private Double X1;
    private Double Y1;
    private Integer BM1;
    /**
     * The BT fields are the only ones whose values may contain ':', because the parser keeps
     * everything after the first one.
     */
    private String BT1;
    private Integer MAX1;
    /**
     * The VK values come from keys without a group number and are filled independently of the
     * three groups.
     */
    private Double VKX;
    private Double VKY;
    private Integer VKM;
    private Integer VKBM;
    /**
     * Group 2 has the same layout as group 1, with keys that start with '2'.
     */
    private Double X2;
    private Double Y2;
    private Integer BM2;
    private String BT2;
    private Integer MAX2;
    /**
     * Group 3 has the same layout as group 1, with keys that start with '3'.
     */
    private Double X3;
    private Double Y3;
    private Integer BM3;
    private String BT3;
    private Integer MAX3;

    public Double getX1() {
        return X1;
    }

    /**
     * No validation is done here; null or any number is stored as given.
     */
    public void setX1(Double x1) {
        X1 = x1;
    }

    public Double getY1() {
        return Y1;
    }

    public void setY1(Double y1) {
        Y1 = y1;
    }

    public Integer getBM1() {
        return BM1;
    }

    public void setBM1(Integer bM1) {
        BM1 = bM1;
    }

    public String getBT1() {
        return BT1;
    }

    public void setBT1(String bT1) {
        BT1 = bT1;
    }

    public Integer getMAX1() {
        return MAX1;
    }

    public void setMAX1(Integer mAX1) {
        MAX1 = mAX1;
    }

    public Double getVKX() {
        return VKX;
    }

    public void setVKX(Double vKX) {
        VKX = vKX;
    }

    public Double getVKY() {
        return VKY;
    }

    public void setVKY(Double vKY) {
        VKY = vKY;
    }

    public Integer getVKM() {
        return VKM;
    }

    public void setVKM(Integer vKM) {
        VKM = vKM;
    }

    public Integer getVKBM() {
        return VKBM;
    }

    public void setVKBM(Integer vKBM) {
        VKBM = vKBM;
    }

    public Double getX2() {
        return X2;
    }

    public void setX2(Double x2) {
        X2 = x2;
    }

    public Double getY2() {
        return Y2;
    }

    public void setY2(Double y2) {
        Y2 = y2;
    }

    public Integer getBM2() {
        return BM2;
    }

    public void setBM2(Integer bM2) {
        BM2 = bM2;
    }

    public String getBT2() {
        return BT2;
    }

    public void setBT2(String bT2) {
        BT2 = bT2;
    }

    public Integer getMAX2() {
        return MAX2;
    }

    public void setMAX2(Integer mAX2) {
        MAX2 = mAX2;
    }

    public Double getX3() {
        return X3;
    }

    public void setX3(Double x3) {
        X3 = x3;
    }

    public Double getY3() {
        return Y3;
    }

    public void setY3(Double y3) {
        Y3 = y3;
    }

    public Integer getBM3() {
        return BM3;
    }

    public void setBM3(Integer bM3) {
        BM3 = bM3;
    }

    public String getBT3() {
        return BT3;
    }

    public void setBT3(String bT3) {
        BT3 = bT3;
    }

    public Integer getMAX3() {
        return MAX3;
    }

    /**
     * Setters may be called in any order, and a later call for the same field overwrites the
     * earlier one.
     */
    public void setMAX3(Integer mAX3) {
        MAX3 = mAX3;
    }
}
