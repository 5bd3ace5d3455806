package com.fenvanor.chat.group.fragment.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fenvanor.chat.group.bean.PageStateData

/** Shared by the invite screen and its pages: each page pushes its state, the screen observes it. */
class InviteFriendsViewModel : ViewModel() {
    private val pageState = MutableLiveData<PageStateData>()

    fun getPageState(): LiveData<PageStateData> = pageState

    fun updatePageState(state: PageStateData) {
        pageState.value = state
    }
}
