/*
 * Declares a callback that receives a single string value on a click.
 */
package com.opensource.svgaplayer;

public interface SVGAClickAreaListener {
   void onClick(String value);
}
