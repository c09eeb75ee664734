package com.duowan.groundhog.mctools.activity.myresource;

import com.selbezo.model.persistence.McResources;

import java.util.Comparator;

class ResourceTimeComparator implements Comparator<McResources> {
	final LoadResourceListThread outer;

	ResourceTimeComparator(LoadResourceListThread outer) {
		this.outer = outer;
	}

	@Override
	public int compare(McResources first, McResources second) {
		return compareByDatabaseTime(first, second);
	}

	/**
	 * Newest database time comes first. A null time places that resource after one with a time;
	 * two null times compare equal.
	 */
	public int compareByDatabaseTime(McResources a, McResources b) {

		if (a.getDatabaseTime() != null && b.getDatabaseTime() != null) {
			// 从大到小
			return b.getDatabaseTime().compareTo(a.getDatabaseTime());
		} else {
			// 如果某条数据的数据库创建时间为空，排到后面
			if (a.getDatabaseTime() == null && b.getDatabaseTime() == null) {
				return 0;
			}
			return a.getDatabaseTime() == null ? 1 : -1;
		}

	}
}
