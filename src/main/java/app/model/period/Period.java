/*
 * Two fixed time spans, each storing its length in whole days.
 */
package app.model.period;

public enum Period {
    DAYS_7(7), DAYS_30(30);

    public final int days;

    Period(int days) {
        this.days = days;
    }
}
