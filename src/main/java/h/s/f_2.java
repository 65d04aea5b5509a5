package h.s;

/**
 * kotlin.reflect.KProperty under the name that the decompiled settings classes type their
 * property-reference tables with (metadata of their lazy fields; nothing reads it).
 */
public interface f_2<V> extends kotlin.reflect.KProperty<V> {
}
