/*
 * Callbacks from EmoticonLayout: one for a tapped emoticon with its pack, and handleVipCheck for
 * the delete cell.
 */
package com.duowan.groundhog.mctools.activity.emoticon;

public interface EmoticonListener {
    public void onEmoticonClick(EmoticonGroup pack, EmoticonItem item);

    boolean handleVipCheck(boolean flag);
}
