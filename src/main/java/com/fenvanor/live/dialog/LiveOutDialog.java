/*
 * Builds and shows a pop-up with a follow button, one or two leave buttons and a two-column grid
 * of up to two other live rooms. Callers must chain build() first, then applyArguments() and the
 * listener setters, then show(). The grid is filled by an HTTP list request, and each card can
 * take a live-effect animation decoded from assets. Tapping a room card dismisses the pop-up,
 * fetches that room's info and then calls the stored click listener. The owning activity's
 * ON_DESTROY dismisses the pop-up.
 */
package com.fenvanor.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.http.RequestBuilder;
import app.http.core.listener.HttpCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvanor.base.log.LogUtils;
import com.fenvanor.common.bean.LiveDataResp;
import com.fenvanor.common.bean.LiveSource;
import com.fenvanor.common.bean.RefreshLikeEvent;
import com.fenvanor.common.bean.UserInfoRefresh;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.live.R;
import com.fenvanor.live.adapter.LiveHouseOutAdapter;
import com.fenvanor.live.bean.LiveHouseBean;
import com.fenvanor.live.bean.LiveHouseListBean;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class LiveOutDialog implements LifecycleObserver{

	private Context context;
	private Display display;
	private LinearLayout rootLayout;
	private TextView titleView, careView,outView,noDataView, goOutView;
	private View closeView;
	private RecyclerView recyclerView;
	private LiveHouseOutAdapter adapter;
	private Dialog dialog;
	/**
	 * Decoded SVGA animation. loadSvga sets it asynchronously and the dismiss listener clears it
	 * and drops it.
	 */
	private SVGAVideoEntity entity;
	/**
	 * Holds whichever listener setCareListener or setOutListener stored last; joinChannel calls it
	 * when room info arrives.
	 */
	private View.OnClickListener clickListener;
	/**
	 * Set by applyArguments; followUser sends it as the followed user id.
	 */
	private String userId;
	/**
	 * Set by applyArguments; it narrows the room list request and is carried in the follow refresh
	 * event.
	 */
	private String channelName;

	/**
	 * The context is cast to FragmentActivity, so any other context throws ClassCastException.
	 * Registering as an observer lets the activity's ON_DESTROY dismiss the pop-up.
	 */
	public LiveOutDialog(Context context) {
		super();
		this.context = context;
		((FragmentActivity) this.context).getLifecycle().addObserver(this);
		WindowManager windowManager = (WindowManager) context
			.getSystemService(Context.WINDOW_SERVICE);
		// Read once here; build() sizes the content from its width.
		display = windowManager.getDefaultDisplay();
	}

	/**
	 * Paging is turned off because loadHouseList asks for a single page only.
	 */
	private void initRecyclerView() {

		GridLayoutManager glm = new GridLayoutManager(context, 2);
		recyclerView.setLayoutManager(glm);
		adapter = new LiveHouseOutAdapter(R.layout.live_item_house_list_out_layout);
		adapter.getLoadMoreModule().setEnableLoadMore(false);
		recyclerView.setAdapter(adapter);
		adapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
				// The pop-up is dismissed before the room info request starts, so it is already
				// gone while that request runs.
				stopDialogInfo();
				// The outer field is named because the callback parameter shadows it; position
				// indexes the adapter's current data.
				joinChannel(LiveOutDialog.this.adapter.getData().get(position),view);
			}
		});

		// The adapter is created above, so a finished decode can hand the animation straight to
		// it.
		loadSvga();
	}


	/**
	 * Requests page 1 with size 2, so at most two rooms arrive, which fills one row of the
	 * two-column grid. A null or empty channelName leaves the filter out.
	 */
	private void loadHouseList(){
		Map<String, Object> params = new HashMap<>();
		params.put("page.current", 1);
		params.put("page.size", 2);
		if(!TextUtils.isEmpty(channelName))
		params.put("channelName", channelName);

		// When the context is not a LifecycleOwner, no request is made and the no-data view keeps
		// its layout visibility.
		if (context instanceof LifecycleOwner) {
			HttpDispatcher.requestByKeyFlag((LifecycleOwner) context,
				RequestBuilder.ofApi("/im/live/list").setParams(params),
				false,
				new HttpCallback<HttpData<LiveHouseListBean>>() {
					@Override
					public void onSucceed(HttpData<LiveHouseListBean> result) {
						// A null result, a failed flag, null data, or a null or empty list all
						// fall to the no-data branch.
						if (result != null
							&& result.isRequestSucceed()
							&& result.getData() != null
							&& result.getData().list != null
							&& !result.getData().list.isEmpty()) {
							if (adapter != null) {
								adapter.setList(result.getData().list);
							}
							noDataView.setVisibility(View.GONE);
						} else {
							noDataView.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onFail(int code, String message) {
						// On failure, any rooms already in the adapter stay in place; only the
						// no-data text is shown.
						noDataView.setVisibility(View.VISIBLE);

					}

					@Override
					public void onStart(Call call) {
						HttpCallback.super.onStart(call);
					}

					@Override
					public void onEnd(Call call) {
						HttpCallback.super.onEnd(call);
					}

					@Override
					public void onResult(int code, String message, HttpData<LiveHouseListBean> attach) {
						HttpCallback.super.onResult(code, message, attach);
					}


				}
			);
		}
	}

	private void bindListeners() {
		closeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null) dialog.dismiss();
			}
		});
		// Dismissal releases the animation. loadSvga runs only from build(), so the effect is not
		// decoded again for a later show().
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (entity != null) {
					entity.clear();
				}
				entity = null;
			}
		});
	}


	private void loadSvga() {
		try {
			// Decoding is asynchronous. onError does nothing, so the list still shows, just
			// without the effect; only exceptions thrown during the call itself are caught and
			// printed.
			SVGAParser.Companion.shareParser().decodeFromAssets("live_ing.svga",
				new SVGAParser.ParseCompletion() {
					@Override
					public void onComplete(@NonNull SVGAVideoEntity videoItem) {
						entity = videoItem;
						if (adapter !=null)
							adapter.applyLiveEffect(videoItem);
					}
					@Override
					public void onError() {
					}
				}
			);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A null item is ignored. The room info LiveData is observed on the activity, and every
	 * non-null emission calls clickListener with the tapped card view.
	 */
	private void joinChannel(LiveHouseBean item,View clickView) {
		if (item == null) return;
		if (context instanceof LifecycleOwner) {
			AppRouter.getLiveRoomService().fetchRoomInfo(
				item.channelName,
				LiveSource.LIVE_LIST.getKeyVal()
			).observe((LifecycleOwner) context, new Observer<LiveDataResp>() {
				@Override
				public void onChanged(LiveDataResp res) {
					if (res != null) clickListener.onClick(clickView);
				}
			});
		}
	}
	@OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
	private void stopDialogInfo() {
		if(dialog != null){
			LogUtils.printXml("stopDialogInfo----------------");
			dialog.dismiss();
		}
	}
	/**
	 * Sends a follow request for the given user. On success it posts a RefreshLikeEvent carrying
	 * true, the user id and the current channelName, plus a UserInfoRefresh, so other subscribers
	 * can update. On failure it falls back to the default callback behavior.
	 */
	private void followUser(String userId) {
		Map<String, Object> map = new HashMap<>();
		map.put("followedUserId", userId);
		map.put("status", 1);
		map.put("source", 3);
		RequestBuilder request = RequestBuilder.ofApi("/user/follow/collect").setParams(map);
		if (context instanceof LifecycleOwner) {
			HttpDispatcher.requestByKeyGroup((LifecycleOwner) context, request, new HttpCallback<HttpData<String>>() {
				@Override
				public void onSucceed(HttpData<String> result) {
					EventBus.getDefault().post(new RefreshLikeEvent(true, String.valueOf(userId), channelName));
					EventBus.getDefault().post(new UserInfoRefresh());
				}

				@Override
				public void onFail(int code, String msg) {
					HttpCallback.super.onFail(code, msg);
				}
			});
		}
	}

	/**
	 * Must run before every other public method, since they all use the views or the dialog it
	 * creates here.
	 */
	public LiveOutDialog build() {
		View view = LayoutInflater.from(context).inflate(R.layout.live_live_out_dialog, null);
		rootLayout = view.findViewById(R.id.lLayout_bg);
		titleView = (TextView) view.findViewById(R.id.txt_title);
		careView = (TextView) view.findViewById(R.id.tv_care);
		outView = (TextView) view.findViewById(R.id.tv_out);
		noDataView = view.findViewById(R.id.tv_no_data);
		goOutView = (TextView) view.findViewById(R.id.tv_go_out);
		closeView = view.findViewById(R.id.mViewClose);
		recyclerView = view.findViewById(R.id.rv_recommend);

		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.AlphaDialogStyle);
		dialog.setContentView(view);

		initRecyclerView();
		bindListeners();

		// 调整布局大小
		rootLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85),
			ViewGroup.LayoutParams.WRAP_CONTENT));

		return this;
	}

	/**
	 * For the user's own room only the go-out button shows; otherwise the follow and leave buttons
	 * show. Both fields are set before loadHouseList runs, so the request already carries this
	 * channelName.
	 */
	public LiveOutDialog applyArguments(boolean isMyRoom, String userId, String channelName) {
		this.userId = userId;
		this.channelName = channelName;
		if(isMyRoom) {
			careView.setVisibility(View.GONE);
			outView.setVisibility(View.GONE);
			goOutView.setVisibility(View.VISIBLE);
		}else {
			careView.setVisibility(View.VISIBLE);
			outView.setVisibility(View.VISIBLE);
			goOutView.setVisibility(View.GONE);
		}
		loadHouseList();
		return this;
	}

	/**
	 * Also replaces clickListener, which room-card taps later use.
	 */
	public LiveOutDialog setCareListener(View.OnClickListener listener) {
		this.clickListener = listener;

		careView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The follow request only starts here; its result arrives after the listener has
				// run and the pop-up has been dismissed.
				followUser(userId);
				listener.onClick(v);
				dialog.dismiss();

			}
		});
		return this;
	}

	/**
	 * Both leave buttons share one listener. Because clickListener is replaced here too, when both
	 * setters are chained, the later call decides what room-card taps invoke.
	 */
	public LiveOutDialog setOutListener(View.OnClickListener listener) {
		this.clickListener = listener;
		goOutView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onClick(v);
				dialog.dismiss();
			}
		});

		outView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	public void show() {

		dialog.show();
	}

}
