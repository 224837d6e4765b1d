/*
 * Declares an empty class that holds no fields or methods.
 */
package com.talleza.lcd.utils;

public class FEthernetUtil {
}
