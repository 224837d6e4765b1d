/*
 * Single-line TextView whose text scrolls as an endless marquee; isFocused always returns true, so
 * scrolling runs without real focus.
 */
package com.talleza.lcd.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

public class RunTextView extends AppCompatTextView {

    /**
     * Applies none of the marquee setup done by the attrs constructor.
     */
    public RunTextView(Context context) {
        super(context);
    }

    public RunTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setSingleLine(true);
        // -1 asks the marquee to repeat without limit.
        setMarqueeRepeatLimit(-1);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setHorizontallyScrolling(true);
    }

    public RunTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Always reports focus so the marquee keeps running.
     *
     * @return    true
     */
    @Override
    public boolean isFocused() {
        return true;
    }

}
