/*
 * One object acts as the progress, error, completion and success callback for API calls made from
 * a ChargeEndDialog, and forwards each event to a static method on that dialog along with the
 * stored dialog. Only onError looks at the id; the other three events always reach the same
 * handler whatever id was given.
 */
package com.zalvadex.mobile.android.driver.widget;

import com.zalvadex.mobile.core.model.api.error.ErrorType;
import com.zalvadex.mobile.core.service.SimpleApiCallback;

public final class ChargeEndApiCallback
        implements SimpleApiCallback.OnProgress, SimpleApiCallback.OnError, SimpleApiCallback.OnComplete, SimpleApiCallback.OnSuccess {
    public final ChargeEndDialog arg$1;
    public final int $id;

    public ChargeEndApiCallback(ChargeEndDialog chargeEndDialog, int n) {
        this.$id = n;
        this.arg$1 = chargeEndDialog;
    }

    public final void onComplete() {
        ChargeEndDialog.lambda$sendRating$2(this.arg$1);
    }

    public final void onError(ErrorType errorType, String string) {
        // Id 1 sends errors to lambda$hideSavings$6; every other id, including 0, sends them to
        // lambda$sendRating$1 with the same error type and message.
        switch (this.$id) {
            case 1: {
                ChargeEndDialog.lambda$hideSavings$6(this.arg$1, errorType, string);
                return;
            }
            default: {
                ChargeEndDialog.lambda$sendRating$1(this.arg$1, errorType, string);
                return;
            }
        }
    }

    public final void onProgress() {
        ChargeEndDialog.lambda$showSavings$5(this.arg$1);
    }

    public final void onSuccess(Object object) {
        ChargeEndDialog.lambda$sendRating$0(this.arg$1, object);
    }
}
