/*
 * Decides on each resume whether to ask for ad consent, then records the chosen status, starts the
 * Mobile Ads SDK and passes the status to every registered listener. requestConsent reads the
 * stored status from the default shared preferences. If consent is forced, or the status is
 * unknown and the device is detected in the EEA, it shows the consent dialog. Otherwise it passes
 * the stored value straight to onConsentSelected, which is also the OnConsentListener callback. A
 * lazily built id-to-view map backs findCachedView.
 */
package com.jalteto.cryptobubbles;

import android.preference.PreferenceManager;
import android.view.View;

import app.consent.ConsentDialog;
import app.consent.ConsentStatus;
import app.consent.CountryDetector;
import app.consent.OnConsentListener;
import app.ui.HostActivity;
import com.jalteto.wallpaper.cryptobubbles.free.R;

import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FreeMainActivity extends HostActivity implements OnConsentListener {
    public HashMap<Integer, View> viewCache;
    public boolean adsInitialized;
    public final List<Function1<ConsentStatus, Unit>> consentListeners = new ArrayList<>();
    public ConsentStatus consentStatus = ConsentStatus.UNKNOWN;

    @Override
    public void onResume() {
        super.onResume();
        requestConsent(false);
    }

    public final void requestConsent(boolean forceConsent) {
        String storedStatus = PreferenceManager.getDefaultSharedPreferences(this).getString(getString(R.string.consent_status_key), null);
        // A missing preference maps to UNKNOWN. A stored string that is not a ConsentStatus
        // constant name makes valueOf throw IllegalArgumentException.
        ConsentStatus consent = ConsentStatus.valueOf(storedStatus == null ? ConsentStatus.UNKNOWN.name() : storedStatus);

        // Outside the EEA an unknown status is not asked about; it is passed on as UNKNOWN.
        if (forceConsent || (consent == ConsentStatus.UNKNOWN && CountryDetector.INSTANCE.isInEea(this))) {
            ConsentDialog.Companion.create().show(getSupportFragmentManager(), "consent_dialog");
        } else {
            onConsentSelected(consent);
        }
    }

    @Override
    public void onConsentSelected(ConsentStatus consentStatus) {
        this.consentStatus = consentStatus;
        // Runs on every call, so the SDK is initialized again on each resume that skips the
        // dialog. Listeners added after this call do not get the current status, though
        // getConsentStatus still returns it.
        MobileAds.initialize(getApplicationContext(), getString(R.string.admob_app_id));
        adsInitialized = true;
        for (Function1<ConsentStatus, Unit> listener : consentListeners) {
            listener.invoke(consentStatus);
        }
    }

    @Override
    public View findCachedView(int id) {
        // The map is created on first use, not at construction.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        // A null lookup result is also stored, but get returns null for it again, so ids with no
        // view are searched on every call.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public final List<Function1<ConsentStatus, Unit>> getConsentListeners() {
        return consentListeners;
    }

    public final boolean isAdsInitialized() {
        return adsInitialized;
    }

    public final ConsentStatus getConsentStatus() {
        return consentStatus;
    }
}
