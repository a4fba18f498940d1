// Stand-in for the NetEase IM SDK (com.netease.nimlib): the IM, chat-room, AV and whiteboard
// servers are simulated in this process.
package com.netease.nimlib.sdk.chatroom.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.nimlib.sdk.chatroom.constant.MemberType;

/** What entering a room returns: the room and the entering member, as Parcelable for Intents. */
public class EnterChatRoomResultData implements Parcelable {

    private final String roomId;
    private final ChatRoomInfo roomInfo;
    private final ChatRoomMember member;

    public EnterChatRoomResultData(String roomId, ChatRoomInfo roomInfo, ChatRoomMember member) {
        this.roomId = roomId;
        this.roomInfo = roomInfo;
        this.member = member;
    }

    public String getRoomId() {
        return roomId;
    }

    public ChatRoomInfo getRoomInfo() {
        return roomInfo;
    }

    public ChatRoomMember getMember() {
        return member;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(roomId);
        dest.writeString(roomInfo.getRoomId());
        dest.writeString(roomInfo.getName());
        dest.writeString(roomInfo.getCreator());
        dest.writeInt(roomInfo.getOnlineUserCount());
        dest.writeInt(roomInfo.isMute() ? 1 : 0);
        dest.writeString(member.getRoomId());
        dest.writeString(member.getAccount());
        dest.writeString(member.getNick());
        dest.writeString(member.getMemberType() == null ? null : member.getMemberType().name());
        dest.writeInt(member.isMuted() ? 1 : 0);
        dest.writeLong(member.getEnterTime());
        dest.writeLong(member.getUpdateTime());
    }

    public static final Creator<EnterChatRoomResultData> CREATOR = new Creator<EnterChatRoomResultData>() {
        @Override
        public EnterChatRoomResultData createFromParcel(Parcel in) {
            String roomId = in.readString();
            ChatRoomInfo info = new ChatRoomInfo(in.readString(), in.readString(), in.readString(),
                    in.readInt(), in.readInt() != 0);
            String memberRoomId = in.readString();
            String account = in.readString();
            String nick = in.readString();
            String type = in.readString();
            ChatRoomMember member = new ChatRoomMember(memberRoomId, account, nick,
                    type == null ? null : MemberType.valueOf(type), in.readInt() != 0, in.readLong(), in.readLong());
            return new EnterChatRoomResultData(roomId, info, member);
        }

        @Override
        public EnterChatRoomResultData[] newArray(int size) {
            return new EnterChatRoomResultData[size];
        }
    };
}
