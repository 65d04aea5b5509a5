package b.d.b.a.c0;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;

/**
 * Kotlin standard library helpers as the decompiled Java calls them.
 */
public final class d_2 {
    private d_2() {
    }

    public static <T> Lazy<T> a(Function0<? extends T> initializer) {
        return LazyKt.lazy(initializer);
    }

    /**
     * The same lazy value for SettingsFragment's key fields, which are typed h.d_2 and read
     * through h.h_2.a().
     */
    public static h.h_2<Object> a(app.settings.ui.PreferenceKeyInitializer initializer) {
        return new h.h_2<>(initializer);
    }

    @SafeVarargs
    public static <K, V> Map<K, V> a(Pair<? extends K, ? extends V>... pairs) {
        return MapsKt.mapOf(pairs);
    }

    /**
     * The collection's size, or the given default for an Iterable that is not a Collection.
     */
    public static int a(Iterable<?> iterable, int defaultSize) {
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : defaultSize;
    }

    /**
     * An index counted past Integer.MAX_VALUE.
     */
    public static void b() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    /**
     * Initial capacity of a hash map or set that is to hold the given number of elements.
     */
    public static int b(int expectedSize) {
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        if (expectedSize < (1 << 30)) {
            return (int) (expectedSize / 0.75F + 1.0F);
        }
        return Integer.MAX_VALUE;
    }

    @SafeVarargs
    public static <T> List<T> b(T... elements) {
        return CollectionsKt.listOf(elements);
    }

    public static <T> List<T> c(T[] elements) {
        return ArraysKt.toList(elements);
    }

    public static <T> Set<T> e(T element) {
        return SetsKt.setOf(element);
    }
}
