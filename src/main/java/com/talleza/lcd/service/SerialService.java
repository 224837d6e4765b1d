/*
 * Declares an empty class with no fields or methods.
 */
package com.talleza.lcd.service;

public class SerialService {
}
