/*
 * Task passed to AdPagerAdapter that moves the selected indicator dot whenever the banner pager
 * changes page.
 */
package com.duowan.groundhog.mctools.activity.map;

import com.selbezo.util.Task;

class PageIndexCallback implements Task
{
    final MapReflashFragment owner;
    PageIndexCallback(MapReflashFragment fragment)
    {
        super();
        owner = fragment;
    }

    // params[0] is the page the ad pager moved to
    public void execute(Object... params)
    {
        if(params != null)
        {
            // parsing the text form accepts an Integer or a numeric String; for example, params
            // {2} selects dot 2, while non-numeric text throws NumberFormatException
            Integer position = Integer.valueOf(params[0].toString());
            if(position != null)
                owner.updateIndicator(position.intValue());
        }
    }
}
