package h.p.c;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kotlin's null and equality checks as the decompiled Java calls them.
 */
public final class i_2 {
    private i_2() {
    }

    /**
     * A non-null parameter was null. Callers follow this with {@code throw null}, which is never
     * reached.
     */
    public static void a(String parameterName) {
        throw new NullPointerException("Parameter specified as non-null is null: parameter " + parameterName);
    }

    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void a(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }
}
