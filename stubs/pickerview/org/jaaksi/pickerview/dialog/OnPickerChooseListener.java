// Stand-in for jaaksi PickerView's OnPickerChooseListener: the dialog's confirm/cancel listener.
package org.jaaksi.pickerview.dialog;

public interface OnPickerChooseListener {
    /** False keeps the dialog open. */
    boolean onConfirm();

    void onCancel();
}
