// Stand-in for jaaksi PickerView's IPickerDialog: the dialog a picker's view is shown in.
package org.jaaksi.pickerview.dialog;

import org.jaaksi.pickerview.picker.BasePicker;

public interface IPickerDialog {
    /** onCreate: builds the dialog around picker.p(). */
    void a(BasePicker picker);

    /** showDialog */
    void b();
}
