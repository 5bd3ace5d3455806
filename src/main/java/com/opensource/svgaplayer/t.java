package com.opensource.svgaplayer;

/**
 * Single-method interface, so a lambda can implement it.
 */
public interface t {
   void a(String value);
}
