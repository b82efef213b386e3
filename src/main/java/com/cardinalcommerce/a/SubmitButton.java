package com.cardinalcommerce.a;

import android.content.Context;

import androidx.appcompat.widget.AppCompatButton;

/** The submit button of the native challenge view. */
public class SubmitButton extends AppCompatButton {
    public SubmitButton(Context context) {
        super(context);
    }
}
