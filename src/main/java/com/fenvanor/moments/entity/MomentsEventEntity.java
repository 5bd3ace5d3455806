package com.fenvanor.moments.entity;

/**
 * Carries one moment change posted on EventBus. type selects like (1), delete (2) or reward (3),
 * momentsId names the moment, and count and isLike carry the new totals and state.
 * MomentsDetailFragment sets type and momentsId on every event, adds count for like and reward,
 * and adds isLike for like only.
 */
public class MomentsEventEntity {
    //点赞
     public static final int TYPE_LIKE=1;
    //删除
    public static final int TYPE_DELETE=2;
    //打赏
    public static final int TYPE_REWARD=3;

    //是否喜欢
     private boolean isLike;
    //点赞or打赏总数
     private int count;

    public boolean isStrikeUp() {
        return isStrikeUp;
    }

    public void setStrikeUp(boolean strikeUp) {
        isStrikeUp = strikeUp;
    }

    private boolean isStrikeUp;

     //动态id
     private long momentsId;

    public long getMomentsId() {
        return momentsId;
    }

    public void setMomentsId(long momentsId) {
        this.momentsId = momentsId;
    }

    //类型
     private int  type;

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
