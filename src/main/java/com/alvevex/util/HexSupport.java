package com.alvevex.util;

/**
 * The hex helper under the name the image packets use.
 */
public class HexSupport extends com.alvevex.impactAPI.HexSupport {
}
