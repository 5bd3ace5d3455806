/*
 * Serializable data class holding a question and its list of answers, both nullable.
 */
package com.fenvanor.chat.bean

import java.io.Serializable

data class TacitQuestionBean(
    var question: String? = null,
    var answers: List<String>? = null
) : Serializable
