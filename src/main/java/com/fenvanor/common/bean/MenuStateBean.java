/*
 * Declares an empty class, so instances carry no fields or behavior.
 */
package com.fenvanor.common.bean;

public class MenuStateBean {
}
