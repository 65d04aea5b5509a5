/*
 * Preference list dialog for choosing a BubbleValue. It gives the builder a DisableableListAdapter
 * built from the constants in declaration order, with this fragment handling clicks, then lets the
 * base class continue preparing the builder. Companion.newInstance creates the dialog with the
 * preference key in its arguments, and onDestroyView clears the view cache when one is present.
 */
package app.ui.bubbles;

import kotlin.collections.ArraysKt;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.ListPreferenceDialogFragmentCompat;


import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.settings.list.DisableableListAdapter;

public final class BubbleValueDialog extends
    ListPreferenceDialogFragmentCompat {
    public static final Companion Companion = new Companion(null);
    public HashMap viewCache;

    @Override
    public void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        Context context = getContext();
        // Skipped when no context is attached, which leaves only the base class preparation.
        if (context != null && builder != null) {
            Intrinsics.checkNotNullExpressionValue(context, "it");
            // Uses values() rather than Companion.getAll, so PRICE and PORTFOLIO are offered as
            // well, making six rows.
            List values = ArraysKt.toList(BubbleValue.values());
            DisableableListAdapter adapter = new DisableableListAdapter(context, values);
            builder.setAdapter(adapter, this);
        }
        super.onPrepareDialogBuilder(builder);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {}

        public final BubbleValueDialog newInstance(String key) {
            // A null key is rejected with a NullPointerException from the Kotlin check before any
            // fragment is created.
            if (key == null) {
                Intrinsics.checkNotNullParameter(key, "key");
                throw null;
            }
            BubbleValueDialog dialog = new BubbleValueDialog();
            Bundle bundle = new Bundle();
            // The base preference dialog reads this "key" argument to locate the preference whose
            // value it edits.
            bundle.putString("key", key);
            dialog.setArguments(bundle);
            return dialog;
        }
    }
}
