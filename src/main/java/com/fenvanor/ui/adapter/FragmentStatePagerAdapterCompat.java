/*
 * Supplies ViewPager pages as fragments, one per position. Each fragment is wrapped in an ItemInfo
 * with the data it was built from, so a data change can move live fragments instead of rebuilding
 * them. ViewPager calls startUpdate first; instantiateItem and destroyItem then queue adds and
 * removes on one shared transaction, setPrimaryItem promotes the current page, and finishUpdate
 * commits. On notifyDataSetChanged, getItemPosition asks the subclass where each page's data now
 * sits, and rearrangeItems reorders the items list to match. saveState and restoreState persist
 * the saved states of destroyed pages along with the live fragments.
 */
package com.fenvanor.ui.adapter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * 保存页面状态的 PagerAdapter，按每页对应的数据判断页面是否需要移动或重建。
 */
public abstract class FragmentStatePagerAdapterCompat<T> extends PagerAdapter {
    /**
     * Only the current primary page is allowed to reach {@link Lifecycle.State#RESUMED};
     * all other fragments are capped at {@link Lifecycle.State#STARTED}.
     */
    public static final int BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT = 1;
    /**
     * The current primary page is signalled through {@link Fragment#setUserVisibleHint}.
     */
    public static final int BEHAVIOR_SET_USER_VISIBLE_HINT = 0;
    private final FragmentManager fragmentManager;
    /**
     * Opened by the first add, remove or lifecycle change in an update and shared until
     * finishUpdate commits it and resets it to null.
     */
    private FragmentTransaction currentTransaction = null;
    /**
     * Set by getItemPosition during a data-set change; rearrangeItems acts only while it is true,
     * and clears it.
     */
    private boolean dataSetChanged;
    private final int behavior;
    /**
     * Saved state of destroyed pages, indexed by page position; a slot is null where a page has no
     * state.
     */
    private final ArrayList<Fragment.SavedState> savedStates = new ArrayList<>();
    /**
     * Live pages indexed by position; a null slot is a page that is not currently instantiated.
     */
    private ArrayList<ItemInfo<T>> items = new ArrayList<>();

    /**
     * Fragment last made primary by setPrimaryItem; cleared when that fragment is destroyed.
     */
    private Fragment currentPrimaryItem = null;

    public FragmentStatePagerAdapterCompat(@NonNull FragmentManager fm, int behavior) {
        this.fragmentManager = fm;
        this.behavior = behavior;
    }

    /**
     * getItemPosition passes the stored data and the data now at the page's old index; a true
     * result keeps the page where it is.
     */
    protected abstract boolean isItemChanged(T oldItemData, T newItemData);

    /**
     * Returns the data's index in the current data set, or a negative number when the data is
     * gone, which gets the page removed.
     */
    protected abstract int findItemPosition(T data);

    /**
     * Also called during restoreState, so the data must already be available when state is
     * restored.
     */
    protected abstract T getItemData(int position);

    @SuppressLint("CommitTransaction")
    @SuppressWarnings("deprecation")
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ItemInfo itemInfo = (ItemInfo) object;
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }
        // Pads the list with nulls so that the slot for this position exists.
        while (savedStates.size() <= position) {
            savedStates.add(null);
        }
        // Only an added fragment can have its state saved; instantiateItem later hands this state
        // to the next fragment built for the same position.
        savedStates.set(position,
                itemInfo.fragment.isAdded() ? fragmentManager.saveFragmentInstanceState(itemInfo.fragment) : null);
        items.set(position, null);
        currentTransaction.remove(itemInfo.fragment);
        // Dropping the reference makes setPrimaryItem treat the next primary page as a change.
        if (itemInfo.fragment.equals(currentPrimaryItem)) {
            currentPrimaryItem = null;
        }
    }

    @SuppressLint("CommitTransaction")
    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        if (currentTransaction != null) {
            try {
                // commitNow runs the batch immediately, and the state-loss variant does not throw
                // when the manager's state is already saved.
                currentTransaction.commitNowAllowingStateLoss();
            } catch (IllegalStateException e) {
                // 同步提交失败时改用异步提交
                currentTransaction.commitAllowingStateLoss();
            }
            // Cleared so the next update opens a new transaction.
            currentTransaction = null;
        }
    }

    @NonNull
    public abstract Fragment getItem(int position);

    @SuppressWarnings("deprecation")
    @Override
    public int getItemPosition(@NonNull Object object) {
        // The flag tells the notifyDataSetChanged override and instantiateItem that positions may
        // have moved.
        dataSetChanged = true;

        final ItemInfo<T> itemInfo = (ItemInfo<T>) object;
        // ItemInfo does not override equals, so this finds the very object ViewPager holds; a page
        // missing from the list is left alone.
        final int index = items.indexOf(itemInfo);
        if (index < 0) {
            return POSITION_UNCHANGED;
        }

        final T itemNew = getItemData(index);
        // Compares the data the page was built from with the data now at its old index.
        if (isItemChanged(itemInfo.data, itemNew)) {
            return POSITION_UNCHANGED;
        }

        // For example, if the data of the page at index 2 now sits at index 0, the position
        // becomes 0 and rearrangeItems later moves the page to slot 0. If the data is gone,
        // POSITION_NONE makes ViewPager destroy the page.
        int newPosition = findItemPosition(itemInfo.data);
        if (newPosition < 0) {
            newPosition = POSITION_NONE;
        }

        // Stored even when it is POSITION_NONE; rearrangeItems drops negative positions.
        itemInfo.position = newPosition;

        return newPosition;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        // A page already in its slot, with a matching recorded position, is returned as is and no
        // new fragment is made.
        if (items.size() > position) {
            ItemInfo<T> itemInfo = items.get(position);
            if (itemInfo != null) {
                if (itemInfo.position == position) {
                    return itemInfo;
                }

                // A mismatched position means the list is out of date, so it is rebuilt; a fresh
                // fragment is then made for this position anyway.
                rearrangeItems();
            }
        }

        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }

        Fragment fragment = getItem(position);
        // Hands the state saved by destroyItem for this position to the new fragment.
        if (savedStates.size() > position) {
            Fragment.SavedState fss = savedStates.get(position);
            if (fss != null) {
                fragment.setInitialSavedState(fss);
            }
        }
        while (items.size() <= position) {
            items.add(null);
        }

        // New pages start with their menu hidden and, depending on behavior, with the visible hint
        // off or capped at STARTED; setPrimaryItem lifts the current page.
        fragment.setMenuVisibility(false);
        if (behavior == BEHAVIOR_SET_USER_VISIBLE_HINT) {
            fragment.setUserVisibleHint(false);
        }

        // The data is captured now so that a later getItemPosition can compare it.
        final ItemInfo<T> itemInfo = new ItemInfo<>(fragment, getItemData(position), position);
        items.set(position, itemInfo);
        // The fragment goes into the container by its id, which startUpdate requires to exist.
        currentTransaction.add(container.getId(), fragment);
        if (behavior == BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            currentTransaction.setMaxLifecycle(fragment, Lifecycle.State.STARTED);
        }
        return itemInfo;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Matches by identity against the fragment's current view.
        return ((ItemInfo<T>) object).fragment.getView() == view;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Calling super first makes ViewPager call getItemPosition on every page, which sets
        // dataSetChanged; only after that can rearrangeItems reorder the slots.
        rearrangeItems();
    }

    @Override
    public void restoreState(@Nullable Parcelable state, @Nullable ClassLoader loader) {
        // A null state restores nothing and leaves the lists as they are.
        if (state != null) {
            Bundle bundle = (Bundle) state;
            bundle.setClassLoader(loader);
            Parcelable[] fss = bundle.getParcelableArray("states");
            savedStates.clear();

            items.clear();
            if (fss != null) {
                for (Parcelable fss0 : fss) {
                    savedStates.add((Fragment.SavedState) fss0);
                }
            }
            for (String key : bundle.keySet()) {
                // Fragments are stored under "f" followed by the page index, as saveState writes
                // them, and that index picks the slot.
                if (key.startsWith("f")) {
                    int index = Integer.parseInt(key.substring(1));
                    Fragment f = fragmentManager.getFragment(bundle, key);
                    if (f != null) {
                        while (items.size() <= index) {
                            items.add(null);
                        }
                        // Restored fragments start with their menu hidden; setPrimaryItem turns it
                        // back on for the current page.
                        f.setMenuVisibility(false);
                        final ItemInfo<T> itemInfo = new ItemInfo<>(f, getItemData(index), index);
                        items.set(index, itemInfo);
                    } else {
                        Log.w("FragmentStatePagerAdapt", "Bad fragment at key " + key);
                    }
                }
            }
        }
    }

    @Nullable
    @Override
    public Parcelable saveState() {
        Bundle state = null;
        // Returns null when there is neither saved page state nor an added fragment.
        if (savedStates.size() > 0) {
            state = new Bundle();
            Fragment.SavedState[] fss = new Fragment.SavedState[savedStates.size()];
            savedStates.toArray(fss);
            state.putParcelableArray("states", fss);
        }
        for (int i = 0; i < items.size(); i++) {
            final ItemInfo<T> itemInfo = items.get(i);
            if (itemInfo == null) {
                continue;
            }

            final Fragment f = itemInfo.fragment;
            // Only fragments still added can be stored through the manager.
            if (f != null && f.isAdded()) {
                if (state == null) {
                    state = new Bundle();
                }
                String key = "f" + i;
                fragmentManager.putFragment(state, key, f);
            }
        }
        return state;
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("CommitTransaction")
    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        final ItemInfo<T> itemInfo = (ItemInfo<T>) object;
        Fragment fragment = itemInfo.fragment;
        // Calling again with the current primary fragment does nothing.
        if (fragment != currentPrimaryItem) {
            if (currentPrimaryItem != null) {
                currentPrimaryItem.setMenuVisibility(false);
                if (behavior == BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                    if (currentTransaction == null) {
                        currentTransaction = fragmentManager.beginTransaction();
                    }
                    // Caps the old primary at STARTED in resume-only mode, or clears its visible
                    // hint in the other mode.
                    currentTransaction.setMaxLifecycle(currentPrimaryItem, Lifecycle.State.STARTED);
                } else {
                    currentPrimaryItem.setUserVisibleHint(false);
                }
            }
            itemInfo.fragment.setMenuVisibility(true);
            if (behavior == BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                if (currentTransaction == null) {
                    currentTransaction = fragmentManager.beginTransaction();
                }
                currentTransaction.setMaxLifecycle(itemInfo.fragment, Lifecycle.State.RESUMED);
            } else {
                itemInfo.fragment.setUserVisibleHint(true);
            }
            // Remembered so the next change can demote this fragment.
            currentPrimaryItem = itemInfo.fragment;
        }
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        // Pages are added to the container by its id, so a ViewPager without an id cannot host
        // them.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this
                    + " requires a view id");
        }
    }

    private void rearrangeItems() {
        if (!dataSetChanged) {
            return;
        }
        dataSetChanged = false;

        // The new list starts as long as the old one, all null, and grows if a page moved beyond
        // its end. For example, removing the data at index 0 from [A, B] gives A position -2 and B
        // position 0, so the result is [B, null].
        final ArrayList<ItemInfo<T>> items2 = new ArrayList<>(items.size());
        for (int i = 0; i < items.size(); i++) {
            items2.add(null);
        }

        for (ItemInfo<T> itemInfo : items) {
            // Null slots and pages marked POSITION_NONE are dropped.
            if (itemInfo == null || itemInfo.position < 0) {
                continue;
            }

            while (items2.size() <= itemInfo.position) {
                items2.add(null);
            }

            items2.set(itemInfo.position, itemInfo);
        }

        this.items = items2;
    }

    /**
     * Ties one page's fragment to the data it was built from and to its current position, which
     * getItemPosition updates.
     */
    private static class ItemInfo<D> {

        Fragment fragment;
        D data;
        int position;

        ItemInfo(Fragment fragment, D data, int position) {
            this.fragment = fragment;
            this.data = data;
            this.position = position;
        }
    }
}
