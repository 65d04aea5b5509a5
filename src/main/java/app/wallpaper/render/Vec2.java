package app.wallpaper.render;

/**
 * x and y are final; only the segment x_seg, y_seg is set after construction.
 */
public final class Vec2 {
    public final float x;
    public final float y;
    /**
     * Written by PortfolioGraph: the step towards the neighbouring points.
     */
    public float x_seg;
    public float y_seg;

    public Vec2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public final void update(float value) {}
}
