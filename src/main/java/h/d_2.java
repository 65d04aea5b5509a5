package h;

/**
 * kotlin.Lazy under the name that the decompiled settings classes declare their lazy fields with.
 * Instances are made by {@link h_2}.
 */
public interface d_2<T> extends kotlin.Lazy<T> {
}
