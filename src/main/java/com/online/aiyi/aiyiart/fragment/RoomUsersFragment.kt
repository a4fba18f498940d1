/*
 * Lists a chat room's members, lets the user mute single members or the whole room, and searches
 * members by nick. The visible list pages through online normal members 30 at a time and, once
 * they run out, through guests; the pull-to-refresh layout drives the paging. In parallel,
 * getRoomInfo runs at start and then every 20 seconds: it shows the online count and the mute-all
 * state, and walks all members 100 at a time into two nick-keyed maps that search reads. Paged
 * results are merged into the same maps, and a nick found among normal members is removed from the
 * guest map. The mute-all button keeps its state in its view tag.
 */
package com.online.aiyi.aiyiart.fragment

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.chatroom.ChatRoomService
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember
import com.netease.nimlib.sdk.chatroom.model.MemberOption
import com.online.aiyi.R
import com.online.aiyi.base.BaseFragment
import com.online.aiyi.base.adapter.commadapter.CommVH
import com.online.aiyi.bean.netmsg.V2BaseMsg
import com.online.aiyi.net.RequestManager
import com.online.aiyi.util.CommUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * Argument key for the room id; initObserver reads the same literal "roomId".
 */
const val RoomID = "roomId"

class RoomUsersFragment : BaseFragment() {
    /**
     * Read from the arguments in initObserver; requests that check it are skipped while it is
     * null.
     */
    var roomId: String? = null

    /**
     * memberAdapter backs the paged list and searchAdapter holds search hits; both use the same
     * mute click handler.
     */
    private var memberAdapter: RoomMemberAdapter? = null
    private var searchAdapter: RoomMemberAdapter? = null
    /**
     * Load-more state to restore when the search box is cleared. A pull refresh and a full guest
     * page set it true; a short guest page sets it false.
     */
    private var oldRefreshState = false
    /**
     * True while normal members may still have pages; onLoadMore uses it to choose between the
     * normal and the guest query.
     */
    private var moreNormal = true
    /**
     * Nick-keyed maps filled by the full walk and by paged loads; search reads only these. A nick
     * already present is not replaced, so members who share one nick are stored once.
     */
    private var allGuestMemberNameMap = HashMap<String, ChatRoomMember>()
    private var allNormalMemberNameMap = HashMap<String, ChatRoomMember>()
    /**
     * Set in onPause and cleared in onResume; the polling stream checks it on each tick.
     */
    private var mStop: Boolean = false

    /**
     * Without a room id in the arguments, nothing is fetched or polled here.
     */
    override fun initObserver() {
        arguments?.let {
            roomId = it.getString("roomId")
        }
        if (roomId != null) {
            //查看在线人数，每20秒刷新一次
            getRoomInfo()
            pollRoomInfo()
        }
    }

    private var poll: Disposable? = null

    // Polls the online count every 20 seconds on the main thread. The stream completes at the
    // first tick that finds mStop set by onPause; onResume starts it again then.
    private fun pollRoomInfo() {
        poll = Observable.interval(20, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .takeWhile {
                    !mStop
                }
                .subscribe {
                    getRoomInfo()
                }
    }

    private fun getRoomInfo() {
        val chatRoomService = NIMClient.getService(ChatRoomService::class.java)
        // Each success restarts both full member walks from time 0, so the maps pick up members
        // who joined since the last tick. Failures and exceptions are ignored until the next tick.
        chatRoomService.fetchRoomInfo(roomId)
                .setCallback(object : RequestCallback<ChatRoomInfo> {
                    override fun onSuccess(info: ChatRoomInfo?) {
                        // A reply that arrives after the view is destroyed is dropped.
                        if (view == null) return
                        requireView().findViewById<TextView>(R.id.tvOnlineCount).text = info?.onlineUserCount.toString()
                        updateMutedAllStatus(info!!.isMute)
                        //分页获取所有房间内用户信息
                        getAllGuestMember(0)
                        getAllNormalMember(0)
                    }

                    override fun onFailed(code: Int) {
                    }

                    override fun onException(exception: Throwable?) {

                    }
                })
    }


    override fun onResume() {
        super.onResume()
        mStop = false
        // Polling restarts only when the old subscription reports disposed. If it is still live,
        // clearing mStop lets it carry on, so a second poller is not started. On the first resume
        // poll is already running from initObserver.
        if (poll?.isDisposed == true) pollRoomInfo()
    }

    override fun onPause() {
        super.onPause()
        mStop = true
    }

    override fun initView(v: View, savedInstanceState: Bundle?) {
        //查看全员禁言状态保证状态同步服务器
        if (roomId != null) {
            // Reads the current mute-all state from the server; an error shows the not-muted
            // state.
            RequestManager.getIntance().serviceV2().getRoomMuted("https://gw.example/neteaseservice/liveCourse/findChatRoomMute", roomId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<Boolean> {
                        override fun onSubscribe(d: Disposable) {}
                        override fun onNext(aBoolean: Boolean) {
                            updateMutedAllStatus(aBoolean)
                        }

                        override fun onError(e: Throwable) {
                            updateMutedAllStatus(false)
                        }

                        override fun onComplete() {}
                    })
        }

        requireView().findViewById<TextView>(R.id.tvMutedAll).setOnClickListener {
            if (roomId != null) {
                // The button's tag holds the current mute-all state as last written by
                // updateMutedAllStatus. The request asks for the opposite. Before the tag is set
                // the button shows the not-muted state, so a click asks to mute all.
                val muted = !(requireView().findViewById<TextView>(R.id.tvMutedAll).tag as? Boolean ?: false)
                RequestManager.getIntance().serviceV2().setRoomMuted("https://gw.example/neteaseservice/liveCourse/chatroomMuteRoom", roomId, muted)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Observer<V2BaseMsg<Boolean>> {
                            override fun onSubscribe(d: Disposable) {}
                            override fun onNext(stringV2BaseMsg: V2BaseMsg<Boolean>) {
                                // A false content leaves the button unchanged and shows a retry
                                // toast; request errors are ignored.
                                if (stringV2BaseMsg.content) {
                                    // The button is set to the requested state, which the
                                    // server accepted.
                                    updateMutedAllStatus(muted)
                                } else {
                                    Toast.makeText(context, "操作失败，请重试", Toast.LENGTH_SHORT).show()
                                }
                            }

                            override fun onError(e: Throwable) {}
                            override fun onComplete() {}
                        })
            }
        }

        // Only the search list gets an empty view.
        memberAdapter = RoomMemberAdapter(context)
        memberAdapter?.setCommClickListener(onMutedClick)
        searchAdapter = RoomMemberAdapter(context)
        searchAdapter?.setCommClickListener(onMutedClick)
        searchAdapter?.setEmptyView(R.layout.view_no_search)

        CommUtil.initVerticalRecyclerView(context, requireView().findViewById(R.id.recyclerOnline), true)
        requireView().findViewById<RecyclerView>(R.id.recyclerOnline).adapter = memberAdapter
        CommUtil.initVerticalRecyclerView(context, requireView().findViewById(R.id.recyclerSearch), true)
        requireView().findViewById<RecyclerView>(R.id.recyclerSearch).adapter = searchAdapter

        requireView().findViewById<EditText>(R.id.editSearch).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Non-empty text shows the search list and turns off both pull gestures, so paging
            // cannot change the hidden list. Clearing the text restores the online list, takes
            // load-more from oldRefreshState, and empties the search results.
            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.isNotEmpty()) {
                    requireView().findViewById<RecyclerView>(R.id.recyclerSearch).visibility = View.VISIBLE
                    requireView().findViewById<RecyclerView>(R.id.recyclerOnline).visibility = View.GONE
                    //监听控制刷新状态，保证searchView不刷新
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(false)
                } else {
                    requireView().findViewById<RecyclerView>(R.id.recyclerSearch).visibility = View.GONE
                    requireView().findViewById<RecyclerView>(R.id.recyclerOnline).visibility = View.VISIBLE
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(oldRefreshState)
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(true)
                    //清空之前搜索的数据
                    searchAdapter?.data?.clear()
                    searchAdapter?.notifyDataSetChanged()
                }
            }
        })

        // Search runs only on the keyboard's search action, not while typing; other actions are
        // left to default handling.
        requireView().findViewById<EditText>(R.id.editSearch).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(requireView().findViewById<EditText>(R.id.editSearch).text.toString())
                hideKeyBoard(requireView().findViewById<EditText>(R.id.editSearch))
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        //控制上下拉
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A refresh reloads normal members from the start and sets oldRefreshState, so
                // clearing a search turns load-more back on.
                oldRefreshState = true
                getRoomNormal(0);
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The cursor is the last shown member's time minus one, so the next page starts
                // just past it: for example, a last updateTime of 1000 fetches from 999. Normal
                // pages use updateTime and guest pages use enterTime; an empty list loads nothing.
                if (memberAdapter != null && memberAdapter!!.data!!.lastIndex != -1) {
                    if (moreNormal) {
                        getRoomNormal(memberAdapter!!.data[memberAdapter!!.data!!.lastIndex].updateTime - 1)
                    } else {
                        getRoomGuestByTime(memberAdapter!!.data[memberAdapter!!.data!!.lastIndex].enterTime - 1)
                    }
                }
            }
        })
        // Loads the first page of normal members as soon as the view exists.
        getRoomNormal(0)
    }

    /**
     * 更新全员禁言状态
     */
    fun updateMutedAllStatus(isMuted: Boolean) {
        // Nothing is written once the view is gone (a reply that arrives after leaving the screen).
        if (view == null) return
        // The tag is written before the context check, so the click handler sees the new state
        // even when colors cannot be applied.
        requireView().findViewById<TextView>(R.id.tvMutedAll).tag = isMuted
        context?.let {
            if (isMuted) {
                requireView().findViewById<TextView>(R.id.tvMutedAll).text = "取消全体禁言"
                requireView().findViewById<TextView>(R.id.tvMutedAll).setTextColor(context!!.resources.getColor(R.color.color_grey_999999))
                requireView().findViewById<TextView>(R.id.tvMutedAll).setBackgroundResource(R.drawable.btn_60_grey)
            } else {
                requireView().findViewById<TextView>(R.id.tvMutedAll).text = "全体禁言"
                requireView().findViewById<TextView>(R.id.tvMutedAll).setTextColor(context!!.resources.getColor(R.color.white))
                requireView().findViewById<TextView>(R.id.tvMutedAll).setBackgroundResource(R.drawable.shape_orange)
            }

        }
    }

    /**
     * 分页加载游客数据
     */
    private fun getRoomGuestByTime(type: Long) {
        if (roomId != null) {
            val chatRoomService = NIMClient.getService(ChatRoomService::class.java)
            // Fetches pages of 30 guests from the time cursor; a cursor of 0 starts from the
            // beginning.
            chatRoomService.fetchRoomMembers(roomId, MemberQueryType.GUEST,
                    type, 30).setCallback(object : RequestCallbackWrapper<List<ChatRoomMember?>?>() {
                override fun onResult(code: Int, result: List<ChatRoomMember?>?, exception: Throwable?) {
                    if (view == null) return
                    // Ends whichever pull indicator is running; a null result changes nothing
                    // else.
                    finishRefresh()
                    if (result != null) {
                        memberAdapter?.addList(result as List<ChatRoomMember>)
                        // A page of 30 or more means more guests may follow, so load-more stays
                        // on; for example, 18 results turn it off.
                        oldRefreshState = if (result.size >= 30) {
                            true
                        } else {
                            false
                        }
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(oldRefreshState)
                        // The page is also merged into the guest map so search can find it.
                        sortGuestMember(result as List<ChatRoomMember>)
                    }
                }
            })
        }
    }

    /**
     * 分页加载在线普通用户
     *
     */
    private fun getRoomNormal(type: Long) {
        if (roomId != null) {
            val chatRoomService = NIMClient.getService(ChatRoomService::class.java)
            chatRoomService.fetchRoomMembers(roomId, MemberQueryType.ONLINE_NORMAL,
                    type, 30).setCallback(object : RequestCallbackWrapper<List<ChatRoomMember?>?>() {
                override fun onResult(code: Int, result: List<ChatRoomMember?>?, exception: Throwable?) {
                    if (view == null) return
                    finishRefresh()
                    if (result != null) {
                        // A cursor of 0 means a fresh load: the list is replaced and normal paging
                        // restarts. Any other cursor appends.
                        if (type == 0L) {
                            moreNormal = true
                            memberAdapter?.setList(result as List<ChatRoomMember>)
                        } else {
                            memberAdapter?.addList(result as List<ChatRoomMember>)
                        }

                        //正式用户取完，开始取游客
                        if (result.size < 30) {
                            // A page of fewer than 30, for example 12, ends normal paging and
                            // starts guests from 0; the guest page is appended after the normal
                            // ones.
                            moreNormal = false
                            getRoomGuestByTime(0)
                        }
                        sortNormalMember(result as List<ChatRoomMember>)
                    }
                }
            })
        }
    }

    /**
     * Matches nicks by case-sensitive substring. Normal hits come first, then guests, each group
     * in hash map order. An empty query matches every stored member.
     */
    private fun search(name: String) {
        val list = mutableListOf<ChatRoomMember>()
        var it = allNormalMemberNameMap.keys.iterator()
        while (it.hasNext()) {
            var keys = it.next()
            if (keys.contains(name)) {
                if (allNormalMemberNameMap.get(keys) != null) {
                    list.add(allNormalMemberNameMap.get(keys)!!)
                }
            }
        }

        it = allGuestMemberNameMap.keys.iterator()
        while (it.hasNext()) {
            var keys = it.next()
            if (keys.contains(name)) {
                if (allGuestMemberNameMap.get(keys) != null) {
                    list.add(allGuestMemberNameMap.get(keys)!!)
                }
            }
        }

        // Replaces any earlier search results.
        searchAdapter?.setList(list)
    }

    /**
     * Walks all guests in batches of 100, each next batch starting at the last member's enterTime
     * minus one. Nicks already in either map are skipped.
     */
    private fun getAllGuestMember(long: Long) {
        if (roomId != null) {
            val chatRoomService = NIMClient.getService(ChatRoomService::class.java)
            chatRoomService.fetchRoomMembers(roomId, MemberQueryType.GUEST,
                    long, 100)
                    .setCallback(object : RequestCallbackWrapper<List<ChatRoomMember>?>() {
                        override fun onResult(code: Int, result: List<ChatRoomMember>?, exception: Throwable?) {
                            if (result != null) {
                                val map = hashMapOf<String, ChatRoomMember>()
                                for (member in result) {
                                    if (!allGuestMemberNameMap.contains(member.nick) &&
                                            !allNormalMemberNameMap.contains(member.nick)) {
                                        map[member.nick] = member
                                    }
                                }
                                if (map.isNotEmpty()) {
                                    allGuestMemberNameMap.putAll(map)
                                }
                                // The walk goes on only while a batch adds more than 95 new nicks,
                                // so it counts new entries, not batch size. For example, 100
                                // results with 97 new ones fetch again, while 100 results with 90
                                // new ones stop.
                                if (map.size > 95) {
                                    getAllGuestMember(result[result.lastIndex].enterTime - 1)
                                }

                            }
                        }
                    })
        }
    }

    /**
     * Merges a paged guest result by the same rule as the full walk: a nick known in either map is
     * skipped.
     */
    private fun sortGuestMember(result: List<ChatRoomMember>) {
        val map = hashMapOf<String, ChatRoomMember>()
        for (member in result) {
            if (!allGuestMemberNameMap.contains(member.nick) &&
                    !allNormalMemberNameMap.contains(member.nick)) {
                map[member.nick] = member
            }
        }
        if (map.isNotEmpty()) {
            allGuestMemberNameMap.putAll(map)
        }
    }

    /**
     * Runs the same walk for online normal members, with the cursor on updateTime. A nick found
     * here is removed from the guest map even when it is already in the normal map.
     */
    private fun getAllNormalMember(long: Long){
        if (roomId != null) {
            val chatRoomService = NIMClient.getService(ChatRoomService::class.java)
            chatRoomService.fetchRoomMembers(roomId, MemberQueryType.ONLINE_NORMAL,
                    long, 100)
                    .setCallback(object : RequestCallbackWrapper<List<ChatRoomMember>?>() {
                        override fun onResult(code: Int, result: List<ChatRoomMember>?, exception: Throwable?) {
                            if (result != null) {
                                val map = hashMapOf<String, ChatRoomMember>()
                                for (member in result) {
                                    if (!allNormalMemberNameMap.contains(member.nick)) {
                                        map[member.nick] = member
                                    }
                                    if (allGuestMemberNameMap.containsKey(member.nick)){
                                        allGuestMemberNameMap.remove(member.nick)
                                    }
                                }
                                if (map.isNotEmpty()) {
                                    allNormalMemberNameMap.putAll(map)
                                }
                                // Same stopping rule: more than 95 newly added nicks fetch the
                                // next batch.
                                if (map.size > 95) {
                                    getAllNormalMember(result[result.lastIndex].updateTime - 1)
                                }
                            }
                        }
                    })
        }
    }

    /**
     * Keeps the first member stored under each nick; a later page with the same nick does not
     * replace it.
     */
    private fun sortNormalMember(result: List<ChatRoomMember>) {
        val map = hashMapOf<String, ChatRoomMember>()
        for (member in result) {
            if (!allNormalMemberNameMap.contains(member.nick)) {
                map[member.nick] = member
            }
            //同一用户同时出现在游客和普通用户中时，移除游客数据
            if (allGuestMemberNameMap.containsKey(member.nick)) {
                allGuestMemberNameMap.remove(member.nick)
            }
        }

        if (map.isNotEmpty()) {
            allNormalMemberNameMap.putAll(map)
        }
    }

    private fun hideKeyBoard(editText: View) {
        val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editText.windowToken, 0) //隐藏键盘
    }

    /**
     * Only taps on a row's status button act; row taps and long presses do nothing.
     */
    private val onMutedClick = object : CommVH.CommClickListener<ChatRoomMember> {
        override fun onItemClick(position: Int, data: ChatRoomMember?) {

        }

        override fun onItemLoneClick(position: Int, data: ChatRoomMember?) {

        }

        override fun onItemViewClick(clickId: Int, data: ChatRoomMember?) {
            if (clickId == R.id.tvStatus && data != null) {
                // Requests the opposite of the member's current mute flag.
                markChatRoomMuted(data.account, data.nick, !data.isMuted)
            }
        }
    }


    /**
     * 禁言与取消禁言功能
     *
     * @param account  用户账号
     * @param nick  重复数据处理，local数据和显示数据是两个，需要同时更新
     * @param mute   是否禁言
     */
    private fun markChatRoomMuted(account: String, nick: String, mute: Boolean) {
        // Loading stays up until one of the three callbacks dismisses it.
        val option = MemberOption(roomId, account)
        showLoading(false, "")
        NIMClient.getService(ChatRoomService::class.java)
                .markChatRoomMutedList(mute, option)
                .setCallback(object : RequestCallback<ChatRoomMember?> {
                    override fun onSuccess(member: ChatRoomMember?) {
                        dismissLoading()
                        Toast.makeText(context, "操作成功", Toast.LENGTH_SHORT).show()
                        // On success, the copies in both maps and in the search list are updated
                        // by nick, and a nick found in the normal map is dropped from the guest
                        // map. A null member skips these updates, but the list is still reloaded.
                        member?.let {
                            if (allNormalMemberNameMap.containsKey(nick)) {
                                allNormalMemberNameMap.get(nick)?.isMuted = mute
                                if (allGuestMemberNameMap.containsKey(nick)) {
                                    allGuestMemberNameMap.remove(nick)
                                }
                            }
                            if (allGuestMemberNameMap.containsKey(nick)) {
                                allGuestMemberNameMap.get(nick)?.isMuted = mute
                            }
                            searchAdapter?.data?.forEach {
                                if (TextUtils.equals(it.nick, nick)) {
                                    it.isMuted = mute
                                    searchAdapter?.notifyItemChanged(searchAdapter!!.data.indexOf(it))
                                }
                            }
                        }
                        //更新禁言状态
                        getRoomNormal(0)
                    }

                    override fun onFailed(code: Int) {
                        dismissLoading()
                        // Code 403 gets a permission message; any other code gets the generic
                        // retry message.
                        if (code == 403)
                            Toast.makeText(context, "您没有权限进行此操作", Toast.LENGTH_SHORT).show() else
                            Toast.makeText(context, "操作失败，请重试", Toast.LENGTH_SHORT).show()
                    }

                    override fun onException(exception: Throwable?) {
                        dismissLoading()
                        Toast.makeText(context, "操作失败，请重试", Toast.LENGTH_SHORT).show()
                    }
                })
    }

    /**
     * Stops both indicators, since a reply may answer either a refresh or a load-more.
     */
    private fun finishRefresh() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
    }

    override fun getContentId(): Int {
        return R.layout.fragment_room_users
    }

    // Fragment.requireView() is not in support library 28.
    private fun requireView(): View = view!!
}
