/*
 * Describes one audio clip by path and name plus int offset, start, end and realDuration and a
 * float volume; nothing here checks that start precedes end or that end fits within realDuration.
 */
package com.fenvanor.common.bean;

public class AudioData {
    public String audioPath; // 音频的路径
    public String audioName; // 音频的名称

    public int offset; // 音频的偏移
    public int start;  // 音频开始播放的时长
    public int end;    // 音频结束播放的时长
    public int realDuration; // 音频实际长度

    /**
     * No initializer, so a new instance has volume 0.0f until it is set.
     */
    public float volume;

    @Override
    public String toString() {
        return "AudioData{" +
                "audioPath='" + audioPath + '\'' +
                ", audioName='" + audioName + '\'' +
                ", offset=" + offset +
                ", start=" + start +
                ", end=" + end +
                ", realDuration=" + realDuration +
                ", volume=" + volume +
                '}';
    }
}
