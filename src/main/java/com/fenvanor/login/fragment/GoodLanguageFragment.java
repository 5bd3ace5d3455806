/*
 * Loads a language list from the user-power request into a wrapping flexbox list and lets the user
 * toggle entries, with at most three selected at once. initData creates the adapter and starts the
 * fetch, and bindEvents then attaches the click handler to that adapter, so it needs initData to
 * have run. Each accepted toggle flips the item's isSelect flag, updates a local counter and
 * reports the item's value and new state to the optional StatusCallback.
 */
package com.fenvanor.login.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.http.core.listener.HttpCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvanor.common.base.AppFragment;
import com.fenvanor.common.bean.MetaBean;
import com.fenvanor.common.bean.UserPowerBean;
import com.fenvanor.common.listener.StatusCallback;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.manager.UserApi;
import com.fenvanor.common.toast.ToastUtils;
import com.fenvanor.login.R;
import com.fenvanor.login.adapter.GoodLanguageAdapter;
import com.google.android.flexbox.FlexboxLayoutManager;

public class GoodLanguageFragment extends AppFragment {
	private RecyclerView languageRecycler;
	private GoodLanguageAdapter languageAdapter;

	/**
	 * Count of items currently flagged isSelect, changed only by the click handler and capped at
	 * 3.
	 */
	private int selectedCount;
	private StatusCallback selectListener;

	/**
	 * With this constructor the listener stays null, so selections are tracked but not reported.
	 */
	public GoodLanguageFragment() {}

	public GoodLanguageFragment(StatusCallback selectListener) {
		this.selectListener = selectListener;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.signin_fragment_good_language;
	}

	@Override
	protected void initViews() {
		languageRecycler = findViewById(R.id.good_language_frag_rv);
	}

	@Override
	protected void initData() {
		FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(requireActivity());
		languageRecycler.setLayoutManager(flexboxLayoutManager);
		languageAdapter = new GoodLanguageAdapter();
		languageRecycler.setAdapter(languageAdapter);
		fetchLanguages();
	}

	@Override
	protected void bindEvents() {
		languageAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
			@Override
			public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
				MetaBean data = (MetaBean) adapter.getData().get(position);
				// Deselecting is always allowed; selecting is refused at the cap. For example,
				// with three chosen, tapping a fourth shows a toast and changes nothing, while
				// tapping one of the three drops the count to 2.
				if (data.isSelect) selectedCount--;
				else {
					if (selectedCount == 3) {
						ToastUtils.showToast(getString(R.string.ui_choose_up_to_three));
						return;
					}
					selectedCount++;
				}
				data.isSelect = !data.isSelect;
				// The flag was changed in place on the shared data object, so the whole list is
				// redrawn to show it.
				languageAdapter.notifyDataSetChanged();

				if (selectListener != null) {
					selectListener.onStatusChanged(data.value, data.isSelect);
				}
			}
		});
	}

	private void fetchLanguages() {
		UserApi.getUserPower(this, new HttpCallback<HttpData<UserPowerBean>>() {
			@Override
			public void onSucceed(HttpData<UserPowerBean> data) {
				// A failed or empty response leaves the current list unchanged.
				if (data == null || !data.isRequestSucceed() || data.getData() == null) return;

				languageAdapter.setList(data.getData().languages.languages);
			}
		});
	}
}
