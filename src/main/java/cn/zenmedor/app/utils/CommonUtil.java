/*
 * Zero-pads an integer string to a given width; for example, "7" with 3 gives "007".
 */
package cn.zenmedor.app.utils;

public class CommonUtil {
    private CommonUtil(){}

    public static String autoCompleteIntNum(String string, int numBits) {
        return String.format("%0"+numBits+"d", Integer.parseInt(string));
    }
}
