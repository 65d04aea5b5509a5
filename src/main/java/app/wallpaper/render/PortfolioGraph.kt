/*
 * Builds the paths and paints for a filled line chart of total portfolio value over recent days.
 * initialize loads each entry's price history into its cryptoDataList, sums the chart points of
 * all entries at each x, scales them into width and height, and traces a curve plus a closed area
 * under it. It has to finish before the paints and paths are drawn. A second call appends to the
 * history lists and the paths again.
 */
package app.wallpaper.render

import android.content.Context
import android.graphics.Paint
import android.graphics.Path
import androidx.core.graphics.ColorUtils
import app.bubbles.BubbleStyle
import app.render.config.Config
import app.data.chart.ChartDataBuilder
import com.jalteto.cryptobubbles.app.database.CryptoBubblesDatabase
import com.jalteto.cryptobubbles.app.database.CryptoDataRepository
import com.jalteto.wallpaper.cryptobubbles.free.R
import com.github.mikephil.charting.data.Entry
import androidx.core.content.res.ResourcesCompat
import core.util.ext.Helpers
import org.threeten.bp.LocalDate
import kotlin.math.abs

class PortfolioGraph {
    val strokePaint = Paint()
    val fillPaint = Paint()
    var curvePath = Path()
    val fillPath = Path()

    suspend fun initialize(config: Config, context: Context, width: Float, height: Float) {
        // Falls back to a 7-day window when no dataset is configured.
        val days = config.portfolioGraphDataset?.days ?: 7;

        val dao = CryptoBubblesDatabase.getInstance(context!!).cryptoDataDao()
        val repository = CryptoDataRepository(dao)
        // Local midnight, days days before today, as epoch millis, passed to getHistory.
        val timeAgo = Helpers.toEpochMillis(LocalDate.now().minusDays(days.toLong()).atStartOfDay())

        config.portfolioEntries.forEach {
            it.cryptoDataList.addAll(repository.getHistory(
                    it.currencySymbol,
                    config.currency,
                    timeAgo))
        }

        // Points from different entries that share an x are summed into one total, e.g. 10 and 5
        // at x=2 become Entry(2, 15).
        val entries = config.portfolioEntries
                .map { ChartDataBuilder.toChartPoints(it.cryptoDataList, days) }
                .flatten()
                .groupBy { it.x }
                .map { return@map Entry(it.key, it.value.fold(0f) { sum, e -> sum + e.y }) }
        val max = entries
                .maxByOrNull { it.y }?.y ?: 0f
        val min = entries
                .minByOrNull { it.y }?.y ?: 0f

        // A flat history (e.g. no stored prices) puts every point at the min height instead of
        // dividing by zero.
        val range = if (max > min) max - min else 1f

        val points = entries.map {
            val stepWidth = stepWidth(it.x, width, days)

            // Min value sits at 7/8 of the height, max at half of it
            val y = abs(((height / 2 - height / 8) * abs((it.y - min) / range)) + height / 8 - height);

            return@map Vec2(
                    stepWidth,
                    y
            )
        }

        if (points.size > 1) {
            // The end points use the difference to their single neighbour, and inner points use a
            // third of the span between their two neighbours.
            for (i in points.indices) {
                if (i == 0) {
                    points[i].x_seg = points[i + 1].x - points[i].x
                    points[i].y_seg = points[i + 1].y - points[i].y
                    continue
                }
                if (i == points.size - 1) {
                    points[i].x_seg = points[i].x - points[i - 1].x
                    points[i].y_seg = points[i].y - points[i - 1].y
                    continue
                }
                val x = points[i + 1].x - points[i - 1].x
                val y = points[i + 1].y - points[i - 1].y
                points[i].x_seg = x / 3
                points[i].y_seg = y / 3
            }
        }

        var startY = 0f
        points.forEachIndexed { index, vec2 ->
            if (index == 0) {
                startY = vec2.y
                curvePath.moveTo(vec2.x, vec2.y)
                fillPath.moveTo(vec2.x, vec2.y)
                return@forEachIndexed
            }
            // Both control points sit at the horizontal midpoint, one at the previous y and one at
            // the current y, so each segment leaves and enters level.
            val space = vec2.x - points[index - 1].x
            val half = space / 2
            val prevControlX = points[index - 1].x + half
            val prevControlY = points[index - 1].y
            val nextControlX = prevControlX
            val nextControlY = vec2.y
            curvePath.cubicTo(prevControlX, prevControlY * 1f, nextControlX, nextControlY * 1f, vec2.x, vec2.y)
            fillPath.cubicTo(prevControlX, prevControlY * 1f, nextControlX, (vec2.y) * 1f, vec2.x, vec2.y)
        }
        // Drops to the bottom corners at x width and 0, then rises to the first point's height at
        // x 0, enclosing the area under the curve.
        fillPath.lineTo(width, height)
        fillPath.lineTo(0f, height)
        fillPath.lineTo(0f, startY)

        strokePaint.color = ResourcesCompat.getColor(context.resources, config.portfolioGraph?.colorRes
                ?: R.color.orange, null)
        strokePaint.strokeWidth = BubbleStyle.instance.padding * 1.5f
        strokePaint.style = Paint.Style.STROKE
        strokePaint.isAntiAlias = true
        // The fill reuses the stroke colour at alpha 51 (0.2 × 255).
        fillPaint.color = ColorUtils.setAlphaComponent(strokePaint.color, (0.2f * 255).toInt())
        fillPaint.style = Paint.Style.FILL_AND_STROKE
        fillPaint.isAntiAlias = true
    }

    fun stepWidth(x: Float, width: Float, days: Int): Float {
        // Maps 0 to 0 and days - 1 to width, e.g. 7 days, width 600, x=3 gives 300. When days is 1
        // this divides by zero, giving Infinity or NaN.
        return x * width / (days - 1)
    }

}
