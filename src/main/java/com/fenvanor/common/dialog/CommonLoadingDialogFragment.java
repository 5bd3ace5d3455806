package com.fenvanor.common.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.fenvanor.ui.base.dialog.LoadingDialog;

/**
 * The loading spinner of AppActivity/AppFragment as a dialog fragment (it survives rotation with its host).
 */
public class CommonLoadingDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new LoadingDialog(requireContext());
    }
}
