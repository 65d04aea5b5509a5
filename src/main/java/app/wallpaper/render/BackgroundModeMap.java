package app.wallpaper.render;

import app.settings.colors.BackgroundType;

public final class BackgroundModeMap {
    /**
     * Indexed by BackgroundType ordinal. COLOR, OWN and CUSTOM map to 1, 2 and 3, and any other
     * ordinal stays 0.
     */
    public static final int[] $SwitchMap$app$settings$colors$BackgroundType = new int[BackgroundType.values().length];

    static {
        $SwitchMap$app$settings$colors$BackgroundType[BackgroundType.COLOR.ordinal()] = 1;
        $SwitchMap$app$settings$colors$BackgroundType[BackgroundType.OWN.ordinal()] = 2;
        $SwitchMap$app$settings$colors$BackgroundType[BackgroundType.CUSTOM.ordinal()] = 3;
    }
}
