package app.consent;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Calls the same callback whether the ad was closed or failed to load.
 */
public final class AdCloseListener extends AdListener {
    public final Function0<Unit> onClose;

    public AdCloseListener(Function0<Unit> aVar) {
        if (aVar == null) {
            Intrinsics.checkNotNullParameter(aVar, "onClose");
            throw null;
        } else {
            this.onClose = aVar;
        }
    }

    @Override
    public void onAdClosed() {
        this.onClose.invoke();
    }

    @Override
    public void onAdFailedToLoad(int i) {
        Log.e("AD", "Failed to load ad " + i);
        // A load failure is treated like a close, so the caller still goes on.
        this.onClose.invoke();
    }
}
