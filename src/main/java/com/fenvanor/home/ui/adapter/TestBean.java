/*
 * Empty item type with no fields, used as the row data of TestAdapter.
 */
package com.fenvanor.home.ui.adapter;

public class TestBean {
}
