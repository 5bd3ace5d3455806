// Stand-in for jaaksi PickerView's OptionDataSet: one option of an option picker.
package org.jaaksi.pickerview.dataset;

import java.util.List;

public interface OptionDataSet {
    CharSequence getCharSequence();

    /** The options of the next column while this one is selected; null for none. */
    List<? extends OptionDataSet> getSubs();

    String getValue();
}
