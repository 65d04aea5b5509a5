package h;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * The synchronized lazy value (kotlin's lazy {}) under the name that the decompiled settings
 * classes cast their lazy fields to; a() is getValue().
 */
public final class h_2<T> implements d_2<T> {
  private final Lazy<T> lazy;

  public h_2(Function0<? extends T> initializer) {
    this.lazy = LazyKt.lazy(initializer);
  }

  public final T a() {
    return this.lazy.getValue();
  }

  @Override
  public T getValue() {
    return this.lazy.getValue();
  }

  @Override
  public boolean isInitialized() {
    return this.lazy.isInitialized();
  }

  @Override
  public String toString() {
    return this.lazy.toString();
  }
}
