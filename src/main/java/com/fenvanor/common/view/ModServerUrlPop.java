/*
 * Bottom popup that inflates its view from a layout resource, and its protected constructor passes
 * a null context to the base class.
 */
package com.fenvanor.common.view;

import android.view.View;

import com.fenvanor.config.R;
import com.fenvanor.ui.widget.BaseBottomPop;

public class ModServerUrlPop extends BaseBottomPop {

    @Override
    protected View createPopupView() {
        return createPopupById(R.layout.mod_serverl_ayout);
    }

    protected ModServerUrlPop() {
        super(null);
    }
}
