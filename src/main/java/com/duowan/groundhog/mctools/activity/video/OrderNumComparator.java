/*
 * Orders video group items by ascending orderNum.
 */
package com.duowan.groundhog.mctools.activity.video;

import com.selbezo.model.entity.video.VideoGroupItemInfo;

import java.util.Comparator;

final class OrderNumComparator implements Comparator<VideoGroupItemInfo> {

    @Override
    public int compare(VideoGroupItemInfo first, VideoGroupItemInfo second) {
        return compareByOrderNum(first,second);
    }

    public int compareByOrderNum(VideoGroupItemInfo first, VideoGroupItemInfo second) {
        // Comparing with < and > instead of subtracting cannot overflow, even when the two values
        // are far apart.
        if (first.orderNum < second.orderNum) {
            return -1;
        } else if (first.orderNum > second.orderNum) {
            return 1;
        } else {
            return 0;
        }
    }
}
