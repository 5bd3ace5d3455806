// Stand-in for jaaksi PickerView's TimePicker: year/month/day wheels within a date range, handing back the picked Date.
package org.jaaksi.pickerview.picker;

import android.content.Context;

import org.jaaksi.pickerview.widget.PickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TimePicker extends BasePicker {
    /** column types, combined as flags in the builder's type */
    private static final int[] TYPES = {1, 2, 4};
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH};

    public interface OnTimeSelectListener {
        void onTimeSelect(TimePicker picker, Date date);
    }

    /** The text of a column's value (type 1 year, 2 month, 4 day). */
    public static class DefaultFormatter {
        public CharSequence format(TimePicker picker, int type, int position, long value) {
            return type == 1 ? String.valueOf(value) : String.format(Locale.US, "%02d", value);
        }
    }

    /** Builder(context, type, listener) */
    public static class Builder {
        private final Context context;
        private final int type;
        private final OnTimeSelectListener listener;
        private long start = Long.MIN_VALUE;
        private long end = Long.MIN_VALUE;
        private long selected = System.currentTimeMillis();
        private Interceptor interceptor;
        private DefaultFormatter formatter = new DefaultFormatter();

        public Builder(Context context, int type, OnTimeSelectListener listener) {
            this.context = context;
            this.type = type;
            this.listener = listener;
        }

        public Builder setRangDate(long start, long end) {
            this.start = start;
            this.end = end;
            return this;
        }

        public Builder setSelectedDate(long millis) {
            selected = millis;
            return this;
        }

        public Builder setInterceptor(Interceptor interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        public Builder setFormatter(DefaultFormatter formatter) {
            this.formatter = formatter;
            return this;
        }

        public TimePicker create() {
            TimePicker picker = new TimePicker(this);
            picker.createDialog();
            return picker;
        }
    }

    private final OnTimeSelectListener listener;
    private final DefaultFormatter formatter;
    private final Calendar min = Calendar.getInstance();
    private final Calendar max = Calendar.getInstance();
    private final Calendar current = Calendar.getInstance();
    private final List<Integer> fields = new ArrayList<>();
    private final List<Integer> types = new ArrayList<>();
    private final List<List<Integer>> values = new ArrayList<>();

    private TimePicker(Builder builder) {
        super(builder.context);
        listener = builder.listener;
        formatter = builder.formatter;
        min.setTimeInMillis(builder.start != Long.MIN_VALUE ? builder.start : 0L);
        max.setTimeInMillis(builder.end != Long.MIN_VALUE ? builder.end : System.currentTimeMillis());
        current.setTimeInMillis(Math.max(min.getTimeInMillis(), Math.min(builder.selected, max.getTimeInMillis())));
        // Only the year, month and day flags are read here, so any other column flag in the
        // builder's type adds no wheel in this stub. The library's TimePicker also offers hour and
        // minute columns.
        for (int i = 0; i < TYPES.length; i++) {
            if ((builder.type & TYPES[i]) == 0) continue;
            final int column = fields.size();
            fields.add(FIELDS[i]);
            types.add(TYPES[i]);
            values.add(new ArrayList<>());
            addPicker(builder.interceptor).setOnSelectedListener((view, position) -> {
                int value = values.get(column).get(position);
                int field = fields.get(column);
                // a month or year change keeps the day within the new month (31 Mar -> Feb gives 28/29 Feb)
                int day = current.get(Calendar.DAY_OF_MONTH);
                if (field != Calendar.DAY_OF_MONTH) current.set(Calendar.DAY_OF_MONTH, 1);
                current.set(field, field == Calendar.MONTH ? value - 1 : value);
                if (field != Calendar.DAY_OF_MONTH) {
                    current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
                }
                fill();
            });
        }
        fill();
    }

    /** Rebuilds every column's values for the current date, kept within the range. */
    private void fill() {
        if (current.before(min)) current.setTimeInMillis(min.getTimeInMillis());
        if (current.after(max)) current.setTimeInMillis(max.getTimeInMillis());
        for (int column = 0; column < fields.size(); column++) {
            int field = fields.get(column);
            int low = field == Calendar.YEAR ? min.get(Calendar.YEAR) : current.getActualMinimum(field);
            int high = field == Calendar.YEAR ? max.get(Calendar.YEAR) : current.getActualMaximum(field);
            if (field != Calendar.YEAR && sameUpTo(field, min)) low = Math.max(low, min.get(field));
            if (field != Calendar.YEAR && sameUpTo(field, max)) high = Math.min(high, max.get(field));
            int offset = field == Calendar.MONTH ? 1 : 0;
            List<Integer> list = values.get(column);
            list.clear();
            List<CharSequence> labels = new ArrayList<>();
            for (int v = low; v <= high; v++) {
                list.add(v + offset);
                labels.add(formatter.format(this, types.get(column), labels.size(), v + offset));
            }
            pickers.get(column).setItems(labels, current.get(field) - low);
        }
    }

    /** Whether the current date has the bound's year (and month, for the day column). */
    private boolean sameUpTo(int field, Calendar bound) {
        boolean sameYear = current.get(Calendar.YEAR) == bound.get(Calendar.YEAR);
        return field == Calendar.MONTH ? sameYear : sameYear && current.get(Calendar.MONTH) == bound.get(Calendar.MONTH);
    }

    @Override
    public void onConfirm() {
        if (listener != null) listener.onTimeSelect(this, current.getTime());
    }
}
