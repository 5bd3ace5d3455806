/*
 * Keeps a room's connected-mic seats and PK seats in step with the server by fetching the room
 * info endpoint and diffing the answer against the seat maps held in roomData. Callers queue a
 * stream id with requestSeatInfo. fetchMicList then sends one request at a time, guarded by the
 * fetching flag. On success it syncs the sequence numbers, then the room state, the PK list and
 * finally the mic list. Each list is applied only when its stored event sequence does not run
 * ahead of the response's stateSeq. Network changes and destroy gate the retries and follow-up
 * fetches posted to the main executor.
 */
package com.fenvanor.live.business

import app.http.HttpClient
import app.http.RequestBuilder
import app.http.core.listener.HttpCallback
import com.fenvanor.base.log.LogUtils
import com.fenvanor.base.thread.AppExecutors
import com.fenvanor.common.bean.DeviceStatus
import com.fenvanor.common.bean.LiveDataResp
import com.fenvanor.common.bean.LiveRoomData
import com.fenvanor.common.bean.LiveRoomEventType
import com.fenvanor.common.bean.LiveRoomSeat
import com.fenvanor.common.bean.MicUserBean
import com.fenvanor.common.http.model.HttpData
import com.fenvanor.http.lifecycle.ApplicationLifecycle
import com.fenvanor.live.services.LiveRoomServiceImpl
import java.util.LinkedList

//调用【/im/live/info】接口，得到连麦的列表和PK列表

class LiveRoomMicSync(val mRoomId: String, val roomData: LiveRoomData,private var networkActive: Boolean) {

	/**
	 * Set before a request is sent and cleared in both callbacks and in destroy, so at most one
	 * request is in flight; a call made meanwhile only updates pendingStreamIds.
	 */
	private var fetching = false // 是否正在同步数据
	private var destroyed = false
	var listener: RoomSeatListener? = null
	/**
	 * Holds at most one id, since requestSeatInfo clears it before adding; the id leaves only when
	 * a request for it succeeds, so after a failure it stays queued for the retry.
	 */
	private val pendingStreamIds = LinkedList<String>()
	/**
	 * Posted with a delay for retries and follow-ups; each poster removes any earlier copy first
	 * so only one waits, and it does nothing once destroyed.
	 */
	private val fetchTask = Runnable {
		if (!destroyed) {
			fetchMicList()
		}
	}

	private fun removeAllSeats() {
		// Copied before clearing, so roomSeats is already empty when each listener call runs.
		val elements =ArrayList(roomData.roomSeats.values)
		roomData.roomSeats.clear()
		for (seat in elements) {
			onSeatUnavailable(seat)
		}
	}

	private fun notifyPkListEmpty(){
		listener?.onRoomExited(mRoomId)
	}

	private fun onSeatAvailable(seat: LiveRoomSeat) {
		LogUtils.verbose("当前流可用 seat=$seat")
		listener?.onSeatReleased(mRoomId, seat)
	}

	private fun onSeatUnavailable(seat: LiveRoomSeat) {
		LogUtils.verbose("当前流不可用 seat=$seat")
		listener?.onSeatAssigned(mRoomId, seat)
	}

	private fun updateEventSeq(eventType: Int, seq: Int) {
		// Only raises or keeps a stored sequence: with 7 stored, seq 5 leaves 7 and seq 9 writes
		// 9; a missing entry takes seq.
		val liveRoomEventSeq =roomData.eventSeq[eventType]
		if (liveRoomEventSeq == null || liveRoomEventSeq <= seq) {
			LogUtils.verbose("syncEventSeq===$seq")
			roomData.eventSeq[eventType] = seq
		}
	}

	private fun syncStateSeq(resp: LiveDataResp) {
		// 重置状态本地缓存序列号
		roomData.stateSeq = resp.stateSeq
		// After these calls no listed type is below stateSeq; a type stays above it only when a
		// newer event already stored a higher number, and checkMicList and handlePkList then skip
		// that list.
		updateEventSeq(LiveRoomEventType.LIVE_ROOM_END.key, resp.stateSeq)
		updateEventSeq(LiveRoomEventType.LINK_MIC_SWITCH_CAMERA.key, resp.stateSeq)
		updateEventSeq(LiveRoomEventType.LINK_MIC_OWNER_SWITCH_MIC.key, resp.stateSeq)
		updateEventSeq(LiveRoomEventType.LINK_MIC_EVENT.key, resp.stateSeq)
		updateEventSeq(LiveRoomEventType.LINK_PK_EVENT.key, resp.stateSeq)
	}

	private fun checkMicList(
		resp: LiveDataResp,
		micList: List<MicUserBean>?
	){
		val liveRoomEventSeq =getEventSeq(LiveRoomEventType.LINK_MIC_EVENT.key)
		// Because syncStateSeq runs first, this passes only when the stored sequence equals
		// stateSeq: stored 5 with stateSeq 8 became 8 and passes, while stored 9 stays 9 and the
		// server list is ignored.
		if (isEventSeqValid(resp.stateSeq,liveRoomEventSeq)) {
			LogUtils.verbose("checkMicList"+"liveRoomEventSeq=" + liveRoomEventSeq + "; data.stateSeq=" + resp.stateSeq + ";micList=" + micList)
			roomData.eventSeq[LiveRoomEventType.LINK_MIC_EVENT.key] = resp.stateSeq
			if (micList != null) {
				updateMicList( micList)
			} else {
				removeAllSeats()
			}
		} else {
			LogUtils.verbose("连麦 数据序号不同步===========>liveRoomEventSeq=" + liveRoomEventSeq + "; data.stateSeq=" + resp.stateSeq)
		}
	}

	/**
	 * 检查当前事件顺序，是否需要处理
	 */
	private fun isEventSeqValid(stateSeq: Int, eventSeq: Int): Boolean {
        // -1 is what getEventSeq returns for an absent entry, so a type never recorded is never
        // valid.
        return eventSeq != -1 && eventSeq <= stateSeq
	}

	private fun handlePkList(resp: LiveDataResp, pkList: List<MicUserBean>?) {
		val liveRoomEventSeq =getEventSeq(LiveRoomEventType.LINK_PK_EVENT.key)
        if (isEventSeqValid(resp.stateSeq,liveRoomEventSeq)) {
            LogUtils.verbose("pk" + "liveRoomEventSeq=" + liveRoomEventSeq + "; data.stateSeq=" + resp.stateSeq + ";pkList=" + pkList)
            roomData.eventSeq[LiveRoomEventType.LINK_PK_EVENT.key] = resp.stateSeq
            // The empty notice comes first; updatePkList then reports every stored PK seat as
            // removed.
            if (pkList.isNullOrEmpty()) {
                notifyPkListEmpty()
            }
            updatePkList(true, resp.pkStreamId, pkList ?: ArrayList())
        } else {
            LogUtils.verbose("pk 数据序号不同步===========>liveRoomEventSeq=" + liveRoomEventSeq + "; data.stateSeq=" + resp.stateSeq)
        }
	}

	//拉去连麦数据
	private fun fetchMicList() {
		//如果正在处理请求数据，就直接返回
		if (fetching) {
			LogUtils.verbose("fetchMicListData 当前正在处理请求 ======>")
			return
		}
		fetching = true
		// An empty queue means nothing was requested or the id was already served, so the flag is
		// dropped again.
		if (pendingStreamIds.size == 0) {
			LogUtils.verbose("fetchMicListData 当前没有请求了 ======>")
			fetching = false
			return
		}
		//请求直播间的连麦信息
		val streamId =  pendingStreamIds.first
		// Only the room name is sent; the captured streamId is used just to dequeue that id on
		// success, so an id that replaced it meanwhile survives and triggers the follow-up fetch.
		val params: MutableMap<String, Any> = HashMap()
		params["channelName"] = mRoomId
		val api = RequestBuilder.ofApi("/im/live/info").setParams(params)
		HttpClient.create(ApplicationLifecycle())
			.api(api)
			.showLoading(false)
			.showToast(false)
			.request(
				object : HttpCallback<HttpData<LiveDataResp>?> {
					override fun onSucceed(data: HttpData<LiveDataResp>?) {
						//取出原始的流号
						pendingStreamIds.remove(streamId)
						fetching = false
						LogUtils.verbose("fetchMicListData result mRoomId=$mRoomId data =${data?.data};roomData.stateSeq=${roomData.stateSeq}")
						// The answer is dropped after destroy, which has already cleared the
						// listener and the queue.
						if (destroyed) {
							//状态已销毁
							return
						}
						if (data?.data != null) {
							val resp =data.data!!
							// 重置状态本地缓存序列号
							syncStateSeq(resp)

							//更新直播间状态
							val newState =LiveRoomServiceImpl.RoomDataMapper.resolveRoomState(resp, roomData.liveRoomState)
							// The end notice via onRoomEntered fires only on a state change with
							// status other than 1, so a repeated ended answer does not notify
							// twice.
							if (roomData.liveRoomState != newState) {
								roomData.liveRoomState=newState
								if (resp.status !=1) {
									LogUtils.verbose("直播结束========>${mRoomId}; liveState=$newState")
									listener?.onRoomEntered( mRoomId)
								}
							}
							val pkList =resp.pkList
							// A missing or empty pk list removes the stored pk seats.
							handlePkList(resp, pkList)
							val micList = resp.micList
							// 服务器清空数据，本地也需要清空
							if (micList == null || micList.size <= 0) {
								checkMicList(resp, null)
							} else {
								//服务器返回的不为空，就改变连麦
								checkMicList(resp, micList)
							}
						} else {
							LogUtils.verbose("当前直播间没有连麦观众==============>" + mRoomId)
							// A response without data clears all seats with no sequence check.
							removeAllSeats()
						}
						// Whatever the answer held, an id queued during this fetch gets a follow-up fetch.
						if (pendingStreamIds.size != 0) {
							if (networkActive) {
								AppExecutors.getInstance().removeMainCallbacks(fetchTask)
								AppExecutors.getInstance().postMainDelayed(fetchTask, 1000)
							} else {
								LogUtils.verbose("getSeatInfo success 网络异常====>")
							}
						}
					}

					override fun onFail(code: Int, msg: String?) {
						fetching = false
						//是否销毁
						if (destroyed) {
							return
						}
						// Retries the same queued id after 3 seconds; with the network down
						// nothing is scheduled until a later request.
						if (networkActive) {
							//如果网络连接了
							AppExecutors.getInstance().removeMainCallbacks(fetchTask)
							AppExecutors.getInstance().postMainDelayed(fetchTask, 3000)
						} else {
							LogUtils.verbose("fetchMicListData fail 网络异常====>")
						}
					}
				}, false)
	}

	/**
	 * -1 marks an event type with no stored sequence.
	 */
	private fun getEventSeq(eventType: Int): Int =roomData.eventSeq[eventType]?:-1

	fun onNetworkActive() {
		//网络被激活了
		networkActive =true
		// 重新恢复直播连麦状态，重新拉取列表数据
		if (!destroyed) {
			// Queues the fixed id "1", which replaces any other pending id, and fetches unless a
			// request is already in flight.
			requestSeatInfo( mRoomId, "1")
		}
		LogUtils.verbose("networkActive====== mRoomId = " + mRoomId)
	}

	fun onNetworkLost() {
		//网络被关闭了
		networkActive =false
		LogUtils.verbose("networkLost====== mRoomId = " + mRoomId)
	}

	/**
	 * 更新远端用户的麦克风或摄像头状态
	 */
	fun updateSeatDeviceState(isMic: Boolean, userId: String?, state: DeviceStatus){
		// A userId not in roomSeats is ignored, and listeners hear only real changes of a seat
		// with a stream id; mic changes go to onDeviceStatusChanged, camera changes to
		// onDeviceStatusUpdated.
		val seat =roomData.roomSeats[userId]
		if (seat != null) {
			if (isMic) {
				//麦克风状态刷新了
				if (seat.micState != state) {
					LogUtils.verbose("远端用户麦克风状态变更===mRoomId=" + mRoomId + "; seat.micState=" + seat.micState + ";new state=" + state)
					seat.micState = state
					//刷新状态
					if (seat.streamId != null) {
						listener?.onDeviceStatusChanged(mRoomId, seat.streamId!!,  seat.micState)
					}
				}
			} else {
				//摄像头的状态刷新了
				if (seat.cameraState != state) {
					LogUtils.verbose("远端用户摄像头状态变更===mRoomId=" + mRoomId + "; seat.micState=" + seat.cameraState + ";new state=" + state)
					seat.cameraState = state
					//刷新状态
					if (seat.streamId != null) {
						listener?.onDeviceStatusUpdated(mRoomId, seat.streamId!!,  seat.cameraState)
					}
				}
			}
		}
	}

	fun requestSeatInfo(roomId: String?, streamId: String) {
		// Ids for other rooms are ignored; re-requesting the pending id keeps it, a different id
		// replaces it.
		if (mRoomId == roomId) {
			if (!pendingStreamIds.contains(streamId)) {
				pendingStreamIds.clear()
				pendingStreamIds.addLast(streamId)
			}
			// While offline the id stays queued until a later request arrives with the network
			// active.
			if (networkActive) {
				fetchMicList()
			} else {
				LogUtils.verbose("requestServiceSeatInfo 网络异常  streamId =$streamId")
			}
		}
	}

	fun destroy() {
		// In-flight callbacks check destroyed, so they stop before touching listeners or
		// scheduling.
		destroyed = true
		listener = null
		AppExecutors.getInstance().removeMainCallbacks(fetchTask)
		fetching = false
        pendingStreamIds.clear()
	}

	fun isDestroyed(): Boolean {
		return destroyed
	}

	fun removeMicUsers(micList: List<MicUserBean>?) {
		if (micList == null) {
			//就移除所有的连麦用户
			removeAllSeats()
		} else{
			for (user in micList) {
				// Listeners receive a fresh seat holding only the bean's profile fields, so its
				// device states are not taken from the stored seat.
				val seat = LiveRoomSeat()
				seat.avatar = user.avatar
				seat.avatarFrame =user.avatarFrame
				seat.isFollowed = user.isFollowed
				seat.streamId = user.streamId
				seat.nickname = user.nickname
				seat.userId = user.userId
				roomData.roomSeats.remove(seat.userId)
				onSeatUnavailable(seat)
			}
		}
	}

	fun updateMicList(
		micList: List<MicUserBean>,
		fromRequest: Boolean = true
	) {
		// Diffs the server list against roomSeats: matched users are removed from oldSeatMap, so
		// what remains after the loop are the users who left.
		val oldSeatMap: MutableMap<String, LiveRoomSeat> =
			HashMap(roomData.roomSeats.size)
		oldSeatMap.putAll(roomData.roomSeats)
		val newSeatMap: MutableMap<String, LiveRoomSeat> =
			HashMap(roomData.roomSeats.size)
		LogUtils.verbose("连麦用户 fromRequest=" + fromRequest + "; oldSeatMap===>" + oldSeatMap + ";micList=" + micList)
		for (bean in micList) {
			val newSeat = LiveRoomSeat()
			newSeat.avatar =bean.avatar
			newSeat.avatarFrame = bean.avatarFrame
			newSeat.isFollowed = bean.isFollowed
			newSeat.streamId = bean.streamId
			newSeat.nickname = bean.nickname
			newSeat.userId = bean.userId
			// A status failing checkState leaves the new seat's default and also skips the change
			// check below, so the stored state is kept.
			val cameraValid =bean.checkState(bean.cameraStatus)
			if (cameraValid) {
				newSeat.cameraState =
					DeviceStatus.getDeviceStatus(bean.cameraStatus)
			}
			val micValid =bean.checkState(bean.micStatus)
			if (micValid) {
				newSeat.micState =
					DeviceStatus.getDeviceStatus(bean.micStatus)
			}
			//在老的map中找到用户
			val seat = oldSeatMap.remove(bean.userId)
			// Unmatched users are reported as new, including a userId repeated in micList whose
			// first entry already took the old seat.
			if (seat == null) {
				LogUtils.verbose("新的连麦用户===>$newSeat")
				newSeatMap[bean.userId] =newSeat
				//分配连麦用户
				onSeatAvailable(newSeat)
				continue
			}
			if (cameraValid && seat.cameraState !=newSeat.cameraState) {
				LogUtils.verbose("远端用户摄像头状态变更===mRoomId=" + mRoomId + "; seat.micState=" + newSeat.cameraState + ";remove=" + seat.cameraState)
				seat.cameraState = newSeat.cameraState
				//刷新状态
				if (seat.streamId != null) {
					listener?.onDeviceStatusUpdated(mRoomId, seat.streamId!!,  seat.cameraState)
				}
			}
			if (micValid && seat.micState !=newSeat.micState) {
				LogUtils.verbose("远端用户麦克风状态变更===mRoomId=" + mRoomId + "; seat.micState=" + newSeat.micState + "; remove=" + seat.micState)
				seat.micState = newSeat.micState
				if (seat.streamId != null) {
					listener?.onDeviceStatusChanged( mRoomId, seat.streamId!!,  seat.micState)
				}
			}
			// The existing seat object is kept, so state set by updateSeatDeviceState survives.
			newSeatMap[bean.userId] = seat
			LogUtils.verbose("旧的连麦用户===>$seat")
		}
		// roomSeats is replaced before leavers are reported, so listeners already see the new set.
		roomData.roomSeats.clear()
		roomData.roomSeats.putAll(newSeatMap)
		for (seat in oldSeatMap.values) {
			onSeatUnavailable(seat)
		}
	}

	/**
	 * fromRequest is only logged here.
	 */
	fun updatePkList(fromRequest: Boolean, pkStreamId: String?, pkList: List<MicUserBean>) {
		val oldSeatMap: MutableMap<String, LiveRoomSeat> =
			HashMap(roomData.roomPkList.size)
		oldSeatMap.putAll(roomData.roomPkList)
		val newSeatMap: MutableMap<String, LiveRoomSeat> =
			HashMap(roomData.roomPkList.size)
		LogUtils.verbose("pk用户 oldSeatMap===>$oldSeatMap; pkList=$pkList; fromRequest=$fromRequest")
		for (bean in pkList) {
			val newSeat = LiveRoomSeat()
			newSeat.pkId = bean.pkId
			newSeat.avatar = bean.avatar
			newSeat.avatarFrame =bean.avatarFrame
			newSeat.isFollowed = bean.isFollowed
			newSeat.nickname = bean.nickname
			// The owner gets each user's own stream; everyone else gets the response's single
			// pkStreamId for every PK seat.
			newSeat.streamId = if (roomData.isOwner()) bean.streamId else pkStreamId
			newSeat.userId = bean.userId
			val seat = oldSeatMap.remove(bean.userId)
			if (seat == null) {
				newSeatMap[bean.userId] = newSeat
				listener?.onSeatChanged(mRoomId, newSeat, true)
				continue
			}
			// Matched users get a new seat object that carries over only pkState and trigger no
			// listener call; removed users are reported with false after the map is replaced.
			newSeat.pkState = seat.pkState
			newSeatMap[bean.userId] =newSeat
		}
		roomData.roomPkList.clear()
		roomData.roomPkList.putAll(newSeatMap)
		for (seat in oldSeatMap.values) {
			listener?.onSeatChanged(mRoomId, seat,  false)
		}
	}
}
