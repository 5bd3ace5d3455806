// Stand-in for jaaksi PickerView's OptionPicker: linked option columns (each column shows the subs of the option picked left of it).
package org.jaaksi.pickerview.d;

import android.content.Context;

import org.jaaksi.pickerview.widget.PickerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class b_2 extends a {
    /** OnOptionSelectListener */
    public interface e_2 {
        void A1(b_2 picker, int[] selectedPosition, org.jaaksi.pickerview.b.a[] selectedOptions);
    }

    /** Formatter of an option's text. */
    public interface d_2 {
        CharSequence a(b_2 picker, int level, int index, CharSequence text);
    }

    /** Builder(context, hierarchy, listener) */
    public static class b_3 {
        private final Context context;
        private final int hierarchy;
        private final e_2 listener;
        private d_2 formatter;

        public b_3(Context context, int hierarchy, e_2 listener) {
            this.context = context;
            this.hierarchy = hierarchy;
            this.listener = listener;
        }

        /** setFormatter */
        public b_3 b(d_2 formatter) {
            this.formatter = formatter;
            return this;
        }

        /** create */
        public b_2 a() {
            b_2 picker = new b_2(context, hierarchy, listener, formatter);
            picker.createDialog();
            return picker;
        }
    }

    private final e_2 listener;
    private final d_2 formatter;
    private final List<List<? extends org.jaaksi.pickerview.b.a>> columns = new ArrayList<>();
    private Object tag;

    private b_2(Context context, int hierarchy, e_2 listener, d_2 formatter) {
        super(context);
        this.listener = listener;
        this.formatter = formatter;
        for (int i = 0; i < hierarchy; i++) {
            final int level = i;
            addPicker(null).setOnSelectedListener((view, position) -> fill(level + 1));
            columns.add(Collections.emptyList());
        }
    }

    /** setTag */
    public void n(Object tag) {
        this.tag = tag;
    }

    /** getTag */
    public Object h() {
        return tag;
    }

    /** getPickerViews */
    public PickerView[] g() {
        return pickers.toArray(new PickerView[0]);
    }

    /** setData */
    public void y(List<? extends org.jaaksi.pickerview.b.a> options) {
        columns.set(0, options == null ? Collections.emptyList() : options);
        for (PickerView view : pickers) view.setSelectedPosition(0);
        fill(0);
    }

    /** setSelectedWithValues: column by column, the option whose getValue() matches. */
    public void A(String... values) {
        for (int level = 0; level < values.length && level < pickers.size(); level++) {
            List<? extends org.jaaksi.pickerview.b.a> options = columns.get(level);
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
                List<? extends org.jaaksi.pickerview.b.a> left = columns.get(l - 1);
                int picked = pickers.get(l - 1).getSelectedPosition();
                List<? extends org.jaaksi.pickerview.b.a> subs = picked < left.size() ? left.get(picked).getSubs() : null;
                columns.set(l, subs == null ? Collections.emptyList() : subs);
            }
            List<? extends org.jaaksi.pickerview.b.a> options = columns.get(l);
            List<CharSequence> labels = new ArrayList<>();
            for (int i = 0; i < options.size(); i++) {
                CharSequence text = options.get(i).getCharSequence();
                labels.add(formatter == null ? text : formatter.a(this, l, i, text));
            }
            pickers.get(l).setItems(labels, pickers.get(l).getSelectedPosition());
        }
    }

    @Override
    public void j() {
        List<Integer> positions = new ArrayList<>();
        List<org.jaaksi.pickerview.b.a> picked = new ArrayList<>();
        for (int l = 0; l < pickers.size(); l++) {
            List<? extends org.jaaksi.pickerview.b.a> options = columns.get(l);
            int position = pickers.get(l).getSelectedPosition();
            if (position >= options.size()) break;
            positions.add(position);
            picked.add(options.get(position));
        }
        int[] selected = new int[positions.size()];
        for (int i = 0; i < selected.length; i++) selected[i] = positions.get(i);
        if (listener != null) listener.A1(this, selected, picked.toArray(new org.jaaksi.pickerview.b.a[0]));
    }
}
