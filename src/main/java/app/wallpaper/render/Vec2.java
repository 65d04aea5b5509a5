package app.wallpaper.render;

/**
 * x and y are final, so a Vec2 never changes after construction.
 */
public final class Vec2 {
    public final float x;
    public final float y;

    public Vec2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public final void update(float value) {}
}
