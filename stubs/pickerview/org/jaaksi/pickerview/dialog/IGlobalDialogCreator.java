// Stand-in for jaaksi PickerView's IGlobalDialogCreator: makes the dialog every picker shows in.
package org.jaaksi.pickerview.dialog;

import android.content.Context;

public interface IGlobalDialogCreator {
    IPickerDialog create(Context context);
}
