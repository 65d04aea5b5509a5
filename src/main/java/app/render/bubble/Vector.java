/*
 * A mutable 2D vector used for bubble motion. scale and normalize change x and y in place and
 * return this, so chained calls all act on one object.
 */
package app.render.bubble;

import android.graphics.PointF;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Vector {

    public static final Companion Companion = new Companion(null);
    public float x;
    public float y;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * Builds the vector from point2 to point1 through the two-point constructor, after Kotlin
         * null checks on both points.
         */
        public final Vector difference(PointF point1, PointF point2) {
            if (point1 == null) {
                Intrinsics.checkNotNullParameter(point1, "p1");
                throw null;
            }
            if (point2 != null) {
                return new Vector(point1, point2);
            }
            Intrinsics.checkNotNullParameter(point2, "p2");
            throw null;
        }
    }

    public Vector(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Points from point2 to point1, as Companion.difference, which Kotlin cannot name on a Java class.
     */
    public Vector(PointF point1, PointF point2) {
        this(point1.x - point2.x, point1.y - point2.y);
    }

    public final float length() {
        return (float) Math.sqrt((double) ((x * x) + (y * y)));
    }

    public final Vector normalize() {
        // Divides by the current length, so (3, 4), whose length is 5, becomes (0.6, 0.8).
        return scale(1.0f / length());
    }

    public final Vector scale(float amount) {
        x *= amount;
        y *= amount;
        return this;
    }
}
