/*
 * Base view contract: provide a Context, show an error and show a toast.
 */
package com.talleza.lcd.activity;

import android.content.Context;

public interface IBaseView {
    Context getContext();

    void showErr();

    void showToast(String str);
}
