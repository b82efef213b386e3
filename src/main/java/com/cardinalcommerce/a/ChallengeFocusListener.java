package com.cardinalcommerce.a;

import android.view.View;

/** Focus callback of the native challenge view's text field. */
interface ChallengeFocusListener extends View.OnFocusChangeListener {
}
