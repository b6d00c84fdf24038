package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Stand-in for AVLoadingIndicatorView: a plain indeterminate progress spinner; the indicator
 * name given to setIndicator is kept and the spinner is drawn the same for every name.
 */
public class AVLoadingIndicatorView extends ProgressBar {

    private String indicatorName;

    public AVLoadingIndicatorView(Context context) {
        super(context);
        setIndeterminate(true);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public void setIndicator(String indicatorName) {
        this.indicatorName = indicatorName;
    }
}
