// Stand-in for jaaksi PickerView's IGlobalDialogCreator: makes the dialog every picker shows in.
package org.jaaksi.pickerview.c;

import android.content.Context;

public interface b_2 {
    c_2 a(Context context);
}
