// Stand-in for the IM SDK's entry point: init (with auto-login) and the service lookup.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.team.TeamService;

import standin.Im;
import standin.ImMsgs;
import standin.ImRooms;
import standin.ImTeams;

public final class NIMClient {
    private NIMClient() {
    }

    public static void init(Context context, LoginInfo info, SDKOptions options) {
        Im.init(info, options);
    }

    public static <T> T getService(Class<T> service) {
        if (service == TeamService.class) {
            return service.cast(ImTeams.get());
        }
        if (service == ChatRoomService.class || service == ChatRoomServiceObserver.class) {
            return service.cast(ImRooms.get());
        }
        // A service that neither object implements makes this cast throw ClassCastException, while
        // the SDK serves each of its service interfaces.
        return service.cast(service.isInstance(Im.SERVICE) ? Im.SERVICE : ImMsgs.SERVICE);
    }
}
