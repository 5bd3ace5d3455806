// Stand-in for jaaksi PickerView's OnPickerChooseListener: the dialog's confirm/cancel listener.
package org.jaaksi.pickerview.dialog;

public interface OnPickerChooseListener {
    /** onConfirm; false keeps the dialog open. */
    boolean a();

    void onCancel();
}
