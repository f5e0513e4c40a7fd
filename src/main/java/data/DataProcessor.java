package data;

import data.model.Data;
import data.model.LabelConfig;
import data.model.Printable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.Charset;

/**
 * Az URL-ként érkező Stringet dolgozza fel
 */
public class DataProcessor {
    /**
     * Stored as received, before decoding.
     */
    private final String url;
    private final Data data;
    /**
     * Response lines are appended with no separator, so segment boundaries must come from '#' and
     * '@' in the text, not from line breaks.
     */
    private String parsedData = "";

    //Kulcsszavak
    private final String PRINTER = "printer";
    private final String LABEL = "label";
    private final String CODETYPE = "codeType";
    private final String LABELCONFIG = "lblConfig";
    private final String X1 = "1X";
    private final String Y1 = "1Y";
    private final String BM1 = "1BM";
    private final String BT1 = "1BT";
    private final String MAX1 = "1MAX";
    private final String VKX = "VKX";
    private final String VKY = "VKY";
    private final String VKM = "VKM";
    private final String VKBM = "VKBM";
    private final String X2 = "2X";
    private final String Y2 = "2Y";
    private final String BM2 = "2BM";
    private final String BT2 = "2BT";
    private final String MAX2 = "2MAX";
    private final String X3 = "3X";
    private final String Y3 = "3Y";
    private final String BM3 = "3BM";
    private final String BT3 = "3BT";
    private final String MAX3 = "3MAX";
    private final String ITEM = "item";
    private final String CODE = "code";
    private final String LINE1 = "line1";
    private final String LINE2 = "line2";
    private final String LINE3 = "line3";

    public DataProcessor(String url) throws IOException {
        this.url = url;
        data = new Data();

        // Decoding happens before the scheme check, so an escape such as '%20' becomes a space and
        // a '+' also becomes a space.
        String decodedUrl = URLDecoder.decode(url, "UTF-8");

        decodedUrl = decodedUrl.replace("ctnyt://", "http://");

        System.out.println(decodedUrl);
        URL u = new URL(decodedUrl);
        String protocol = u.getProtocol();
        // Any other scheme, such as file, is rejected before a connection is opened; new URL
        // already throws MalformedURLException for a scheme it does not know.
        if (!"http".equalsIgnoreCase(protocol) && !"https".equalsIgnoreCase(protocol))
            throw new MalformedURLException("Nem támogatott protokoll: " + protocol);

        BufferedReader in = new BufferedReader(
                new InputStreamReader(u.openStream(), Charset.forName("iso-8859-2")));

        String line;
        while ((line = in.readLine()) != null) {
            System.out.println("!!!!!!LINE: " + line);
            parsedData += line;
        }
        in.close();

        // Example: 'printer:P#label:100x50#item@code:7@line1:A' gives three segments, the third
        // handled by setPrintables; segments with unknown keys are skipped.
        String [] steps = parsedData.split("#");
        for(String str : steps) {
            System.out.println("Original param: " + str);
            // A repeated printer, label, codeType or lblConfig segment overwrites the earlier
            // value, while every item segment adds a new entry.
            if(str.startsWith(PRINTER))
                setPrinter(str);
            else if(str.startsWith(LABEL))
                setLabel(str);
            else if(str.startsWith(CODETYPE))
                setCodeType(str);
            else if(str.startsWith(ITEM))
                setPrintables(str);
            else if(str.startsWith(LABELCONFIG))
                setLabelConfig(str);
        }
    }

    /**
     * The first '@' piece is the 'item' key itself and matches no field. A value is everything
     * after the first ':', so 'line1:a:b' keeps 'a:b'. A field piece with no ':' throws
     * ArrayIndexOutOfBoundsException, and a field that is not given is never set.
     */
    private void setPrintables(String str) {
        Printable p = new Printable();
        String [] temp =  str.split("@");

        for(String s : temp) {
            if(s.startsWith(CODE)) {
                p.setCode(s.split(":", 2)[1]);
            }
            else if(s.startsWith(LINE1)) {
                p.setFirstLine(s.split(":", 2)[1]);
            }
            else if(s.startsWith(LINE2)) {
                p.setSecondLine(s.split(":", 2)[1]);
            }
            else if(s.startsWith(LINE3)) {
                p.setThridLine(s.split(":", 2)[1]);
            }
        }
        data.getPrintables().add(p);
    }

    /**
     * A new LabelConfig is built each time, so a second lblConfig segment replaces the first
     * instead of merging. Numeric values take only the text between the first and second ':' and
     * go through Double.valueOf or Integer.valueOf, so '12,5' or an empty value throws
     * NumberFormatException and aborts the constructor; the BT values use a split limit of 2 and
     * keep any further colons.
     */
    private void setLabelConfig(String str) {
        LabelConfig lf = new LabelConfig();
        String [] temp =  str.split("@");
        for(String s : temp) {
            if(s.startsWith(X1)) {
                lf.setX1(Double.valueOf(s.split(":")[1]));
            }
            else if(s.startsWith(Y1)) {
                lf.setY1(Double.valueOf(s.split(":")[1]));
            }
            else if(s.startsWith(BM1)) {
                lf.setBM1(Integer.valueOf(s.split(":")[1]));
            }
            else if(s.startsWith(BT1)) {
                lf.setBT1(s.split(":", 2)[1]);
            }
            else if(s.startsWith(MAX1)) {
                lf.setMAX1(Integer.valueOf(s.split(":")[1]));
            }
            else if(s.startsWith(X2)) {
                lf.setX2(Double.valueOf(s.split(":")[1]));
            }
            else if(s.startsWith(Y2)) {
                lf.setY2(Double.valueOf(s.split(":")[1]));
            }
            else if(s.startsWith(BM2)) {
                lf.setBM2(Integer.valueOf(s.split(":")[1]));
            }
            else if(s.startsWith(BT2)) {
                lf.setBT2(s.split(":", 2)[1]);
            }
            else if(s.startsWith(MAX2)) {
                lf.setMAX2(Integer.valueOf(s.split(":")[1]));
            }
            else if(s.startsWith(X3)) {
                lf.setX3(Double.valueOf(s.split(":")[1]));
            }
            else if(s.startsWith(Y3)) {
                lf.setY3(Double.valueOf(s.split(":")[1]));
            }
            else if(s.startsWith(BM3)) {
                lf.setBM3(Integer.valueOf(s.split(":")[1]));
            }
            else if(s.startsWith(BT3)) {
                lf.setBT3(s.split(":", 2)[1]);
            }
            else if(s.startsWith(MAX3)) {
                lf.setMAX3(Integer.valueOf(s.split(":")[1]));
            }
            else if(s.startsWith(VKX)) {
                lf.setVKX(Double.valueOf(s.split(":")[1]));
            }
            else if(s.startsWith(VKY)) {
                lf.setVKY(Double.valueOf(s.split(":")[1]));
            }
            else if(s.startsWith(VKM)) {
                lf.setVKM(Integer.valueOf(s.split(":")[1]));
            }
            else if(s.startsWith(VKBM)) {
                lf.setVKBM(Integer.valueOf(s.split(":")[1]));
            }
        }
        data.setLabelConfig(lf);
    }

    /**
     * These three setters take the text between the first and second ':', so 'printer:a:b' yields
     * 'a'. 'printer:' throws ArrayIndexOutOfBoundsException, because split drops the trailing
     * empty string.
     */
    private void setCodeType(String str) {
        data.setCodeType(str.split(":")[1]);
    }

    private void setLabel(String str) {
        // Data.setLabel also derives the label width and height from this text.
        data.setLabel(str.split(":")[1]);
    }

    private void setPrinter(String str) {
        data.setPrinter(str.split(":")[1]);
    }

    /**
     * Returns the instance filled by the constructor, not a copy.
     */
    public Data getData() {
        return data;
    }
}
