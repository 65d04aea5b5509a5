package h.p.c;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KDeclarationContainer;

/**
 * kotlin.jvm.internal.PropertyReference1Impl under the name that the decompiled settings classes
 * build their property-reference tables with.
 */
public final class l extends PropertyReference1Impl implements h.s.f_2 {
  public l(KDeclarationContainer owner, String name, String signature) {
    super(owner, name, signature);
  }
}
