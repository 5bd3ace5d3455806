package com.fenvanor.common.db.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = "dt_session_tb")
public class SessionEntity {

    /**
     * With autoGenerate, an id of 0 counts as unset, so inserting a new entity assigns the next
     * key.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public int mId;

    @ColumnInfo(name = "session_id")
    public String mSessionId;

    @ColumnInfo(name = "from_id")
    public String mFromUserId;

    @ColumnInfo(name = "msg_uid")
    public String mMsgUid;

    /**
     * The constructor Room uses to build entities when reading rows; it fills the fields
     * afterwards.
     */
    public SessionEntity() {
    }

    @Ignore
    public SessionEntity(String sessionId, String fromId, String msgId) {
        this.mSessionId = sessionId;
        this.mFromUserId = fromId;
        this.mMsgUid = msgId;
    }

    @NonNull
    @Override
    public String toString() {
        return "SessionEntity{" +
                "mId=" + mId +
                ", mSessionId='" + mSessionId + '\'' +
                ", mFromUserId='" + mFromUserId + '\'' +
                ", mMsgUid='" + mMsgUid + '\'' +
                '}';
    }
}
