/*
 * Carries one translation request and its result; equality and hashing use only key, so sets or
 * maps treat beans with the same key as one entry.
 */
package com.fenvanor.chat.bean

data class TranslateBean(val key: String, val text: String, var fromL: String? = null, var targetL: String, val type: Int, var translateResult: String? = null, var sessionId: String? = null, var obj: Any? = null) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (TranslateBean::class.java != other?.javaClass) return false

        other as TranslateBean

        if (key != other.key) return false

        return true
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }
}
