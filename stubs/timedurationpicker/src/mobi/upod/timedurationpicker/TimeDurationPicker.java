/*
 * Stand-in for time-duration-picker's TimeDurationPicker (the library is not served by Maven
 * Central): a view with two number pickers, hours and minutes, that edits a duration given and
 * returned in milliseconds.
 */
package mobi.upod.timedurationpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Locale;

public class TimeDurationPicker extends LinearLayout {
    /** Time units: hours and minutes. */
    public static final int HH_MM = 1;

    private static final long MILLIS_PER_MINUTE = 60 * 1000;
    private static final int MAX_HOURS = 99;

    private final NumberPicker hoursPicker;
    private final NumberPicker minutesPicker;

    public TimeDurationPicker(Context context) {
        this(context, null);
    }

    public TimeDurationPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        NumberPicker.Formatter twoDigits = value -> String.format(Locale.US, "%02d", value);

        hoursPicker = new NumberPicker(context);
        hoursPicker.setMinValue(0);
        hoursPicker.setMaxValue(MAX_HOURS);
        hoursPicker.setFormatter(twoDigits);
        addView(hoursPicker);

        TextView separator = new TextView(context);
        separator.setText(":");
        addView(separator);

        minutesPicker = new NumberPicker(context);
        minutesPicker.setMinValue(0);
        minutesPicker.setMaxValue(59);
        minutesPicker.setFormatter(twoDigits);
        addView(minutesPicker);
    }

    /**
     * @param timeUnits the units to edit; HH_MM is the only one supported
     */
    public void setTimeUnits(int timeUnits) {
        if (timeUnits != HH_MM) {
            throw new IllegalArgumentException("Unsupported time units: " + timeUnits);
        }
    }

    /** Shows the given duration, cut to whole minutes and to at most 99 hours. */
    public void setDuration(long durationMillis) {
        long totalMinutes = Math.max(0, durationMillis) / MILLIS_PER_MINUTE;
        hoursPicker.setValue((int) Math.min(totalMinutes / 60, MAX_HOURS));
        minutesPicker.setValue((int) (totalMinutes % 60));
    }

    /** @return the duration shown, in milliseconds */
    public long getDuration() {
        return (hoursPicker.getValue() * 60L + minutesPicker.getValue()) * MILLIS_PER_MINUTE;
    }
}
