/*
 * A WebView that, on construction, loads one of the four BannerVariant HTML strings, picked at
 * random, as inline UTF-8 HTML. Both shorter constructors delegate to the three-argument one, so
 * every construction path loads a banner.
 */
package com.jalteto.cryptobubbles.app.components;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import androidx.annotation.StringRes;

import com.jalteto.wallpaper.cryptobubbles.free.R;

import kotlin.random.Random;

public final class EtoroBanner extends WebView {
    public EtoroBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // nextInt(4) returns 0 to 3, always a valid index into values(). Each new instance may
        // show a different variant.
        loadData(
                context.getString(BannerVariant.values()[Random.Default.nextInt(BannerVariant.values().length)].stringResId),
                "text/html; charset=utf-8",
                "UTF-8"
        );
    }

    public EtoroBanner(Context context) {
        this(context, null, 0);
    }

    public EtoroBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Each constant ties a banner to the string resource holding its HTML.
     */
    public enum BannerVariant {
        FIRST(R.string.support_etoro_banner_1),
        SECOND(R.string.support_etoro_banner_2),
        THIRD(R.string.support_etoro_banner_3),
        FOURTH(R.string.support_etoro_banner_4);

        @StringRes
        public final int stringResId;

        BannerVariant(@StringRes int stringResId) {
            this.stringResId = stringResId;
        }
    }
}
