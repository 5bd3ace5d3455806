/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.fenvanor.moments.entity;

public class MomentsReleaseAddEntity {
}
