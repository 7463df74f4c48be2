/*
 * Splits a list into fixed-size pages numbered from 1 and reads them one at a time. It also turns
 * a list of titles into unselected SelectInfo items.
 */
package com.dravovan.norratix.patient.util;

import com.dravovan.norratix.patient.bean.SelectInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 把列表按固定条数分页，页码从1开始
 */
public class PagingUtils<T> {

    private List<T> objects;
    private int pageSize;

    public PagingUtils(List<T> objects, int pageSize) {
        this.objects = objects;
        this.pageSize = pageSize;
    }

    /**
     * The last page may be short: 13 items at 4 a page make 4 pages.
     */
    public int getTotalPages() {
        // This is ceiling division, so an empty list gives 0 pages, and a pageSize of 0 makes it
        // divide by zero.
        return (objects.size() + pageSize - 1) / pageSize;
    }

    /**
     * Items of the given page, 1-based. The returned list shares the items, not the list.
     */
    public List<T> getObjects(int page) {
        int from = (page - 1) * pageSize;
        // The end is clamped for the last page: page 4 of 13 items at 4 per page gives from 12 and
        // to min(16, 13) = 13, which is one item. A page below 1 or past the end gives a from
        // outside the list, and subList then throws.
        int to = Math.min(from + pageSize, objects.size());
        return new ArrayList<T>(objects.subList(from, to));
    }

    /**
     * One unselected SelectInfo per title, its id the position as text.
     */
    public static List<SelectInfo> getItems(List<String> titles) {
        List<SelectInfo> items = new ArrayList<SelectInfo>();
        for (int i = 0; i < titles.size(); i++) {
            items.add(new SelectInfo(String.valueOf(i), titles.get(i), false));
        }
        return items;
    }
}
