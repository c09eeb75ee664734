/*
 * List of five fixed strings, each two numbers joined by a semicolon; the constructor ignores its
 * ToolGridFragment argument.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import java.util.ArrayList;

class ToolResourceManagerFragment$ToolEntries extends ArrayList<String> {
    ToolResourceManagerFragment$ToolEntries(ToolGridFragment toolGridFragment) {
        add("2131166443;2130837990");
        add("2131166447;2130837987");
        add("2131166455;2130838011");
        add("2131166439;2130837980");
        add("2131166451;2130837993");
    }
}
