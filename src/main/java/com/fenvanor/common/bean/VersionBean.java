/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.fenvanor.common.bean;

public class VersionBean {
}
