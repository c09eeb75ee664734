package com.duowan.groundhog.mctools.activity.video;

import com.selbezo.model.entity.video.VideoGroupItemInfo;

import java.util.Comparator;

final class OrderNumComparator implements Comparator<VideoGroupItemInfo> {

    @Override
    public int compare(VideoGroupItemInfo r1, VideoGroupItemInfo r2) {
        return compareByOrderNum(r1,r2);
    }

    /**
     * Sorts ascending by orderNum. Explicit comparisons avoid the overflow that subtraction could
     * cause. Null items throw.
     */
    public int compareByOrderNum(VideoGroupItemInfo r1, VideoGroupItemInfo r2) {
        if (r1.orderNum < r2.orderNum) {
            return -1;
        } else if (r1.orderNum > r2.orderNum) {
            return 1;
        } else {
            return 0;
        }
    }
}
