package app.wallpaper.render;

public final class FrameRunnable implements Runnable {
    public final kotlin.jvm.functions.Function0 runner;

    public FrameRunnable(kotlin.jvm.functions.Function0 runner) {
        this.runner = runner;
    }

    @Override
    public final void run() {
        // Calls runner once per run.
        h.p.c.i_2.a(runner.invoke(), "invoke(...)");
    }
}
