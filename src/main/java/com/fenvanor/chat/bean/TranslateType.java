/*
 * Source-retained annotation type carrying two int codes, 1 and 2; uses of the annotation are
 * discarded at compile time.
 */
package com.fenvanor.chat.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface TranslateType {

    /**
     * 普通聊天界面
     */
    int TYPE_MSG = 0x01;
    /**
     * 聊天室界面
     */
    int TYPE_CHAT_ROOM_MSG = 0x02;

}
