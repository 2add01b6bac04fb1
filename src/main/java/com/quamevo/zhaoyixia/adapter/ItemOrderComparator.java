/*
 * Sorts DataObservingAdapter sections by ascending order. For example, orders 3 and 1 put the
 * section with order 1 first. Equal orders compare as 0.
 */
package com.quamevo.zhaoyixia.adapter;

import java.util.Comparator;

class ItemOrderComparator implements Comparator<DataObservingAdapter.Section> {

    final DataObservingAdapter owner;

    ItemOrderComparator(DataObservingAdapter owner) {
        this.owner = owner;
    }

    @Override
    public int compare(DataObservingAdapter.Section s1, DataObservingAdapter.Section s2) {
        if (s1.order == s2.order) {
            return 0;
        }
        return s1.order < s2.order ? -1 : 1;
    }
}
