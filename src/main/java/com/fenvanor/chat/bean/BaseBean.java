/*
 * Serializable base type with a fixed serialVersionUID and no state.
 */
package com.fenvanor.chat.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {
    private static final long serialVersionUID = -2071565876962058344L;
}
