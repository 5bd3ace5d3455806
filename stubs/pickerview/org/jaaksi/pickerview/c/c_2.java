// Stand-in for jaaksi PickerView's IPickerDialog: the dialog a picker's view is shown in.
package org.jaaksi.pickerview.c;

import org.jaaksi.pickerview.d.a;

public interface c_2 {
    /** onCreate: builds the dialog around picker.p(). */
    void a(a picker);

    /** showDialog */
    void b();
}
