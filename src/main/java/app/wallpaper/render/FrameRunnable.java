/*
 * Adapts a Kotlin no-argument function to Runnable so it can be posted to a Handler. Each run
 * invokes the function once and throws if it returns null.
 */
package app.wallpaper.render;

import kotlin.jvm.internal.Intrinsics;

public final class FrameRunnable implements Runnable {
    public final kotlin.jvm.functions.Function0 runner;

    public FrameRunnable(kotlin.jvm.functions.Function0 runner) {
        this.runner = runner;
    }

    @Override
    public final void run() {
        Intrinsics.checkNotNullExpressionValue(runner.invoke(), "invoke(...)");
    }
}
