package app.wallpaper.render;

public final class FrameRunnable implements Runnable {
    public final h.p.b.a runner;

    public FrameRunnable(h.p.b.a runner) {
        this.runner = runner;
    }

    @Override
    public final void run() {
        // Calls runner once per run.
        h.p.c.i_2.a(runner.invoke(), "invoke(...)");
    }
}
