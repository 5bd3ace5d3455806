/*
 * Holds a single resource id constant for the view-tree lifecycle-owner tag.
 */
package com.fenvanor.network;

public final class R$id {

    private R$id() {
    }

    public static final int view_tree_lifecycle_owner = 2131364512;
}
