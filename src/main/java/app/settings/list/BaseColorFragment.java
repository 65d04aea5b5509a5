/*
 * Base for settings screens that edit color options. On resume it wires the toolbar found under
 * ViewIds.actions: navigation goes up without applying anything, while any menu item calls the
 * subclass's applyPreferences, flags the background as changed and goes up. Views are looked up
 * once by id and cached until the view is destroyed, and the default SharedPreferences are created
 * lazily on first use.
 */
package app.settings.list;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import app.bubbles.ui.BaseFragment;
import app.settings.ui.SettingsFragment;
import app.ui.ViewIds;

import com.google.android.material.appbar.MaterialToolbar;

import androidx.navigation.fragment.NavHostFragment;
import core.util.ext.Helpers;

import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

public abstract class BaseColorFragment extends BaseFragment {

  /**
   * Reflection reference to the preferences property, filled once in the static block below.
   */
  public static final KProperty[] propertyDelegates;
  // Default SharedPreferences, resolved on first use
  public final Lazy preferencesLazy = LazyKt.lazy(new PreferencesInitializer());
  public HashMap viewCache;

  /**
   * Applies the subclass's settings first, so they are kept even though the screen is then left,
   * and marks the settings changed, as SettingsFragment's listener (unregistered meanwhile) would.
   */
  public static final boolean applyAndGoBack(BaseColorFragment baseColorFragment) {
    baseColorFragment.applyPreferences();
    SettingsFragment.Companion.setBackgroundChanged(true);
    NavHostFragment.findNavController(baseColorFragment).navigateUp();
    return true;
  }

  static {
    KProperty[] properties = new KProperty[1];
    PropertyReference1Impl preferencesProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BaseColorFragment.class), "preferences", "getPreferences()Landroid/content/SharedPreferences;");
    Reflection.property1(preferencesProperty);
    properties[0] = preferencesProperty;
    propertyDelegates = properties;
  }

  public static final void handleNavigationClick(BaseColorFragment baseColorFragment) {
    baseColorFragment.navigateUp();
  }

  /**
   * Returns null when the fragment has no view; a null lookup result is stored but still counts as
   * a miss, so it is searched for again on the next call.
   */
  public View findCachedView(int id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }
    View view = (View) this.viewCache.get(id);
    if (view == null) {
      View rootView = getView();
      if (rootView == null) {
        return null;
      }
      view = rootView.findViewById(id);
      this.viewCache.put(id, view);
    }
    return view;
  }

  @Override
  public void clearViewCache() {
    HashMap hashMap = this.viewCache;
    if (hashMap != null) {
      hashMap.clear();
    }
  }

  public final void navigateUp() {
    NavHostFragment.findNavController(this).navigateUp();
  }

  /**
   * The first call must happen while the fragment has a context, since the initializer reads it
   * then; later calls return the same instance.
   */
  public final SharedPreferences getPreferences() {
    return (SharedPreferences) this.preferencesLazy.getValue();
  }

  /**
   * Subclasses write their edited values here; it runs before navigation when the menu action is
   * taken.
   */
  public abstract void applyPreferences();

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Otherwise views found in the old view hierarchy would be returned after the view is
    // recreated.
    clearViewCache();
  }

  @Override
  public void onPause() {
    super.onPause();
    // Hides the soft keyboard on every pause; requireActivity throws if the fragment is detached.
    Helpers.hideKeyboard(requireActivity());
  }

  private final class PreferencesInitializer extends Lambda implements kotlin.jvm.functions.Function0 {

    PreferencesInitializer() {
      super(0);
    }

    @Override
    public Object invoke() {
      return PreferenceManager.getDefaultSharedPreferences(BaseColorFragment.this.getContext());
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Navigation goes back; the menu action applies the settings and goes back
    MaterialToolbar actions = (MaterialToolbar) this.findCachedView(ViewIds.actions);
    // Listeners are set again on each resume, replacing the previous ones.
    actions.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        BaseColorFragment.handleNavigationClick(BaseColorFragment.this);
      }
    });
    actions.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
      @Override
      public final boolean onMenuItemClick(MenuItem menuItem) {
        BaseColorFragment.applyAndGoBack(BaseColorFragment.this);
        return true;
      }
    });
  }
}
