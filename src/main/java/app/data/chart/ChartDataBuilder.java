/*
 * Turns a list of CryptoData samples into chart entries, one per calendar day for the last
 * numPoints days ending today. Samples are grouped by the local date of their timestamp. Each
 * day's prices are averaged into an Entry whose x is the day's position, with 0 for the oldest
 * day. A final pass fills empty days by copying the previous day's y. toChartPoints is static and
 * keeps no state between calls.
 */
package app.data.chart;

import com.github.mikephil.charting.data.BaseEntry;
import com.github.mikephil.charting.data.Entry;

import com.jalteto.cryptobubbles.app.database.CryptoData;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

import org.threeten.bp.LocalDate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ChartDataBuilder {

    public static final ChartDataBuilder INSTANCE = new ChartDataBuilder();

    /**
     * A null list fails the Kotlin null check. An empty list yields numPoints entries that are all
     * 0, and numPoints 0 yields an empty list.
     */
    public static List<Entry> toChartPoints(List<CryptoData> data, int numPoints) {
        if (data == null) {
            Intrinsics.checkNotNullParameter(data, "data");
            throw null;
        }

        // Group the entries by their day
        Map groups = new LinkedHashMap<>();
        // LocalDate compares by value, so all samples from one date land in the same group
        // whatever their time of day, and the LinkedHashMap keeps the groups in first-seen order.
        Iterator<CryptoData> iterator = data.iterator();
        while (iterator.hasNext()) {
            CryptoData item = iterator.next();
            LocalDate day = item.toLocalDateTime().toLocalDate();
            Object group = groups.get(day);
            if (group == null) {
                group = new ArrayList<>();
                groups.put(day, group);
            }
            ((List) group).add(item);
        }

        // The last numPoints days, counted back from today, then reversed
        ArrayList timePoints = new ArrayList<>(numPoints);
        for (int i = 0; i < numPoints; i++) {
            timePoints.add(LocalDate.now().minusDays((long) i));
        }
        // For numPoints 3 and today D the list is D, D-1, D-2. Reversing it gives D-2, D-1, D, so
        // x runs from oldest to newest.
        Iterable days = CollectionsKt.reversed((Iterable) timePoints);

        // One point per day holding the average value of that day
        ArrayList points = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(days, 10));
        int index = 0;
        for (Object day : days) {
            int nextIndex = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }

            List dayItems = (List) groups.get((LocalDate) day);
            Entry point;
            if (dayItems != null) {
                ArrayList prices = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(dayItems, 10));
                Iterator itemsIterator = dayItems.iterator();
                while (itemsIterator.hasNext()) {
                    prices.add(((CryptoData) itemsIterator.next()).getPrice());
                }

                double averageValue = 0.0;
                Iterator sumIterator = prices.iterator();
                while (sumIterator.hasNext()) {
                    averageValue += ((Number) sumIterator.next()).doubleValue();
                }

                // A group is created only when a sample is added to it, so dayItems always holds
                // at least one sample here and the divisor is never 0.
                averageValue /= dayItems.size();

                point = new Entry(index, (float) averageValue);
            } else {
                point = new Entry(index, 0.0f);
            }
            points.add(point);
            index = nextIndex;
        }

        // Days without data take the value of the previous point
        ArrayList result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(points, 10));
        int position = 0;
        for (Object point : points) {
            int nextIndex = position + 1;
            if (position < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }

            Object previous;
            if (position > 0) {
                // The previous entry is read from points, whose entries are the same objects this
                // loop updates. A fill therefore carries across a run of empty days: y values 4,
                // 0, 0 become 4, 4, 4. A leading 0 stays 0.
                previous = points.get(position - 1);
            } else {
                previous = null;
            }
            BaseEntry previousPoint = (Entry) previous;
            BaseEntry currentPoint = (Entry) point;
            if (currentPoint == null) {
                Intrinsics.checkNotNullParameter(currentPoint, "current");
                throw null;
            }
            // Any y of exactly 0 counts as a missing day, including a day whose prices really
            // average 0.
            if (currentPoint.getY() == 0.0f) {
                currentPoint.setY(previousPoint != null ? previousPoint.getY() : 0.0f);
            }
            result.add(currentPoint);
            position = nextIndex;
        }
        return result;
    }
}
