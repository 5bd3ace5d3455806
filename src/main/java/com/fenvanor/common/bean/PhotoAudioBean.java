/*
 * Serializable pair of an audio string and its length stored as a long.
 */
package com.fenvanor.common.bean;

import java.io.Serializable;

public class PhotoAudioBean implements Serializable {
    public String audio;
    public long len;
}
