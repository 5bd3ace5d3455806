package com.fenvanor.live.business

import com.fenvanor.common.bean.DeviceStatus
import com.fenvanor.common.bean.LiveRoomSeat

/**
 * 表示一个监听接口
 *
 * 方法用法:
 * - onRoomEntered: 房间进入回调
 * - onSeatAssigned: 座位分配回调
 * - onSeatChanged: 座位变更回调
 * - onDeviceStatusChanged: 设备状态变更回调
 * - onSeatReleased: 释放座位回调
 * - onDeviceStatusUpdated: 更新设备状态回调
 * - onRoomExited: 房间退出回调
 */
interface RoomSeatListener {

    /**
     * 房间进入回调
     *
     * @param roomId 房间ID
     */
    fun onRoomEntered(roomId: String) {}

    /**
     * 座位分配回调
     *
     * @param roomId 房间ID
     * @param seat 座位信息
     */
    fun onSeatAssigned(roomId: String, seat: LiveRoomSeat) {}

    /**
     * 座位变更回调
     *
     * @param roomId 房间 Id
     * @param seat 座位信息
     * @param withMicAction 是否带麦位动作
     */
    fun onSeatChanged(roomId :String,seat: LiveRoomSeat,withMicAction:Boolean) {}

    /**
     * 释放座位回调
     *
     * @param roomId 房间 Id
     * @param seat 座位信息
     */
    fun onSeatReleased(roomId :String,seat: LiveRoomSeat) {}

    /**
     * 更新设备状态回调
     *
     * @param roomId 房间 Id
     * @param streamId 流 Id
     * @param state 设备状态（DeviceStatus）
     */
    fun onDeviceStatusUpdated(roomId :String?,streamId: String, state: DeviceStatus) {}

    /**
     * 设备状态变更回调
     *
     * @param roomId 房间 Id
     * @param streamId 流 Id
     * @param state 设备状态（DeviceStatus）
     */
    fun onDeviceStatusChanged(roomId :String?,streamId: String, state: DeviceStatus) {}

    /**
     * 房间退出回调
     *
     * @param roomId 房间ID
     */
    fun onRoomExited(roomId: String) {}
}
