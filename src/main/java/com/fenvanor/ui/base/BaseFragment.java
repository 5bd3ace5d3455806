/*
 * Base fragment that inflates a layout and can sync observers with its lifecycle. lazyLoad runs
 * the subclass setup (initViews, initData, bindEvents) once per created view, guarded by the
 * loaded flag. With lazy loading on, the default, that happens in onResume. With it off,
 * onViewCreated runs it at once unless a visible check is required. Visibility is reported through
 * onUserVisibleChanged, and onVisibleHidden is called where setup is held back. Empty-state and
 * no-network views are inflated on request, and click binding goes to ViewClicks.
 */
package com.fenvanor.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

import com.fenvanor.ui.R;
import com.fenvanor.ui.base.core.ClickHost;
import com.fenvanor.ui.base.core.InputHost;
import com.fenvanor.ui.base.core.ViewClicks;

import java.util.List;

public abstract class BaseFragment extends Fragment implements ClickHost, InputHost {


    public final String instanceTag = getClass().getSimpleName() + hashCode();
    protected View rootView;
    private boolean loaded;

    /**
     * Adds (true) or removes (false) each observer that getLifecycleObservers returns. It is
     * called again in onDestroy, so removal only matches if that method returns the same instances
     * both times.
     */
    private void registerLifecycleObservers(boolean active) {

        List<LifecycleObserver> observers = getLifecycleObservers();
        if (observers != null && observers.size() > 0) {
            for (LifecycleObserver observer : observers) {
                Lifecycle lifecycle = getLifecycle();
                if (active) {
                    lifecycle.addObserver(observer);
                } else {
                    lifecycle.removeObserver(observer);
                }
            }
        }
    }

    /**
     * Set in onAttach; closeActivity finishes it only when it is non-null and not already
     * finishing or destroyed.
     */
    protected Activity activity;

    public void closeActivity() {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            activity.finish();
        }
    }

    @Override
    public void setClickIds(int... ids) {
        ViewClicks.bindClickIds(this, ids);
    }

    protected void onPreCreate() {
    }

    @Override
    public void setClickViews(View... views) {
        ViewClicks.bindClickViews(this, views);
    }

    @Override
    public void setIdsClickListener(View.OnClickListener listener, int... ids) {
        ViewClicks.setClickListenerByIds(this, listener, ids);
    }

    @Override
    public void setViewsClickListener(View.OnClickListener listener, View... views) {
        ViewClicks.setClickListenerByViews(this, listener, views);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Created by initEmptyView but not added to any parent here.
     */
    protected View emptyView, noNetworkView;
    protected ImageView emptyImage;
    protected TextView emptyText;

    protected boolean isLazyLoadEnabled() {
        return true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // requireActivity is used because a fragment is always attached to an activity at this
        // point; arguments reach initArguments only when present.
        this.activity = requireActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            initArguments(bundle);
        }
    }


    /**
     * 获取Lifecycle观察者列表
     *
     * @return 需要与生命周期同步的观察者列表
     */
    @Nullable
    protected List<LifecycleObserver> getLifecycleObservers() {
        return null;
    }

    protected void initArguments(@NonNull Bundle bundle) {

    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        onPreCreate();

        super.onCreate(savedInstanceState);
        // Observers are added after super.onCreate, while onPreCreate ran before it.
        registerLifecycleObservers(true);
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A layout id of 0 or less yields no view.
        if (getLayoutId() <= 0) {
            return null;
        }
        // Reset so that a recreated view gets its setup run again by lazyLoad.
        loaded = false;
        rootView = inflater.inflate(getLayoutId(), container, false);
        ViewParent parent = rootView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the loaded flag and removes the observers added in onCreate.
        loaded = false;
        registerLifecycleObservers(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, findViewById must not be called until a new view is created, since rootView
        // is null.
        rootView = null;
    }

    protected boolean requiresVisibleCheck() {
        return false;
    }

    protected void onUserVisibleChanged(boolean isVisible) {

    }

    @Override
    public void onResume() {
        super.onResume();
        boolean isVisible = false;
        // With lazy loading and no visible check, the first resume runs setup, reports visible
        // itself and returns. A later resume gets false from lazyLoad and reports false. With the
        // visible check, a loaded fragment reports true, otherwise onVisibleHidden runs. With lazy
        // loading off, it reports the loaded state.
        if (isLazyLoadEnabled()) {
            if (!requiresVisibleCheck()) {
                isVisible = lazyLoad();
                if (isVisible) {
                    return;
                }
            } else if (isLoaded()) {
                isVisible = true;
            } else {
                onVisibleHidden();
                return;
            }
        } else {
            isVisible = isLoaded();
        }
        onUserVisibleChanged(isVisible);
    }

    /**
     * @return 布局id
     */
    protected abstract int getLayoutId();

    protected abstract void initData();

    protected abstract void bindEvents();

    protected abstract void initViews();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With lazy loading off, setup runs right after view creation, unless requiresVisibleCheck
        // asks for onVisibleHidden instead.
        if (!isLazyLoadEnabled()) {
            if (!requiresVisibleCheck()) {
                lazyLoad();
            } else {
                onVisibleHidden();
            }

        }
    }

    @Override
    @Nullable
    public View getView() {
        // Returns the layout inflated here; null before onCreateView and after onDestroyView.
        return rootView;
    }

    protected void onVisibleHidden() {

    }

    /**
     * 视图绑定
     *
     * @param <V> 类型
     * @param id  id
     * @return 视图
     */
    @Override
    public <V extends View> V findViewById(@IdRes int id) {
        // Requires rootView to be non-null, between onCreateView and onDestroyView.
        return rootView.findViewById(id);
    }


    /**
     * Returns true only on the call that performs setup. Then it runs initViews, initData and
     * bindEvents in order and reports visible true.
     */
    protected boolean lazyLoad() {
        if (!loaded) {
            loaded = true;
            initViews();
            initData();
            bindEvents();
            onUserVisibleChanged(true);
            return true;
        }
        return false;
    }

    /**
     * Does nothing until initEmptyView has made emptyView. Child views are looked up once and
     * cached. An icon of 0 or less, or empty text, leaves that part unchanged.
     */
    public void showEmptyState(int icon, String data) {
        if (emptyView != null) {
            if (emptyImage == null) {
                emptyImage = emptyView.findViewById(R.id.iv_nodata_empty);
            }
            if (icon > 0) {
                emptyImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), icon, null));
            }
            if (emptyText == null) {
                emptyText = emptyView.findViewById(R.id.tv_nodata_empty);
            }
            if (!TextUtils.isEmpty(data)) {
                emptyText.setText(data);
            }
        }
    }


    protected void initEmptyView(ViewGroup parent) {

        // A null parent keeps the earlier views. Otherwise both views are inflated anew, and the
        // cached children are cleared so showEmptyState looks them up again in the new view.
        if (parent != null) {
            emptyView = getLayoutInflater().inflate(R.layout.base_empty_view, parent, false);
            emptyImage = null;
            emptyText = null;
            noNetworkView = getLayoutInflater().inflate(R.layout.base_notnetwork_view, parent, false);
        }
    }

    protected void initEmptyViewWithState(ViewGroup parent, int icon, String data) {
        // The empty view must exist before showEmptyState, which is a no-op without it.
        initEmptyView(parent);
        showEmptyState(icon, data);
    }
}
