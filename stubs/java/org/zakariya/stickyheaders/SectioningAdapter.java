package org.zakariya.stickyheaders;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the sticky-headers library (SectioningAdapter): a RecyclerView adapter of sections,
 * each an optional header row followed by its item rows. Headers do not stick (no special layout
 * manager) and no ghost-header rows are made.
 */
public abstract class SectioningAdapter extends RecyclerView.Adapter<SectioningAdapter.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    // Per adapter position: its section, and its index in that section (-1 for the header).
    private int[] positionSection;
    private int[] positionIndex;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class HeaderViewHolder extends ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ItemViewHolder extends ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class GhostHeaderViewHolder extends ViewHolder {
        public GhostHeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public int getNumberOfSections() {
        return 0;
    }

    public int getNumberOfItemsInSection(int sectionIndex) {
        return 0;
    }

    public boolean doesSectionHaveHeader(int sectionIndex) {
        return false;
    }

    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerUserType) {
        return null;
    }

    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemUserType) {
        return null;
    }

    public GhostHeaderViewHolder onCreateGhostHeaderViewHolder(ViewGroup parent) {
        return new GhostHeaderViewHolder(new View(parent.getContext()));
    }

    public void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int sectionIndex, int headerUserType) {
    }

    public void onBindItemViewHolder(ItemViewHolder viewHolder, int sectionIndex, int itemIndex, int itemUserType) {
    }

    /** Rebuilds the position map from the section counts and redraws every row. */
    public void notifyAllSectionsDataSetChanged() {
        positionSection = null;
        notifyDataSetChanged();
    }

    private void buildPositions() {
        int sections = getNumberOfSections();
        int total = 0;
        for (int s = 0; s < sections; s++) {
            // Only headers and items are counted here; the library can also give each section a
            // footer row (doesSectionHaveFooter), which this stub does not support.
            total += (doesSectionHaveHeader(s) ? 1 : 0) + getNumberOfItemsInSection(s);
        }
        positionSection = new int[total];
        positionIndex = new int[total];
        int p = 0;
        for (int s = 0; s < sections; s++) {
            if (doesSectionHaveHeader(s)) {
                positionSection[p] = s;
                positionIndex[p++] = -1;
            }
            int items = getNumberOfItemsInSection(s);
            for (int i = 0; i < items; i++) {
                positionSection[p] = s;
                positionIndex[p++] = i;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Built afresh when the adapter is (re)counted, so the counts are never stale.
        buildPositions();
        return positionSection.length;
    }

    @Override
    public int getItemViewType(int position) {
        if (positionSection == null) buildPositions();
        return positionIndex[position] < 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and item user types are always 0 here, while the library passes the values of its
        // getSectionHeaderUserType and getSectionItemUserType hooks, which this stub lacks.
        if (viewType == TYPE_HEADER) return onCreateHeaderViewHolder(parent, 0);
        return onCreateItemViewHolder(parent, 0);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (positionSection == null) buildPositions();
        int section = positionSection[position];
        int index = positionIndex[position];
        if (index < 0) {
            onBindHeaderViewHolder((HeaderViewHolder) holder, section, 0);
        } else {
            onBindItemViewHolder((ItemViewHolder) holder, section, index, 0);
        }
    }
}
