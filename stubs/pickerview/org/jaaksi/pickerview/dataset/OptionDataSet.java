// Stand-in for jaaksi PickerView's OptionDataSet (the real name of b.a).
package org.jaaksi.pickerview.dataset;

import org.jaaksi.pickerview.b.a;

import java.util.List;

public interface OptionDataSet extends a {
    @Override
    List<? extends OptionDataSet> getSubs();
}
