/*
 * Task callback that parses the string form of its first argument as the total page count and
 * passes it to the fragment's updateIndicator; a null argument array is ignored.
 */
package com.duowan.groundhog.mctools.activity.plug;

import com.selbezo.util.Task;

class PageCountTask
        implements Task {

    final ResourceListFragment fragment;

    PageCountTask(ResourceListFragment resourcelistfragment) {
        super();
        this.fragment = resourcelistfragment;
    }

    public void execute(Object objs[]) {
        if (objs != null){
            Integer totalPage = Integer.valueOf(objs[0].toString());
            if(totalPage!=null){
                fragment.updateIndicator(totalPage);
            }
        }
    }
}
