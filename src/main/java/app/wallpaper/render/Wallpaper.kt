/*
 * Holds the bubble scene for a live wallpaper of a fixed pixel size and paints one animation frame
 * per draw call. updateBubbles fetches data for the configured portfolio symbols through the
 * client and attaches each result to its matching entry. It then passes the resulting BubbleData
 * list to syncBubbles, which reuses existing Bubble objects by title so that their position and
 * velocity carry over. draw paints the background, the optional portfolio graph and the overlay.
 * It then moves each bubble by its velocity, bounces it off the edges, steers it away on overlap
 * and draws it unless details are hidden.
 */
package app.wallpaper.render

import android.content.Context
import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import app.bubbles.BubbleStyle
import app.bubbles.data.BubbleData
import app.bubbles.data.Client
import app.render.bubble.Bubble
import app.render.bubble.Vector
import app.render.config.Config
import com.jalteto.wallpaper.cryptobubbles.free.R
import androidx.core.content.res.ResourcesCompat
import kotlin.math.abs

class Wallpaper(context: Context, config: Config, val width: Float, val height: Float) {
    private val circle: Drawable = context.resources.getDrawable(R.drawable.circle, null)
    private val font: Typeface = ResourcesCompat.getFont(context, R.font.titillium) ?: Typeface.DEFAULT
    private val overlay = OverlayRenderer(context, font)
    var background = BackgroundRenderer(config, context.resources, width.toInt(), height.toInt())
    private var portfolioGraph: PortfolioGraph? = null
    @JvmField var bubbles = mutableListOf<Bubble>()

    suspend fun updateBubbles(client: Client, config: Config) {
        val bubbles = mutableListOf<BubbleData>()

        val symbols = config.portfolioEntries.map { it.symbol }
        val data = client.fetchCryptoDataByStrings(symbols, config.currency)

        data.forEach {
            val entry = config.portfolioEntries.find { e -> e.symbol == it.symbol }
            entry?.cryptoData = it

            val bubble = entry?.let { BubbleData(it, config) }
            bubble?.let { bubbles.add(it) }
        }

        syncBubbles(bubbles)
    }

    fun syncBubbles(bubbleData: List<BubbleData>) {
        // max is the signed indicator of the item with the largest absolute indicator, so
        // indicators -5 and 3 give -5, and an empty list gives 0f; every bubble receives this same
        // max as a common scale in update.
        val max = bubbleData.maxByOrNull { abs(it.indicator) }?.indicator ?: 0f

        bubbles.removeAll { bubbleData.none { data -> data.title == it.title } }

        bubbles = bubbleData.map {
            // A title seen before keeps its Bubble object and therefore its motion, while a new
            // title starts at the screen center; the list order follows bubbleData.
            val bubble = bubbles.find { b -> b.title == it.title } ?: Bubble(it.title, PointF(width / 2, height / 2))
            bubble.update(it.value, it.indicator, max, font)
            bubble
        }.toMutableList()
    }

    fun draw(canvas: Canvas, config: Config, hideDetails: Boolean) {
        // Inside apply, color and the nullable background are members of the renderer; the solid
        // color is painted first so the frame is cleared before the optional layer.
        background.apply {
            background?.update(config)
            canvas.drawColor(color)
            background?.draw(canvas)
        }

        portfolioGraph?.apply {
            canvas.drawPath(fillPath, fillPaint)
            canvas.drawPath(curvePath, strokePaint)
        }

        overlay.draw(canvas)

        // Bubbles are moved, bounced and steered in the same pass that draws them, so their speed
        // depends on how often draw is called.
        for (b in bubbles) {
            b.run {
                center.x += velocity.x
                center.y += velocity.y
                bounds = Rect(
                        (center.x - radius).toInt(),
                        (center.y - radius).toInt(),
                        (center.x + radius).toInt(),
                        (center.y + radius).toInt()
                )
            }

            val (w, h) = Pair(width, height)

            // Bounds checking and bubble redirection.

            if((b.center.y < b.radius && b.velocity.y < 0) ||
                    (b.center.y > h - b.radius && b.velocity.y > 0)) {

                // The flip only happens while the bubble is past the edge and still heading
                // outward, so a bubble that has already turned back is not flipped again next
                // frame; with h 1000 and radius 50, center.y 960 and velocity.y 4 gives -4.
                b.velocity.y *= -1
            }
            if((b.center.x < b.radius && b.velocity.x < 0) ||
                    (b.center.x > w - b.radius && b.velocity.x > 0)) {

                b.velocity.x *= -1
            }

            // Simple collision detection.

            for(c in bubbles) {
                if(b != c) {
                    val distance = Vector(b.center, c.center)
                    val radius = b.radius + c.radius

                    // Touching counts as a collision because equality passes; only b's velocity
                    // changes here, and c reacts when the outer loop reaches it.
                    if(distance.length() <= radius) {
                        // Slide on collision.
                        b.velocity.x += distance.x
                        b.velocity.y += distance.y
                        b.velocity.normalize()
                        // Renormalizing keeps the speed at BubbleStyle.margin after the
                        // center-to-center vector is added.
                        b.velocity.scale(BubbleStyle.margin)
                    }
                }
            }

            // With hideDetails set, bubbles still move and collide, and only their painting is
            // skipped.
            if(!hideDetails) {
                circle.apply {
                    // The single circle drawable is tinted by multiplying with each bubble's
                    // color, and its filter and bounds are overwritten for every bubble.
                    setColorFilter(b.color, PorterDuff.Mode.MULTIPLY)
                    bounds = b.bounds
                    draw(canvas)
                }
                canvas.drawOval(RectF(b.bounds), b.strokePaint)

                canvas.drawText(b.title, b.center.x, b.center.y, b.titlePaint)
                // The label sits below the title by three quarters of the title text size, so a
                // text size of 40 puts it 30 pixels lower.
                canvas.drawText(b.label, b.center.x, b.center.y + b.titlePaint.textSize * 0.75f, b.labelPaint)
            }
        }
    }

    /**
     * A non-null config.portfolioGraph replaces the old graph with a freshly built one, while null
     * clears it so that draw skips the graph.
     */
    suspend fun updatePortfolioGraph(context: Context, config: Config) {
        // Create the graph path and paint attributes again.
        config.portfolioGraph?.let {
            val graph = PortfolioGraph()
            graph.initialize(config, context, width, height)
            portfolioGraph = graph
        } ?: run {
            portfolioGraph = null
        }
    }
}
