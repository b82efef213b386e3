package com.cardinalcommerce.internal;

import android.view.View;

/** Click callback of the challenge screen's buttons. */
interface ClickHandler$Listener extends View.OnClickListener {
}
