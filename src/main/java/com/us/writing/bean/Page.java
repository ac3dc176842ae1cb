/*
 * Holds paging state only: initData keeps page and totalPage and ignores the rows and total.
 * Before any reply both are 0, so hasMore is false; page 2 of 3 gives true, page 3 of 3 false.
 */
package com.us.writing.bean;

import java.util.List;

/**
 * Where a paged list stands: page is 0 until the first reply, then the last page loaded.
 */
public class Page<T> {

	private int page;
	private int totalPage;

	/** Takes the paging state of a reply; the screens keep the rows themselves. */
	public void initData(List<T> list, int page, int totalPage, int total) {
		this.page = page;
		this.totalPage = totalPage;
	}

	public int getPage() {
		return page;
	}

	/** True while pages remain after the current one. */
	public boolean hasMore() {
		return page < totalPage;
	}
}
