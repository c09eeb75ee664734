/*
 * Orders JsItem objects newest first by database time; LocalListLoader passes it to
 * Collections.sort before publishing the list.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import com.selbezo.model.persistence.JsItem;

import java.util.Comparator;

class DatabaseTimeComparator implements Comparator {
	final LocalListLoader loader;

	DatabaseTimeComparator(LocalListLoader loader){
		this.loader=loader;
	}
    public int compareItems(JsItem item1, JsItem item2) {
    	// The arguments are swapped so the later time sorts first, e.g. times 5 and 9 come out as
    	// 9, 5.
    	return item2.getDatabaseTime().compareTo(item1.getDatabaseTime());
    }
	@Override
	public int compare(Object first, Object second) {
		return compareItems((JsItem)first,(JsItem)second);
	}
}
