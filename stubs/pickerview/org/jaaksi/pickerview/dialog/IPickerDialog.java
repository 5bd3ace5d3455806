// Stand-in for jaaksi PickerView's IPickerDialog: the dialog a picker's view is shown in.
package org.jaaksi.pickerview.dialog;

import org.jaaksi.pickerview.picker.BasePicker;

public interface IPickerDialog {
    /** Builds the dialog around picker.view(). */
    void onCreate(BasePicker picker);

    void showDialog();
}
