/*
 * The two request body kinds, FORM and JSON; carries no behaviour.
 */
package com.fenvanor.http.model;

public enum BodyType {
    FORM, JSON
}
