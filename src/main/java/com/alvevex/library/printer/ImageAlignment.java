/*
 * Maps three alignment options to the int codes 0 to 2 and back, and getByValue finds an option by
 * scanning values() in declaration order.
 */
package com.alvevex.library.printer;

public enum ImageAlignment {
    IMAGE_CENTER(0), IMAGE_LEFT(1), IMAGE_RIGHT(2);
    private static final ImageAlignment defaultEnum = ImageAlignment.IMAGE_CENTER;
    private final int value;

    public final int getValue() {
        return value;
    }

    public static ImageAlignment getByValue(int value) {
        for (ImageAlignment e : values()) {
            if (e.getValue() == value)
                return e;
        }
        // Unknown codes, such as 5 or -1, fall back to IMAGE_CENTER instead of null.
        return defaultEnum; // default value
    }

    ImageAlignment(int value) {
        this.value = value;
    }
}
