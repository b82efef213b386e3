package com.cardinalcommerce.a;

import android.view.View;

/** Focus callback of the native challenge view's text field. */
interface setFontFeatureSettings$getInstance extends View.OnFocusChangeListener {
}
