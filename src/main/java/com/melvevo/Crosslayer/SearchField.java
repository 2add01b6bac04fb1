/*
 * Keeps a list of search nodes ordered by ascending distance, so element 0 is the nearest after
 * each search. Adding a node whose id is already present replaces the old entry only when the new
 * distance is smaller, and the list is then re-sorted. After clear the list is null, size returns
 * −1 and search returns false at once.
 */
package com.melvevo.Crosslayer;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>类名称：</b>SearchField<br>
 * <b>类描述：</b>SearchField<br>
 */
public class SearchField {
    private List<SearchNode> searchData = new ArrayList<SearchNode>();
    private SearchNode currentNode;
    private SearchNode headNode;

    /**
     * Linear scan by id; a new id is appended and binInsertSort then moves it into place.
     */
    private void searchNode(SearchNode node) {
        int size = size();
        boolean found = false;
        for (int i = 0; i < size; i++) {
            SearchNode target = searchData.get(i);
            if (target.getId().equals(node.getId())) {
                found = true;
                if (target.getDistance() > node.getDistance()) {
                    searchData.set(i, node);
                    binInsertSort();

                }
                break;
            }
        }
        if (found == false) {
            addNode(node);
            currentNode = node;
            binInsertSort();
        }
    }

    public boolean search(SearchNode node, boolean isLabel) {
        if (size() <= -1) {
            return false;
        }
        // A labelled call adds nothing; it only refreshes headNode and returns false.
        if (isLabel) {
            if (size() != 0)
                headNode = searchData.get(0);
            return false;
        } else {
            searchNode(node);
            currentNode = node;
            headNode = searchData.get(0);
            return true;
        }
    }

    public SearchNode getCurrentNode() {
        return currentNode;
    }

    public SearchNode getHeadNode() {
        // Throws on an empty list, and after clear, because searchData is then null.
        headNode = searchData.get(0);
        return headNode;
    }

    public void clear() {
        searchData.clear();
        searchData = null;
    }

    public void addNode(int index, SearchNode node) {
        searchData.add(index, node);
    }

    public void addNode(SearchNode node) {
        searchData.add(node);
    }

    public void remove(int index) {
        searchData.remove(index);
    }

    public void remove(SearchNode target) {
        searchData.remove(target);
    }

    public int size() {
        return searchData == null ? -1 : searchData.size();
    }

    /**
     * 二分插入排序算法<br> 对dataArray数组从0到N-1元素进行排序
     */
    public void binInsertSort() {
        // Sorts the whole list on each call. Equal distances go to the right of existing ones, so
        // the order among ties is kept. Example: [2,5,7,3] at i = 3: the search ends at left = 1,
        // 5 and 7 shift right, and the result is [2,3,5,7].
        for (int i = 1; i < size(); i++) {
            SearchNode node = searchData.get(i);
            double distance = node.getDistance();// 取得当前元素
            int left = 0, right = i - 1;// 已经排序好的数组左右端的下标
            while (left <= right) {
                int mid = (left + right) / 2;
                if (distance < searchData.get(mid).getDistance()) {
                    right = mid - 1; // 插入点在[left,mid-1]
                } else {
                    left = mid + 1; // 插入点在[mid+1,right]
                }
            }
            for (int j = i - 1; j >= left; j--) { // 整体向下移动
                searchData.set(j + 1, searchData.get(j));
            }
            searchData.set(left, node); // 插入到正确位置
        }
    }
}
