/*
 * Lists recent one-to-one contacts as forward targets, then forwards or shares an IM message to
 * the chosen ones. loadRecentContactData pages through recent contacts on the IO dispatcher. It
 * drops team sessions, service and system accounts and the source session. When a group id is
 * given, it disables contacts the server reports as already in that group. searchRecentContact
 * does the same for one session, and both post to resultLiveData. The forward methods each return
 * a fresh SingleLiveData that turns true once their send loop finishes.
 */
package com.fenvanor.chat.session.fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.http.RequestBuilder
import app.http.RequestCanceller
import com.fenvanor.base.livedatabus.SingleLiveData
import com.fenvanor.base.log.LogUtils
import com.fenvanor.chat.bean.ForwardItemData
import com.fenvanor.chat.bean.GroupMemberBean
import com.fenvanor.chat.session.help.ChatMessageHelper
import com.fenvanor.chat.session.help.MsgHelper
import com.fenvanor.common.bean.RespResult
import com.fenvanor.common.http.HttpsConfig
import com.fenvanor.common.http.model.HttpListData
import com.fenvanor.http.lifecycle.ApplicationLifecycle
import com.fenvanor.http.model.JsonTypeReference
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 消息转发ViewModel
 */
class MsgForwardViewModel : ViewModel() {
    /**
     * Serves as both the query limit and the end-of-data test: a raw page shorter than 20 means no
     * older contacts remain.
     */
    private val pageSize = 20
    /**
     * Both loadRecentContactData and searchRecentContact write here; viewModelScope launches on
     * the main dispatcher, so setValue runs on the main thread.
     */
    val resultLiveData = SingleLiveData<RespResult<List<ForwardItemData>>>()

    /**
     * Type token that lets execute deserialize the response into HttpListData of GroupMemberBean.
     */
    class GroupMemberListType: JsonTypeReference<HttpListData<GroupMemberBean>>()

    /**
     * Joins contact ids with commas and no trailing separator, e.g. a, b, c gives "a,b,c".
     */
    private fun joinContactIds(contactList: ArrayList<RecentContact>): String {
        val stringBuilder = StringBuilder()
        val size = contactList.size
        contactList.forEachIndexed { index, contact ->
            stringBuilder.append(contact.contactId)
            if (index != size - 1) {
                stringBuilder.append(",")
            }
        }
        return stringBuilder.toString()
    }

    /**
     * Blocking network call, used only inside IO contexts here. It mutates dataMap's entries in
     * place and ignores returned users not in the map. Any exception is printed and swallowed, so
     * all entries stay enabled.
     */
    private fun checkUserInGroup(
        groupId: String,
        userIds: String,
        dataMap: Map<String, ForwardItemData>
    ) {
        try {
            val response = RequestCanceller.bindOwnerScope(ApplicationLifecycle()).api(
                RequestBuilder.ofApi(HttpsConfig.estimateGroupUserPath)
                    .addParam("groupId", groupId)
                    .addParam("userIds", userIds)
            ).execute(GroupMemberListType())
            LogUtils.verbose("checkUserInGroup response=$response; userIds=$userIds")
            if (response?.data?.list != null) {
                val inGroupList = response.data!!.list
                for (bean in inGroupList) {
                    val data = dataMap[bean.userId] ?: continue
                    data.disabled = true
                }
            }
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Example with pageSize 20: the first raw page has 20 contacts, all filtered out, so the loop
     * refetches after the 20th. That page has 12 raw contacts and keeps 5. The result is 5 items
     * with isNoMoreData true, because 12 < 20.
     */
    private suspend fun fetchRecentContact(
        firstLoad: Boolean,
        anchor: RecentContact?,
        fromSessionId: String?,
        groupId: String?
    ): RespResult<List<ForwardItemData>> = withContext(Dispatchers.IO) {
        LogUtils.verbose("fetchRecentContact----->")
        var pageAnchor = anchor
        var anchorDataSize: Int
        var anchorData: ArrayList<RecentContact>
        // A full page whose contacts are all filtered out is skipped by fetching the page after
        // its last raw contact, so an empty result only comes once no older contacts remain.
        do {
            var recentContacts =
                ChatMessageHelper.getMsgService().queryRecentContactsBlock(pageAnchor, QueryDirectionEnum.QUERY_OLD, pageSize) ?: ArrayList()
            anchorDataSize = recentContacts.size
            anchorData = ArrayList(recentContacts)
            removeFilteredContacts(anchorData, fromSessionId)
            // The anchor is taken from the unfiltered list, so removed contacts are not fetched
            // again on the next pass.
            pageAnchor = recentContacts.lastOrNull()
        } while (anchorData.isEmpty() && anchorDataSize >= pageSize)
        val remoteDataList: List<ForwardItemData> = anchorData.mapTo(ArrayList(anchorData.size)) {
            ForwardItemData(it.contactId, recentContact = it)
        }
        // The group check runs only for contacts that survived filtering. The map is keyed by
        // sessionId, which was set from contactId, so it matches the userIds returned by the
        // server.
        if (anchorData.isNotEmpty() && groupId != null) {
            val dataMap = remoteDataList.associateByTo(HashMap(remoteDataList.size)) { it.sessionId }
            checkUserInGroup(groupId, joinContactIds(anchorData), dataMap)
            // Clearing only empties the map; the ForwardItemData objects in remoteDataList keep
            // the disabled flags set above.
            dataMap.clear()
        }
        val result = RespResult.success(remoteDataList)
        result.isLoadMore = !firstLoad
        // Based on the raw size of the last page fetched, so 20 raw contacts with 3 kept still
        // report that more data exists.
        result.isNoMoreData = anchorDataSize < pageSize
        result
    }

    private fun removeFilteredContacts(contacts: ArrayList<RecentContact>, fromSessionId: String?) {
        // Walks backwards so removeAt does not shift indices that have not been visited yet.
        for (i in contacts.size-1 downTo 0) {
            val contact = contacts[i]
            if (contact.sessionType == SessionTypeEnum.Team
                || MsgHelper.instance.isServiceAccount(contact.contactId)
                || MsgHelper.instance.isSystemAccount(contact.contactId)
                || fromSessionId == contact.contactId) {
                contacts.removeAt(i)
            }
        }
    }

    fun loadRecentContactData(
        firstLoad: Boolean,
        anchor: RecentContact? = null,
        fromSessionId: String? = null,
        groupId: String? = null) {
        viewModelScope.launch {
            val result = fetchRecentContact(firstLoad, anchor, fromSessionId, groupId)
            LogUtils.verbose("loadRecentContactData----->")
            resultLiveData.setValue(result)
        }
    }

    /**
     * Looks up one session directly and applies none of the filters in removeFilteredContacts. A
     * missing contact posts a failure result with no data.
     */
    fun searchRecentContact(sessionId: String, sessionTypeEnum: SessionTypeEnum, groupId: String?) {
        viewModelScope.launch {
            val fetchResult = (withContext(Dispatchers.IO) {
                val recentContact: RecentContact? =
                    ChatMessageHelper.getMsgService().queryRecentContact(sessionId, sessionTypeEnum)
                if (recentContact == null) return@withContext null
                val itemData = ForwardItemData(sessionId, recentContact = recentContact)
                if (groupId != null) {
                    val dataMap = mapOf(itemData.sessionId to itemData)
                    checkUserInGroup(
                        groupId,
                        joinContactIds(arrayListOf(recentContact)),
                        dataMap
                    )
                }
                itemData
            })
            val result = RespResult<List<ForwardItemData>>()
            if (fetchResult == null) {
                result.mIsSuccess = false
            } else {
                result.mIsSuccess = true
                result.data = arrayListOf(fetchResult)
            }
            resultLiveData.setValue(result)
        }
    }

    /**
     * Each target takes its session type from its recentContact, so an item without one passes a
     * null session type. No path sets false; true is set after the loop, whatever each send did.
     */
    fun forwardMessage(
        contactList: ArrayList<ForwardItemData>,
        message: IMMessage
    ): LiveData<Boolean> {
        val liveData = SingleLiveData<Boolean>()
        viewModelScope.launch {
                withContext(Dispatchers.Default) {
                    for (item in contactList) {
                        val forwardMsg = MessageBuilder.createForwardMessage(message, item.sessionId,
                            item.recentContact?.sessionType)
                        MsgHelper.instance.sendMessageWithInterceptor(forwardMsg, false, languageStr = "en")
                    }
                }
                liveData.setValue(true)
        }
        return liveData
    }

    /**
     * 分享消息方式
     */
    fun shareMessageType(list: ArrayList<ForwardItemData>, message: IMMessage, sessionType: SessionTypeEnum = SessionTypeEnum.Team): LiveData<Boolean> {
        // Same as forwardMessage, except items without a recentContact session type fall back to
        // the sessionType argument, which defaults to Team.
        val liveData = SingleLiveData<Boolean>()
        viewModelScope.launch {
            withContext(Dispatchers.Default) {
                for (item in list) {
                    var forwardMsg: IMMessage
                    LogUtils.wtf("item.sessionId=" + item.sessionId)
                    // Also covers a null recentContact, since the safe call then yields null.
                    if (item.recentContact?.sessionType == null) {
                        LogUtils.wtf("item.sessionType=" + sessionType)
                        forwardMsg = MessageBuilder.createForwardMessage(message, item.sessionId,
                            sessionType)
                    } else {
                        LogUtils.wtf("item.recentContact?.sessionType=" + item.recentContact?.sessionType)
                        forwardMsg = MessageBuilder.createForwardMessage(message, item.sessionId,
                            item.recentContact?.sessionType)
                    }
                    MsgHelper.instance.sendMessageWithInterceptor(forwardMsg, false, languageStr = "en")
                }
            }
            liveData.setValue(true)
        }
        return liveData
    }
}
