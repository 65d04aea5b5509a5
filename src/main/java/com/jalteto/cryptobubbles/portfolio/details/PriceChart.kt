/*
 * Draws a static, filled line chart of one symbol's history over the past week. The init block
 * styles the chart when the view is built. initialize then reads history from the repository on
 * the IO dispatcher, turns it into entries with ChartDataBuilder and passes them to
 * initializeChartData, which builds the data set on the main dispatcher and redraws.
 * DateAxisFormatter labels each x value with a weekday name counted back from today.
 */
package com.jalteto.cryptobubbles.portfolio.details

import android.content.Context
import android.util.AttributeSet
import app.data.chart.ChartDataBuilder
import com.jalteto.cryptobubbles.app.database.CryptoBubblesDatabase
import com.jalteto.cryptobubbles.app.database.CryptoDataDao
import com.jalteto.cryptobubbles.app.database.CryptoDataRepository
import com.jalteto.wallpaper.cryptobubbles.free.R
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import core.util.ext.currency
import core.util.ext.getColorFromAttr
import core.util.ext.millis
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import kotlin.math.abs

class PriceChart
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LineChart(context, attrs, defStyleAttr) {

    private val cryptoDataDao: CryptoDataDao =
        CryptoBubblesDatabase.getInstance(context).cryptoDataDao()
    // The repository wraps the database's DAO and supplies the history that initialize reads.
    private val cryptoDataRepository: CryptoDataRepository =
        CryptoDataRepository(
            cryptoDataDao
        )
    // The currency is read once per view, so history is always fetched in the currency set when
    // the view was created.
    private val currency = context.currency()
    private val colorOnBackground = context.getColorFromAttr(R.attr.colorOnBackground)
    private val colorPrimary = context.getColorFromAttr(R.attr.colorPrimary)

    init {
        // Touch, drag and zoom are all turned off, so the chart cannot be moved or scaled.
        setTouchEnabled(false)
        isDragEnabled = false
        setScaleEnabled(false)
        setPinchZoom(false)

        legend.isEnabled = false

        xAxis.textColor = colorOnBackground
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        xAxis.valueFormatter = DateAxisFormatter()

        axisLeft.gridColor = colorOnBackground
        axisLeft.textColor = colorOnBackground

        axisRight.isEnabled = false

        description.isEnabled = false
    }

    // Reads history from chartStartMillis onward off the main thread. Each call starts its own
    // separate load.
    fun initialize(symbol: String) {
        GlobalScope.launch(Dispatchers.IO) {
            val history =
                cryptoDataRepository.getHistory(symbol, currency, chartStartMillis)
            initializeChartData(ChartDataBuilder.toChartPoints(history, 7))
        }
    }

    // Switches to the main dispatcher because chart data and invalidate have to be set on the UI
    // thread. The launched Job is returned.
    private fun initializeChartData(entries: List<Entry>) = GlobalScope.launch(Dispatchers.Main) {
        legend.isEnabled = false
        val dataSet = LineDataSet(entries, null).apply {
            color = colorPrimary
            setCircleColor(colorPrimary)
            setDrawCircleHole(false)
            // A text size of zero hides the value labels on each point.
            valueTextSize = 0F
            setDrawFilled(true)
            fillColor = colorPrimary
            mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        }
        data = LineData(dataSet)
        invalidate()
    }

    companion object {
        // Start of the day one week ago; older data is not shown
        val chartStartMillis: Long = LocalDate.now().minusDays(7).atStartOfDay().millis
        private val dayFormatter = DateTimeFormatter.ofPattern("EEE")
    }

    // Because of abs, x 4 and x 8 both mean two days ago. toLong truncates, so x 5.5 gives 0.5,
    // which becomes 0, meaning today.
    class DateAxisFormatter : ValueFormatter() {
        // x value 6 is today, each lower value is one day earlier
        override fun getFormattedValue(value: Float): String =
            LocalDate.now().minusDays(abs(value - 6).toLong())
                .format(dayFormatter)
    }
}
