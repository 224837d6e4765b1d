/*
 * Declares a class with no fields, methods or supertype.
 */
package com.talleza.lcd.activity;

public class Inch12Activity {
}
