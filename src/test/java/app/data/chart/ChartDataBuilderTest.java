/*
 * Checks that ChartDataBuilder.toChartPoints turns timestamped prices into one point per day for
 * the last N days. x counts up to today, y is that day's mean, and days without prices take the
 * previous day's value.
 */
package app.data.chart;

import static org.junit.Assert.assertEquals;

import com.github.mikephil.charting.data.Entry;
import com.jalteto.cryptobubbles.app.database.CryptoData;

import core.util.ext.Helpers;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.threeten.bp.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class ChartDataBuilderTest {

    /**
     * Builds a price stamped at a given hour, a given number of days before today in local time.
     * Only the coin, currency, value and time are set; the other fields are zero.
     */
    static CryptoData price(int daysAgo, int hour, double value) {
        long millis = Helpers.toEpochMillis(LocalDate.now().minusDays(daysAgo).atTime(hour, 0));
        return new CryptoData(0, "BTC", "USD", value, 0, 0, 0, millis);
    }

    @Test
    public void averagesEachDayAndCarriesMissingDaysForward() {
        List<CryptoData> data = new ArrayList<>();
        // Today's two prices average to (2 + 4) / 2 = 3, which is the y expected at x 3.
        data.add(price(0, 9, 2.0));
        data.add(price(0, 23, 4.0));
        data.add(price(2, 0, 5.0));
        // Four days ago lies outside a four-day window, so 99 never appears, not even as a value
        // carried into x 0.
        data.add(price(4, 12, 99.0));

        List<Entry> points = ChartDataBuilder.toChartPoints(data, 4);

        // x 0 is three days ago (nothing before it: 0), x 1 two days ago, x 2 carries it, x 3 today.
        float[] expected = {0f, 5f, 5f, 3f};
        assertEquals(4, points.size());
        for (int i = 0; i < 4; i++) {
            assertEquals(i, points.get(i).getX(), 0);
            assertEquals(expected[i], points.get(i).getY(), 0);
        }
    }
}
