/*
 * One row of a mixed call-rating list. itemType returns type, which a multi-item adapter uses to
 * pick the row kind.
 */
package com.fenvanor.common.bean.chat.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

import java.io.Serializable

class CallScoreData : MultiItemEntity, Serializable {

    companion object {
        const val LABEL_TYPE = 1
        const val SCORE_TYPE = 2
        const val REMARK_TYPE = 3
    }

    /**
     * Defaults to LABEL_TYPE. itemType passes this value through unchecked, so it should be one of
     * the three constants.
     */
    var type: Int = LABEL_TYPE

    var labelList: MutableList<ScoreLabel>? = null
    var starsList: MutableList<ScoreStars>? = null
    var remark: String? = null

    override val itemType: Int
        get() = type

    override fun toString(): String {
        return "CallScoreData(type=$type, labelList=$labelList, starsList=$starsList, remark=$remark)"
    }

}
