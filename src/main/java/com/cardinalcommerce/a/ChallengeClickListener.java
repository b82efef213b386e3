package com.cardinalcommerce.a;

import android.view.View;

/** Click callback of the native challenge view's buttons and section headers. */
interface ChallengeClickListener extends View.OnClickListener {
}
