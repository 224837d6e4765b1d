/*
 * Declares an empty interface for tips dialog views.
 */
package com.talleza.lcd.dialog;

public interface ITipsDialogView {

}
