/*
 * Builds a list dialog of text items, each with a colour and a callback, kept in two parallel
 * lists so that a row's position indexes both. Items are added before showing. onCreate inflates
 * the layout, sizes it to the dialog width, lets subclasses customise it, and binds the adapter to
 * the list when there are items. show does not display a dialog with no items, and tapping a row
 * runs that row's callback and dismisses the dialog.
 */
package com.fenvanor.chat.session.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenvanor.chat.R;
import com.fenvanor.chat.session.dialog2.CustomDialogItemHolder;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.TAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.TAdapterDelegate;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.TViewHolder;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.util.LinkedList;
import java.util.List;

public class SelectDialog extends AlertDialog {

	private BaseAdapter adapter;
	private int itemCount = 0;
	private View.OnClickListener clickListener = null;
	private Context context;
	/**
	 * addItem grows items and callbacks together, so index i in one matches index i in the other;
	 * onItemClick relies on this.
	 */
	private List<Pair<String, Integer>> items = new LinkedList<>();
	private List<ItemCallback> callbacks = new LinkedList<>();
	private AdapterView.OnItemClickListener itemClickListener;
	private ListView listView;

	/**
	 * Colour resource id used by addDefaultItem, stored in the same Pair slot that addItem's color
	 * fills.
	 */
	private final int textColor = R.color.chat_color_32374F;
	public interface ItemCallback {
		void onSelected();
	}


	public SelectDialog(Context context) {
		super(context, R.style.chat_dialog_default_style);
		this.context = context;
		initAdapter();
	}


	private void initAdapter() {
		adapter = new TAdapter<Pair<String, Integer>>(context, items, new TAdapterDelegate() {
			@Override
			public boolean enabled(int viewType) {
				return true;
			}

			@Override
			public int getViewTypeCount() {
				return items.size();
			}

			@Override
			public Class<? extends TViewHolder> viewHolderAtPosition(int position) {
				return CustomDialogItemHolder.class;
			}
		});

		itemClickListener = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row position picks the callback at the same index in callbacks.
				callbacks.get(position).onSelected();
				dismiss();
			}
		};
	}

	/**
	 * Notifies the adapter and, once onCreate has found the list view, attaches the adapter and
	 * click listener again; before onCreate only the notification takes effect.
	 */
	private void refreshList() {
		adapter.notifyDataSetChanged();
		if (listView != null) {
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(itemClickListener);
		}
	}

	/**
	 * 布局设定，子类复写用来自定义实际布局
	 */
	protected void customizeLayout(LinearLayout topLayout) {

	}

	public void addItem(String title, int color, ItemCallback callback) {
		items.add(new Pair<>(title, color));
		callbacks.add(callback);
		itemCount = items.size();
	}

	public void addDefaultItem(String title, ItemCallback callback) {
		addItem(title, textColor, callback);
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_easy_alert_dialog_with_listview);

		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.easy_alert_dialog_layout);
		ViewGroup.LayoutParams paramLayout = linearLayout.getLayoutParams();
		paramLayout.width = ScreenUtil.getDialogWidth();
		linearLayout.setLayoutParams(paramLayout);


		customizeLayout(linearLayout);

		listView = (ListView) findViewById(R.id.easy_dialog_list_view);

		// Skipped for an empty list; show refreshes again anyway before display.
		if (itemCount > 0) {
			refreshList();
		}
	}

	@Override
	public void show() {
		// Nothing is shown while no items have been added; otherwise the list is refreshed first,
		// so items added after creation appear.
		if (itemCount <= 0) {
			return;
		}
		refreshList();
		super.show();
	}


}
