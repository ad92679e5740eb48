/*
 * Text view that replaces its typeface with the asset font Font/font_en.otf, loaded anew for each
 * instance built from layout attributes.
 */
package com.normenix.sudafarmsmerchants.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

public class MyTextViewEn extends androidx.appcompat.widget.AppCompatTextView {
    public MyTextViewEn(Context context, AttributeSet attrs) {
        super(context, attrs);
        // createFromAsset throws a RuntimeException if the asset file is not found.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "Font/font_en.otf");
        setTypeface(typeface);

    }
}
