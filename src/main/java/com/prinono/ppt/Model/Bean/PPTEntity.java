/*
 * Holds one PPT as Gson reads it from a list or detail reply, and lets a screen change its score
 * and flags after a call. The three flags become booleans by comparing with "y", so any other
 * value, null included, reads as false.
 */
package com.prinono.ppt.Model.Bean;

/**
 * One PPT. The flags likeAlready, favAlready and subscribeUserAlready are "y" or "n" for the
 * asking user; point is "" while nobody has rated it.
 */
public class PPTEntity {
    private String pptId;
    private String pptTitle;
    private String pptUrl;
    private String pptImgUrl;
    private String headImgUrl;
    private String fromUserId;
    private String fromUserName;
    private String createTime;
    /**
     * A string, not a number, because it may be empty; setPoint lets a new average, such as
     * ScorePPT's point, be put in.
     */
    private String point;
    /**
     * The score the asking user gave; it stays 0 when the reply has none.
     */
    private int myLikePoint;
    private String likeAlready;
    private String favAlready;
    private String subscribeUserAlready;
    /** Set on the screens of the user's own favourites and uploads. */
    private boolean storedPublish;
    private boolean myPublish;

    public String getPptId() {
        return pptId;
    }

    public String getPptTitle() {
        return pptTitle;
    }

    public String getPptUrl() {
        return pptUrl;
    }

    public String getPptImgUrl() {
        return pptImgUrl;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public int getMyLikePoint() {
        return myLikePoint;
    }

    public void setMyLikePoint(int myLikePoint) {
        this.myLikePoint = myLikePoint;
    }

    /**
     * Calling equals on the literal keeps a null flag from throwing: null reads as not liked.
     */
    public boolean isLiked() {
        return "y".equals(likeAlready);
    }

    /**
     * Pass "y" to make isLiked true; any other string makes it false.
     */
    public void setLikeAlready(String likeAlready) {
        this.likeAlready = likeAlready;
    }

    public boolean isFaved() {
        return "y".equals(favAlready);
    }

    public void setFavAlready(String favAlready) {
        this.favAlready = favAlready;
    }

    public boolean isSubscribed() {
        return "y".equals(subscribeUserAlready);
    }

    public void setSubscribeUserAlready(String subscribeUserAlready) {
        this.subscribeUserAlready = subscribeUserAlready;
    }

    public void setStoredPublish(boolean storedPublish) {
        this.storedPublish = storedPublish;
    }

    public void setMyPublish(boolean myPublish) {
        this.myPublish = myPublish;
    }
}
