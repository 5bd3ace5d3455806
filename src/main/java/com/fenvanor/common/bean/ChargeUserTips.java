/*
 * Four int switches starting at 1, plus value-based equals and hashCode over all four.
 */
package com.fenvanor.common.bean;

import java.util.Objects;

public class ChargeUserTips {

    public int chat = 1;
    public int greet = 1;
    public int voice = 1;
    public int video = 1;

    /**
     * Ignores this object's state and tests only the argument: enabled(chat) is true for the
     * default 1 and false for 0 or 2.
     */
    public boolean enabled(int event){
        return event == 1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ChargeUserTips that = (ChargeUserTips) o;
        return chat == that.chat &&
                greet == that.greet &&
                voice == that.voice &&
                video == that.video;
    }

    @Override
    public int hashCode() {
        return Objects.hash(chat, greet, voice, video);
    }
}
