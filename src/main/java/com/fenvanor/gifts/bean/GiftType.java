/*
 * Distinguishes backpack gifts from normal ones.
 */
package com.fenvanor.gifts.bean;

public enum GiftType {
    BACKPACK, NORMAL
}
