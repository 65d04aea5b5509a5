package h.p.c;

import kotlin.jvm.internal.PropertyReference1;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.reflect.KProperty1;

/**
 * kotlin.jvm.internal.Reflection under the name that the decompiled settings classes call:
 * n.a(Class) is getOrCreateKotlinClass, and n.a.a(reference) is property1 on its factory.
 */
public final class n {
  public static final n a = new n();

  public static KClass a(Class javaClass) {
    return Reflection.getOrCreateKotlinClass(javaClass);
  }

  public KProperty1 a(PropertyReference1 reference) {
    return Reflection.property1(reference);
  }
}
