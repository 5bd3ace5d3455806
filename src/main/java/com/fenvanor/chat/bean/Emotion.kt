/*
 * Holds an emotion's text; unicodeEmj defaults to empty and stays mutable.
 */
package com.fenvanor.chat.bean

class Emotion(val text: String, var unicodeEmj: String = "")
