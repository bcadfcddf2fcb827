/*
 * Parses strings to primitives without throwing. Each method returns the parsed value, or 0 or
 * false when parsing fails for any reason, including a null string.
 */
package com.weltano.platform.common;

public class NumberFormatHelper {
    /**
     * Out-of-range input also fails: 300 exceeds the byte range, so tryParseByte returns 0, as
     * does tryParseShort for 40000.
     */
    public static byte tryParseByte(String s) {
        byte v = 0;
        try {
            v = Byte.parseByte(s);
        } catch (Exception e) {

        }
        return v;
    }

    public static int tryParseInteger(String s) {
        int v = 0;
        try {
            v = Integer.parseInt(s);
        } catch (Exception e) {

        }
        return v;
    }

    public static short tryParseShort(String s) {
        short v = 0;
        try {
            v = Short.parseShort(s);
        } catch (Exception e) {

        }
        return v;
    }

    public static long tryParseLong(String s) {
        long v = 0;
        try {
            v = Long.parseLong(s);
        } catch (Exception e) {

        }
        return v;
    }

    /**
     * Float and double parsing accept forms such as 1e3 and trim surrounding spaces; the integer
     * parsers accept neither.
     */
    public static float tryParseFloat(String s) {
        float v = 0;
        try {
            v = Float.parseFloat(s);
        } catch (Exception e) {

        }
        return v;
    }

    public static double tryParseDouble(String s) {
        double v = 0;
        try {
            v = Double.parseDouble(s);
        } catch (Exception e) {

        }
        return v;
    }

    /**
     * Boolean.parseBoolean does not throw; any text other than true, in any letter case, gives
     * false.
     */
    public static boolean tryParseBoolean(String s) {
        boolean v = false;
        try {
            v = Boolean.parseBoolean(s);
        } catch (Exception e) {

        }
        return v;
    }
}
