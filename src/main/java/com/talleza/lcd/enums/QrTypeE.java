/*
 * Maps integer type ids 0, 1 and 2 onto QR payment types; getQrTypeE searches the values in order
 * and returns null for any unmatched id.
 */
package com.talleza.lcd.enums;

public enum QrTypeE {
    微信(0),
    支付宝(1),
    微信或支付宝(2);

    private int typeId;

    QrTypeE(int typeId) {
        this.typeId = typeId;
    }

    public static QrTypeE getQrTypeE(int typeId) {
        for (QrTypeE type : QrTypeE.values()) {
            if (type.typeId == typeId) {
                return type;
            }
        }
        return null;
    }

}
