/*
 * Ad listener that runs one supplied callback both when an ad closes and when it fails to load, so
 * the caller continues the same way either way; failures log their error code first.
 */
package app.consent;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class AdCloseListener extends AdListener {
    public final Function0<Unit> onClose;

    public AdCloseListener(Function0<Unit> onClose) {
        // A null callback fails here at construction rather than at the first ad event;
        // checkNotNullParameter throws, so the throw null after it is never reached.
        if (onClose == null) {
            Intrinsics.checkNotNullParameter(onClose, "onClose");
            throw null;
        } else {
            this.onClose = onClose;
        }
    }

    @Override
    public void onAdClosed() {
        this.onClose.invoke();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e("AD", "Failed to load ad " + errorCode);
        this.onClose.invoke();
    }
}
