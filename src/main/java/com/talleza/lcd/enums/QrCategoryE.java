/*
 * Maps integer category ids 1, 2 and 3 onto three QR categories; getQrCategoryE searches the
 * values in order and returns null for any other id.
 */
package com.talleza.lcd.enums;

public enum QrCategoryE {
    入场(1),
    出场(2),
    缴费(3);

    private int categoryId;

    QrCategoryE(int categoryId) {
        this.categoryId = categoryId;
    }

    public static QrCategoryE getQrCategoryE(int categoryId){
        for (QrCategoryE qrCategoryE:QrCategoryE.values()){
            if (qrCategoryE.categoryId == categoryId){
                return qrCategoryE;
            }
        }
        return null;
    }

}
