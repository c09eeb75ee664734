/*
 * Parses the first argument's text as an integer, the zero-based ad index that AdPagerAdapter
 * reports on each page change, and passes it to the fragment's setPoint.
 */
package com.duowan.groundhog.mctools.activity.addon;

import com.selbezo.util.Task;

class PageIndexCallback
  implements Task
{
  PageIndexCallback(AddonManagerFragment addonmanagerfragment)
  {
	  this.owner=addonmanagerfragment;
  }

  public void execute(Object[] args)
  {
    if (args != null)
    {
      Integer index = Integer.valueOf(args[0].toString());
      if (index != null)
        this.owner.setPoint(index);
    }
  }
  final AddonManagerFragment owner;
}
