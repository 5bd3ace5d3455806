/*
 * Holds a stream event type and a flag for good stream quality.
 */
package com.fenvanor.live.bean

class StreamExtraBean {

    var eventType = 0

    /**
     * 流质量[good,poor]
     */
    var streamQualityGood = false

    companion object {
        const val PK_STREAM_STATE = 800
    }

}
