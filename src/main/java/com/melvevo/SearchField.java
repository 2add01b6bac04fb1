/*
 * Keeps SearchNode entries in a list sorted by ascending distance, so it works as a priority queue
 * whose head is index 0. search adds a node, or lowers the distance of the entry with the same id,
 * and re-sorts after each change. It skips nodes flagged as settled. After clear the list is null
 * and size reports -1.
 */
package com.melvevo;

import java.util.ArrayList;
import java.util.List;

public class SearchField {
	private List<SearchNode> searchData = new ArrayList<SearchNode>();
	private SearchNode headNode;
	private SearchNode currentNode;

	/**
	 * Keeps one entry per id. A matching entry is replaced only by a strictly shorter distance; an
	 * unknown id is appended and the list is re-sorted.
	 */
	private void searchNode(SearchNode node) {
		boolean isHas = false;

		SearchNode tn;
		double distance;
		for (int i = 0, size = size(); i < size; i++) {
			tn = searchData.get(i);
			if (tn.getId() == node.getId()) {
				distance = tn.getDistance();
				if (distance > node.getDistance()) {
					searchData.set(i, node);
					binInsertSort();
				}
				isHas = true;
				break;
			}
		}
		if (!isHas) {
			addNode(node);
			currentNode = node;
			binInsertSort();
		}
	}

	/**
	 * When isLabel is true the node is already settled, so nothing is queued and only headNode is
	 * refreshed.
	 */
	public boolean search(SearchNode node, boolean isLabel) {
		boolean result = false;
		if (size() > -1) {
			if (isLabel) {
				if (size() != 0) {
					headNode = searchData.get(0);
				}
				result = false;
			} else {
				searchNode(node);
				currentNode = node;
				headNode = searchData.get(0);
				result = true;
			}
		}
		return result;
	}

	public SearchNode getCurrentNode() {
		return currentNode;
	}

	// 返回头部
	public SearchNode getHeadNode() {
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

	public void remove(SearchNode node) {
		searchData.remove(node);
	}

	public int size() {
		return searchData == null ? -1 : searchData.size();
	}

	/* 折半插入排序 */
	public void binInsertSort() {
		for (int i = 1; i < size(); i++) {
			int low = 0, high = i - 1, mid;
			SearchNode node = searchData.get(i);
			double distance = node.getDistance();
			while (high >= low) {
				mid = (low + high) / 2;
				if (distance < searchData.get(mid).getDistance()) {
					high = mid - 1;
				} else {
					low = mid + 1;
				}
			}
			for (int j = i - 1; j >= low; j--) {
				searchData.set(j + 1, searchData.get(j));
			}
			searchData.set(low, node);
		}
	}
}
