/*
 * Non-cancelable bottom sheet that asks the user to choose personalized ads, non-personalized ads,
 * or leaving for an ad-free app. Each time its view is created, the stored consent is removed from
 * default shared preferences. onResume resets the first page and attaches ConsentClickListener
 * instances, which call the static helpers here to record a choice, switch to the non-personalized
 * page, or finish the app. A choice is reported to the host activity if it implements
 * OnConsentListener and saved under consent_status_key by its enum name.
 */
package app.consent;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import app.ui.ViewIds;

import com.jalteto.wallpaper.cryptobubbles.free.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;

import core.util.ext.Helpers;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;


public final class ConsentDialog extends BottomSheetDialogFragment {

    /**
     * New dialogs are made through Companion.create().
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Maps view ids to looked-up views. It is created lazily by findCachedView and cleared in
     * onDestroyView, so views from a destroyed layout are not handed out again.
     */
    public HashMap viewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            Intrinsics.checkNotNullParameter(inflater, "inflater");
            throw null;
        }
        // Back presses and outside taps can't dismiss the sheet, so it closes only through its
        // buttons or onPause.
        setCancelable(false);
        FragmentActivity activity = getActivity();
        // Drops any earlier choice, so no consent is stored until saveConsentAndDismiss writes a
        // new one; skipped while detached from an activity.
        if (activity != null) {
            PreferenceManager
                    .getDefaultSharedPreferences(activity)
                    .edit()
                    .remove(getString(R.string.consent_status_key))
                    .apply();
        }

        return inflater.inflate(R.layout.consent_dialog, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    // Looks views up by id once and caches them for later calls.
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        // A miss, including a cached null, triggers a fresh lookup; before the fragment has a view
        // it returns null and caches nothing.
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the app closes the sheet; since onCreateView cleared the stored status, a dialog
        // dismissed this way leaves no consent saved.
        if (isVisible()) {
            dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the first page is shown again and listeners are re-bound; the
        // not-null checks throw if the layout lacks either container.
        ConstraintLayout consentContainer = (ConstraintLayout) findCachedView(ViewIds.consent_container);
        Intrinsics.checkNotNullExpressionValue(consentContainer, "consent_container");
        consentContainer.setVisibility(View.VISIBLE);
        ConstraintLayout nonPersonalizedContainer = (ConstraintLayout) findCachedView(ViewIds.consent_nonpersonalized_container);
        Intrinsics.checkNotNullExpressionValue(nonPersonalizedContainer, "consent_nonpersonalized_container");
        nonPersonalizedContainer.setVisibility(View.GONE);
        TextView privacy = (TextView) findCachedView(ViewIds.consent_privacy);
        // Mode numbers must match ConsentClickListener's switch: 0 privacy link, 1 personalized, 2
        // non-personalized page, 3 ad-free exit.
        privacy.setOnClickListener(new ConsentClickListener(0, this));
        // OR keeps the existing paint flags and adds the underline.
        privacy.setPaintFlags(privacy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        privacy.setTypeface(null, Typeface.BOLD);


        MaterialButton personalized = (MaterialButton) findCachedView(ViewIds.personalized);
        personalized.setOnClickListener(new ConsentClickListener(1, this));

        MaterialButton nonPersonalized = (MaterialButton) findCachedView(ViewIds.nonpersonalized);
        nonPersonalized.setOnClickListener(new ConsentClickListener(2, this));

        MaterialButton adfree = (MaterialButton) findCachedView(ViewIds.adfree);
        adfree.setOnClickListener(new ConsentClickListener(3, this));
    }

    public final static void saveConsentAndDismiss(ConsentDialog consentDialog, ConsentStatus consentStatus) {
        FragmentActivity activity = consentDialog.getActivity();
        // A host that doesn't implement OnConsentListener is skipped instead of failing the cast.
        if (!(activity instanceof OnConsentListener)) {
            activity = null;
        }
        OnConsentListener onConsentListener = (OnConsentListener) activity;
        if (onConsentListener != null) {
            onConsentListener.onConsentSelected(consentStatus);
        }
        FragmentActivity host = consentDialog.getActivity();
        if (host != null) {
            // Stored as the constant's name, e.g. PERSONALIZED becomes the string "PERSONALIZED".
            PreferenceManager
                    .getDefaultSharedPreferences(host)
                    .edit()
                    .putString(consentDialog.getString(R.string.consent_status_key), consentStatus.name())
                    .apply();
        }

        // Dismissal comes last, so getActivity is still usable for the callback and the write
        // above.
        consentDialog.dismiss();
    }

    public static final void showNonPersonalizedConsent(ConsentDialog consentDialog) {
        ConstraintLayout consentContainer = (ConstraintLayout) consentDialog.findCachedView(ViewIds.consent_container);
        Intrinsics.checkNotNullExpressionValue(consentContainer, "consent_container");
        consentContainer.setVisibility(View.GONE);
        ConstraintLayout nonPersonalizedContainer = (ConstraintLayout) consentDialog.findCachedView(ViewIds.consent_nonpersonalized_container);
        Intrinsics.checkNotNullExpressionValue(nonPersonalizedContainer, "consent_nonpersonalized_container");
        nonPersonalizedContainer.setVisibility(View.VISIBLE);

        MaterialButton ok = (MaterialButton) consentDialog.findCachedView(ViewIds.consent_nonpersonalized_ok);
        // Mode 0 for OK and 1 for back; these buttons are re-bound each time this page is shown.
        ok.setOnClickListener(new NonPersonalizedClickListener(0, consentDialog));

        MaterialButton back = (MaterialButton) consentDialog.findCachedView(ViewIds.consent_nonpersonalized_back);
        back.setOnClickListener(new NonPersonalizedClickListener(1, consentDialog));
    }

    public static final void exitApp(ConsentDialog consentDialog) {
        Activity activity = consentDialog.getActivity();
        if (activity != null) {
            Intrinsics.checkNotNullExpressionValue(activity, "it");
            // finishAffinity then closes this activity and the ones below it with the same
            // affinity in its task; nothing happens while detached.
            Helpers.openAdFreeApp(activity);
            activity.finishAffinity();
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * Returns a fresh dialog with no arguments on each call.
         */
        public final ConsentDialog create() {
            return new ConsentDialog();
        }
    }
}
