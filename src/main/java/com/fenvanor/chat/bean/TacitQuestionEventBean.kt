/*
 * Holds a question together with its sender and recipient identifiers, all mutable.
 */
package com.fenvanor.chat.bean

data class TacitQuestionEventBean(
    var from: String,
    var to: String,
    var question: Question
)
