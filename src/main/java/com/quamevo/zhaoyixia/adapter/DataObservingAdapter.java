/*
 * setSections turns each Section into a header row and records its row position in sections. Every
 * later lookup first asks whether a row is a header, and otherwise maps it to the wrapped
 * adapter's position by counting the headers at or before it. View types and ids of the wrapped
 * adapter pass through, with types shifted by one. The row count is the wrapped count plus one per
 * section, or zero while hasItems is false.
 */
package com.quamevo.zhaoyixia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;

/**
 * Wraps another adapter and puts a section header row (sectionLayout, its title in textId) before
 * the first item of each section. Changes of the wrapped adapter are passed on through
 * AdapterDataObserver. Example: 5 items with sections at 0 and 3 give the rows
 * header, 0, 1, 2, header, 3, 4.
 */
public class DataObservingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Wrapped view types are returned plus one, so 0 never clashes with any of them.
     */
    private static final int SECTION_TYPE = 0;

    private final int sectionLayout;
    private final int textId;
    private final LayoutInflater layoutInflater;
    /**
     * With an empty wrapped adapter no row is shown, not even the headers.
     */
    boolean hasItems;
    RecyclerView.Adapter adapter;
    /**
     * Keyed by the row position of each header.
     */
    private final SparseArray<Section> sections = new SparseArray<>();

    public DataObservingAdapter(Context context, int sectionLayout, int textId, RecyclerView.Adapter adapter) {
        this.layoutInflater = LayoutInflater.from(context);
        this.sectionLayout = sectionLayout;
        this.textId = textId;
        this.adapter = adapter;
        // Taken from the wrapped adapter's count at construction.
        hasItems = adapter.getItemCount() > 0;
        adapter.registerAdapterDataObserver(new AdapterDataObserver(this));
    }

    /**
     * A section starting at item position order, titled title.
     */
    public static class Section {
        int order;
        /**
         * Row position of the header, filled in by setSections as order plus the number of
         * sections sorted before it.
         */
        int sectionedPosition;
        CharSequence title;

        public Section(int firstPosition, CharSequence title) {
            this.order = firstPosition;
            this.title = title;
        }
    }

    static class SectionViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        SectionViewHolder(View view, int textId) {
            super(view);
            title = (TextView) view.findViewById(textId);
        }
    }

    /**
     * The sections may come in any order; they are sorted by their first item, and each header
     * moves the rows after it down by one.
     */
    public void setSections(Section[] newSections) {
        sections.clear();
        // Sorting a copy leaves the caller's array order as given, though the Section objects
        // themselves get their sectionedPosition written.
        Section[] sorted = Arrays.copyOf(newSections, newSections.length);
        Arrays.sort(sorted, new ItemOrderComparator(this));
        int offset = 0;
        for (Section section : sorted) {
            // Example: sections at items 0 and 3 give header rows 0 and 4; two sections at the
            // same item give two headers in a row.
            section.sectionedPosition = section.order + offset;
            // append fits here because the keys arrive in increasing order.
            sections.append(section.sectionedPosition, section);
            offset++;
        }
        notifyDataSetChanged();
    }

    public boolean isSectionHeaderPosition(int position) {
        return sections.get(position) != null;
    }

    /**
     * The wrapped adapter's position of a row that is not a header.
     */
    public int sectionedPositionToPosition(int sectionedPosition) {
        int offset = 0;
        // SparseArray keeps its keys ascending, so the loop counts the headers at or before this
        // row and stops at the first one after it. Example with headers at rows 0 and 4: row 5
        // gives 5 - 2 = 3, row 2 gives 2 - 1 = 1.
        for (int i = 0; i < sections.size(); i++) {
            if (sections.valueAt(i).sectionedPosition > sectionedPosition) {
                break;
            }
            offset--;
        }
        return sectionedPosition + offset;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SECTION_TYPE) {
            View view = layoutInflater.inflate(sectionLayout, parent, false);
            return new SectionViewHolder(view, textId);
        }
        // The wrapped adapter's view types are shifted up by one to leave 0 to the headers.
        return adapter.onCreateViewHolder(parent, viewType - 1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header rows always got a SectionViewHolder, because getItemViewType returns SECTION_TYPE
        // for the same positions.
        if (isSectionHeaderPosition(position)) {
            ((SectionViewHolder) holder).title.setText(sections.get(position).title);
        } else {
            adapter.onBindViewHolder(holder, sectionedPositionToPosition(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeaderPosition(position)
                ? SECTION_TYPE
                : adapter.getItemViewType(sectionedPositionToPosition(position)) + 1;
    }

    @Override
    public long getItemId(int position) {
        // Header ids count down from Integer.MAX_VALUE by header index: the first header gets
        // MAX_VALUE, the second MAX_VALUE - 1.
        return isSectionHeaderPosition(position)
                ? Integer.MAX_VALUE - sections.indexOfKey(position)
                : adapter.getItemId(sectionedPositionToPosition(position));
    }

    @Override
    public int getItemCount() {
        return hasItems ? adapter.getItemCount() + sections.size() : 0;
    }
}
