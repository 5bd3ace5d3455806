// Stand-in for jaaksi PickerView's OnPickerChooseListener: the dialog's confirm/cancel listener.
package org.jaaksi.pickerview.c;

public interface d_2 {
    /** onConfirm; false keeps the dialog open. */
    boolean a();

    void onCancel();
}
