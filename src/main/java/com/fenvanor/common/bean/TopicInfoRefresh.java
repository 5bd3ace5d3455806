/*
 * Declares no members, so instances carry no data beyond their type.
 */
package com.fenvanor.common.bean;

public class TopicInfoRefresh {
}
