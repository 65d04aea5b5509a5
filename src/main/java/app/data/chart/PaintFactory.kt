/*
 * Builds the Paint objects used to draw chart text and outlines, and maps a price change to a
 * colour. The three text paints are white and centered, and differ only in size: the title uses a
 * fixed 50 dp, while the subtitle and caption scale from a size the caller passes in. Each call
 * returns a new Paint, so callers can change it freely.
 */
package app.data.chart

import android.animation.ArgbEvaluator
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import app.bubbles.BubbleStyle
import core.util.ext.Helpers
import kotlin.math.abs

internal object PaintFactory {
    private val argbEvaluator = ArgbEvaluator()

    fun createTitlePaint(typeface: Typeface): Paint {
        val paint = Paint()
        paint.color = Color.WHITE
        paint.typeface = typeface
        paint.textSize = Helpers.dpToPx(50f)
        paint.textAlign = Paint.Align.CENTER
        return paint
    }

    fun createSubtitlePaint(size:Float, typeface: Typeface): Paint {
        val paint = Paint()
        paint.color = Color.WHITE
        paint.typeface = typeface
        paint.textSize = size * 0.66f
        paint.textAlign = Paint.Align.CENTER
        return paint
    }

    fun createCaptionPaint(size: Float, typeface: Typeface): Paint {
        val paint = Paint()
        paint.color = Color.WHITE
        paint.typeface = typeface
        paint.textSize = size * 0.4f
        paint.textAlign = Paint.Align.CENTER
        return paint
    }

    /**
     * Blends from the dark to the bright positive or negative style colour by abs(change /
     * maxChange). For example, a change of -3 with a maxChange of 6 gives 0.5, halfway between
     * negativeColorDark and negativeColor. A change of exactly zero is gray.
     */
    fun getChangeColor(change: Float, maxChange: Float): Int {
        return when {
            change > 0 -> {
                argbEvaluator.evaluate(
                    abs(change / maxChange),
                    BubbleStyle.instance.positiveColorDark,
                    BubbleStyle.instance.positiveColor
                ) as Int
            }
            change < 0 -> {
                argbEvaluator.evaluate(
                    abs(change / maxChange),
                    BubbleStyle.instance.negativeColorDark,
                    BubbleStyle.instance.negativeColor
                ) as Int
            }
            else -> Color.GRAY
        }
    }

    fun createStrokePaint(baseColor: Int): Paint {
        val p = Paint()
        p.color = baseColor
        p.style = Paint.Style.STROKE
        p.strokeWidth = BubbleStyle.instance.padding
        return p
    }
}
