/*
 * Declares an empty public class with no fields, methods or behaviour.
 */
package com.talleza.lcd.service;

public class SerialHandle {
}
