package com.fenvanor.ui.widget;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * The default item animator without the cross-fade on item changes, so an updated row does not
 * flicker.
 */
public class RVDefaultItemAnimator extends DefaultItemAnimator {

    public RVDefaultItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
