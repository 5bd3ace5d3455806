/*
 * Mutable data class holding a question's id and topic, compared by both.
 */
package com.fenvanor.chat.bean

data class Question(
    var id: String,
    var topic: String
)
