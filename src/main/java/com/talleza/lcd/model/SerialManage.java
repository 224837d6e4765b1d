/*
 * Declares a class with no members, so its instances carry no state or behavior.
 */
package com.talleza.lcd.model;

public class SerialManage {
}
