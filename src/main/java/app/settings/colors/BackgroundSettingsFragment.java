/*
 * Shows a preference dialog whose list holds every background type, built through a
 * DisableableListAdapter, with the fragment itself as the click listener. Instances are made
 * through FACTORY.newInstance, which stores the preference key in the fragment's arguments.
 */
package app.settings.colors;

import kotlin.collections.ArraysKt;

import android.content.Context;
import android.os.Bundle;

import app.settings.list.DisableableListAdapter;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.List;

public final class BackgroundSettingsFragment extends androidx.preference.ListPreferenceDialogFragmentCompat {

   public HashMap viewCache;
   public static final BackgroundTypeCompanion FACTORY = new BackgroundTypeCompanion(null);

   public BackgroundSettingsFragment() {
   }

   // Shows the background types as the dialog's list
   @Override
   public void onPrepareDialogBuilder(AlertDialog.Builder builder) {
      Context context = this.getContext();
      // Without a context or a builder the adapter is skipped and the superclass alone builds the
      // dialog.
      if (context != null && builder != null) {
         Intrinsics.checkNotNullExpressionValue(context, "it");
         // Items appear in enum declaration order: COLOR, CUSTOM, OWN.
         List types = ArraysKt.toList(BackgroundType.values());
         DisableableListAdapter adapter = new DisableableListAdapter(context, types);
         builder.setAdapter(adapter, this);
      }

      super.onPrepareDialogBuilder(builder);
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Emptied when the view goes away so that no entries outlive it.
      HashMap cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }

   }

   public static final class BackgroundTypeCompanion {

      public BackgroundTypeCompanion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
      }

      public final BackgroundSettingsFragment newInstance(String key) {
         if (key == null) {
            Intrinsics.checkNotNullParameter(key, "key");
            throw null;
         }
         BackgroundSettingsFragment fragment = new BackgroundSettingsFragment();
         Bundle arguments = new Bundle();
         // The dialog superclass looks up its preference by this "key" argument, so the name must
         // stay as it is.
         arguments.putString("key", key);
         fragment.setArguments(arguments);
         return fragment;
      }
   }
}
