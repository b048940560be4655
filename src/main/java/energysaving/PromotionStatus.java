package energysaving;

import efficiencydata.LikeStatus;

/**
 * The counters of a programme, rebate or tip as the VIEW_EFFICIENCY and LIKE_EFFICIENCY replies
 * give them: UpdatedCount is the view count after this view, LikeCount and IsLike the like state.
 */
public final class PromotionStatus implements EngagementCounts, LikeInfo, LikeStatus {
    public int promotionId;
    public String status = "";
    public String updatedCount = "";
    public boolean like;
    public String programStatus = "";
    public String likeCount = "";
    public String enrollCount = "";

    public void setPromotionId(int promotionId) {
        this.promotionId = promotionId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUpdatedCount(String updatedCount) {
        this.updatedCount = updatedCount;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public void setProgramStatus(String programStatus) {
        this.programStatus = programStatus;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public void setEnrollCount(String enrollCount) {
        this.enrollCount = enrollCount;
    }

    @Override
    public String getLikeCount() {
        return likeCount;
    }

    @Override
    public String getViewCount() {
        return updatedCount;
    }

    @Override
    public String getCount() {
        return likeCount;
    }

    @Override
    public boolean getIsLiked() {
        return like;
    }

    @Override
    public boolean isLiked() {
        return like;
    }
}
