// Stand-in for jaaksi PickerView's BasePicker: a row of wheels in a LinearLayout, shown in the dialog the global creator makes.
package org.jaaksi.pickerview.picker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.widget.LinearLayout;

import org.jaaksi.pickerview.dialog.IGlobalDialogCreator;
import org.jaaksi.pickerview.dialog.IPickerDialog;
import org.jaaksi.pickerview.widget.PickerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePicker {
    /** padding of the picker's layout */
    public static Rect sDefaultPaddingRect;
    /** background colour of the picker's layout */
    public static int sDefaultPickerBackgroundColor = Color.WHITE;
    /** makes the dialog of every picker */
    public static IGlobalDialogCreator sDefaultDialogCreator;

    /** May change a wheel and its layout params before it is added. */
    public interface Interceptor {
        void intercept(PickerView pickerView, LinearLayout.LayoutParams params);
    }

    protected final Context context;
    protected final List<PickerView> pickers = new ArrayList<>();
    private final LinearLayout root;
    private IPickerDialog dialog;

    protected BasePicker(Context context) {
        this.context = context;
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        if (sDefaultPaddingRect != null) root.setPadding(sDefaultPaddingRect.left, sDefaultPaddingRect.top, sDefaultPaddingRect.right, sDefaultPaddingRect.bottom);
        root.setBackgroundColor(sDefaultPickerBackgroundColor);
    }

    protected PickerView addPicker(Interceptor interceptor) {
        PickerView view = new PickerView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        if (interceptor != null) interceptor.intercept(view, params);
        root.addView(view, params);
        pickers.add(view);
        return view;
    }

    /** Called by the builders once the wheels are in place. */
    protected void createDialog() {
        if (sDefaultDialogCreator != null) {
            dialog = sDefaultDialogCreator.create(context);
            dialog.onCreate(this);
        }
    }

    public LinearLayout view() {
        return root;
    }

    public List<PickerView> getPickerViews() {
        return pickers;
    }

    /** No wheel is being dragged. */
    public boolean canSelected() {
        for (PickerView view : pickers) {
            if (view.isScrolling()) return false;
        }
        return true;
    }

    /** Hands the selection to the listener. */
    public abstract void onConfirm();

    public IPickerDialog dialog() {
        return dialog;
    }

    public void show() {
        if (dialog != null) dialog.showDialog();
    }
}
