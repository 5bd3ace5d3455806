// Stand-in for jaaksi PickerView's OptionDataSet under its obfuscated name: one option of an option picker.
package org.jaaksi.pickerview.b;

import java.util.List;

public interface a {
    CharSequence getCharSequence();

    /** The options of the next column while this one is selected; null for none. */
    List<? extends a> getSubs();

    String getValue();
}
