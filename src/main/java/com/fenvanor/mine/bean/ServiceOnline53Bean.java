/*
 * Holds an isOpen flag and the url that goes with it.
 */
package com.fenvanor.mine.bean;

public class ServiceOnline53Bean {

    public boolean isOpen;
    public String url;
}
