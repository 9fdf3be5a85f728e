package com.norneVio.VivoNativeAD;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The frame that native ad views are shown in.
 */
public class NativeFrameLayout extends FrameLayout {
    public NativeFrameLayout(Context context) {
        super(context);
    }
}
