// Stand-in for jaaksi PickerView's OptionPicker: linked option columns (each column shows the subs of the option picked left of it).
package org.jaaksi.pickerview.picker;

import android.content.Context;

import org.jaaksi.pickerview.dataset.OptionDataSet;
import org.jaaksi.pickerview.widget.PickerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OptionPicker extends BasePicker {
    public interface OnOptionSelectListener {
        void onOptionSelect(OptionPicker picker, int[] selectedPosition, OptionDataSet[] selectedOptions);
    }

    /** Formatter of an option's text. */
    public interface Formatter {
        CharSequence format(OptionPicker picker, int level, int index, CharSequence text);
    }

    /** Builder(context, hierarchy, listener) */
    public static class Builder {
        private final Context context;
        private final int hierarchy;
        private final OnOptionSelectListener listener;
        private Formatter formatter;

        public Builder(Context context, int hierarchy, OnOptionSelectListener listener) {
            this.context = context;
            this.hierarchy = hierarchy;
            this.listener = listener;
        }

        public Builder setFormatter(Formatter formatter) {
            this.formatter = formatter;
            return this;
        }

        public OptionPicker create() {
            OptionPicker picker = new OptionPicker(context, hierarchy, listener, formatter);
            picker.createDialog();
            return picker;
        }
    }

    private final OnOptionSelectListener listener;
    private final Formatter formatter;
    private final List<List<? extends OptionDataSet>> columns = new ArrayList<>();
    private Object tag;

    private OptionPicker(Context context, int hierarchy, OnOptionSelectListener listener, Formatter formatter) {
        super(context);
        this.listener = listener;
        this.formatter = formatter;
        for (int i = 0; i < hierarchy; i++) {
            final int level = i;
            addPicker(null).setOnSelectedListener((view, position) -> fill(level + 1));
            columns.add(Collections.emptyList());
        }
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public void setData(List<? extends OptionDataSet> options) {
        columns.set(0, options == null ? Collections.emptyList() : options);
        for (PickerView view : pickers) view.setSelectedPosition(0);
        fill(0);
    }

    /** Column by column, the option whose getValue() matches. */
    public void setSelectedWithValues(String... values) {
        for (int level = 0; level < values.length && level < pickers.size(); level++) {
            List<? extends OptionDataSet> options = columns.get(level);
            for (int i = 0; i < options.size(); i++) {
                if (values[level] != null && values[level].equals(options.get(i).getValue())) {
                    pickers.get(level).setSelectedPosition(i);
                    fill(level + 1);
                    break;
                }
            }
        }
    }

    /** Shows the options of column level and onwards, each from the option picked left of it. */
    private void fill(int level) {
        for (int l = level; l < pickers.size(); l++) {
            if (l > 0) {
                List<? extends OptionDataSet> left = columns.get(l - 1);
                int picked = pickers.get(l - 1).getSelectedPosition();
                List<? extends OptionDataSet> subs = picked < left.size() ? left.get(picked).getSubs() : null;
                columns.set(l, subs == null ? Collections.emptyList() : subs);
            }
            List<? extends OptionDataSet> options = columns.get(l);
            List<CharSequence> labels = new ArrayList<>();
            for (int i = 0; i < options.size(); i++) {
                CharSequence text = options.get(i).getCharSequence();
                labels.add(formatter == null ? text : formatter.format(this, l, i, text));
            }
            pickers.get(l).setItems(labels, pickers.get(l).getSelectedPosition());
        }
    }

    @Override
    public void onConfirm() {
        List<Integer> positions = new ArrayList<>();
        List<OptionDataSet> picked = new ArrayList<>();
        for (int l = 0; l < pickers.size(); l++) {
            List<? extends OptionDataSet> options = columns.get(l);
            int position = pickers.get(l).getSelectedPosition();
            if (position >= options.size()) break;
            positions.add(position);
            picked.add(options.get(position));
        }
        int[] selected = new int[positions.size()];
        for (int i = 0; i < selected.length; i++) selected[i] = positions.get(i);
        if (listener != null) listener.onOptionSelect(this, selected, picked.toArray(new OptionDataSet[0]));
    }
}
