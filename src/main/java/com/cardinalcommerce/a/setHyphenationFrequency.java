package com.cardinalcommerce.a;

import android.content.Context;

import androidx.appcompat.widget.AppCompatButton;

/** The submit button of the native challenge view. */
public class setHyphenationFrequency extends AppCompatButton {
    public setHyphenationFrequency(Context context) {
        super(context);
    }
}
