/*
 * Declares no fields or methods; it exists only as a named empty type.
 */
package com.fenvanor.mine.bean;

public class RegionBean {
}
