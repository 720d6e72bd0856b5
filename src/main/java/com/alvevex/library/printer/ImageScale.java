/*
 * Maps scale options to the int codes 1, 2, 4 and 0 and back, and getByValue scans values() in
 * order.
 */
package com.alvevex.library.printer;

public enum ImageScale {

    SCALE_ONE_TO_ONE(1), SCALE_TWO_TO_ONE(2), SCALE_FOUR_TO_ONE(4), SCALE_FULL_IMAGE(0);
    private static final ImageScale defaultEnum = ImageScale.SCALE_FULL_IMAGE;
    private final int value;

    public final int getValue() {
        return value;
    }

    public static ImageScale getByValue(int value) {
        for (ImageScale e : values()) {
            if (e.getValue() == value)
                return e;
        }
        // Unknown codes, such as 3, fall back to SCALE_FULL_IMAGE, whose own code 0 also matches.
        return defaultEnum; // default value
    }

    ImageScale(int value) {
        this.value = value;
    }
}
