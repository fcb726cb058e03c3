/*
 * Checks the social SDK's HTTP calls, made through JXSocialApiManager against SocialServer after a
 * login, reading each answer from a Got recorder once Host.settle has run the queued work. Besides
 * round trips for profile, friends, blocks, nearby users and the IM token, it covers the paths
 * around them. An expired token is refreshed and the request retried. A refused refresh or a
 * missing user fails the call with 401. A request is held until storage permission is granted.
 */
package com.pridarel.socialsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.github.dfqin.grantor.PermissionActivity;
import com.pridarel.socialsdk.SocialImTest.Got;
import com.pridarel.socialsdk.api.IJXSocialApiManager;
import com.pridarel.socialsdk.api.JXSocialApiManager;
import com.pridarel.socialsdk.http.Http;
import com.pridarel.socialsdk.http.ReqCallback;
import com.pridarel.socialsdk.im.JXSocialManager;
import com.pridarel.socialsdk.model.api.BaseModel;
import com.pridarel.socialsdk.model.api.Block;
import com.pridarel.socialsdk.model.api.Friend;
import com.pridarel.socialsdk.model.api.LbsRadius;
import com.pridarel.socialsdk.model.api.Profile;
import com.pridarel.socialsdk.model.api.User;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Host;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import standin.SocialServer;

/**
 * Profile, friends and blocks, nearby users and tokens over HTTP, with the token refresh and the
 * storage-permission gate they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialHttpTest {
    /**
     * One manager instance, taken when the test object is built, serves all tests. The activity is
     * kept for the location request.
     */
    private final IJXSocialApiManager api = JXSocialApiManager.getInstance();
    private AppActivity activity;

    @Before
    public void setUp() {
        activity = Host.start(true);
    }

    @Test
    public void profileShowsWhatSetProfileSent() {
        SocialImTest.login("alice");
        Got<BaseModel> set = new Got<>();
        // The arguments are positional; the profile read back shows the nickname, the region and
        // the sex value 2 among them.
        api.setProfile("Queen", "q.png", "2000-01-01", "hi", "c.png", "FR", "IDF", 2, "{}", set);
        Host.settle();
        assertNull(set.code);
        Got<Profile> profile = new Got<>();
        api.profile(profile);
        Host.settle();
        assertEquals("Queen", profile.value.getNickname());
        assertEquals("IDF", profile.value.getRegion());
        assertEquals(2, profile.value.getSex());
    }

    @Test
    public void friendsAndBlocksRoundTripAndFriendsAreCached() throws Exception {
        // bob logs in on the server directly so his openid exists before alice adds him with the
        // remark pal.
        String bob = SocialServer.peerLogin("bob", "pw");
        String me = SocialImTest.login("alice").getOpenid();
        Got<BaseModel> added = new Got<>();
        api.addFriend(bob, "pal", added);
        Host.settle();
        assertNull(added.code);
        Got<Friend> friends = new Got<>();
        api.friends(friends);
        Host.settle();
        assertEquals(bob, friends.value.getList().get(0).getOi());
        assertEquals("pal", friends.value.getList().get(0).getCm());
        // The friends answer is also written to the local friend table under the logged-in user's
        // openid.
        assertEquals(bob, JXSocialManager.getInstance().getSession().getFriendDao().load(me).getList().get(0).getOi());

        Got<BaseModel> blocked = new Got<>();
        api.addBlock(bob, blocked);
        Host.settle();
        Got<Block> blocks = new Got<>();
        api.blocks(0, blocks);
        Host.settle();
        assertEquals(bob, blocks.value.getList().get(0).getOi());

        // After the server forgets everything, friends still returns bob, so this answer comes
        // from the locally stored row.
        SocialServer.reset();
        Got<Friend> cached = new Got<>();
        api.friends(cached);
        Host.settle();
        assertEquals(bob, cached.value.getList().get(0).getOi());
    }

    @Test
    public void nearbyFindsThePeerAroundTheDevicesPosition() {
        // bob stores a position 0.001 degrees of longitude east of the host's position; alice then
        // logs in afterwards.
        SocialImTest.login("bob");
        Got<BaseModel> stored = new Got<>();
        api.lbsAdd(Host.LNG + 0.001, Host.LAT, 0, stored);
        Host.settle();
        assertNull(stored.code);
        String me = SocialImTest.login("alice").getOpenid();
        double[] here = new double[2];
        // The callback receives longitude then latitude, which must match the host's coordinates
        // within 1e-9.
        api.getLonAndLat(activity, 7, (lon, lat) -> {
            here[0] = lon;
            here[1] = lat;
        });
        Host.settle();
        assertEquals(Host.LNG, here[0], 1e-9);
        assertEquals(Host.LAT, here[1], 1e-9);
        Got<LbsRadius> near = new Got<>();
        // The search around alice's own position returns bob, not alice.
        api.lbsRadius(here[0], here[1], 1000, 10, near);
        Host.settle();
        assertNotEquals(me, near.value.getOi());
        assertEquals("bob", near.value.getNn());
    }

    @Test
    public void yunxinTokenIsLoadedForTheLoggedInUser() throws Exception {
        User me = SocialImTest.login("alice");
        List<String> data = new ArrayList<>();
        // ReqCallback gets the raw JSON text. Its data object carries the uid and token that login
        // stored on the User.
        api.loadUserTokenFromSelfRemote(new ReqCallback() {
            @Override public void sucess(String json) { data.add(json); }
            @Override public void fail(int status, String msg) { data.add("fail " + status); }
        });
        Host.settle();
        JSONObject token = new JSONObject(data.get(0)).getJSONObject("data");
        assertEquals(me.getOpenid(), token.getString("uid"));
        assertEquals(me.getYunxinToken(), token.getString("token"));
    }

    @Test
    public void expiredTokenIsRefreshedAndTheRetriedPostCarriesTheNewOne() throws Exception {
        // A one-second lifetime and a sleep just past it make alice's token expire before
        // setNickname. The lifetime is then raised so the refreshed token stays valid.
        SocialServer.setTokenLifetime(1);
        String old = SocialImTest.login("alice").getToken();
        Thread.sleep(1100);
        SocialServer.setTokenLifetime(7200);
        Got<BaseModel> set = new Got<>();
        api.setNickname("Neo", set);
        Host.settle();
        assertTrue(set.called);
        assertNull("refused: " + set.code, set.code);
        // The stored user now holds a different token from the one login gave, and the profile
        // read shows the retried post was applied.
        assertNotEquals(old, api.getUserInfoFromLocal().getToken());
        Got<Profile> profile = new Got<>();
        api.profile(profile);
        Host.settle();
        assertEquals("Neo", profile.value.getNickname());
    }

    @Test
    public void refusedRefreshFailsTheCall() {
        SocialServer.setTokenLifetime(1);
        SocialImTest.login("alice");
        SocialServer.reset(); // the server no longer knows the refresh token
        Got<BaseModel> set = new Got<>();
        api.setNickname("Neo", set);
        Host.settle();
        // The refresh is refused, so the caller gets 401 instead of a success.
        assertEquals(Integer.valueOf(401), set.code);
    }

    @Test
    public void withNoUserStoredAPostIsAnsweredAndThereIsNoOpenid() {
        Got<User> login = new Got<>();
        // This login is refused with 400, so no user is stored. A later post then fails with 401
        // and there is no openid.
        JXSocialSDK.getInstance().init("YOUR_APP_ID", "1", "alice", "", 1, login);
        Host.settle();
        assertEquals(Integer.valueOf(400), login.code); // refused, so no user is stored
        Got<BaseModel> set = new Got<>();
        api.setNickname("Neo", set);
        Host.settle();
        assertEquals(Integer.valueOf(401), set.code);
        assertNull(api.getUserOpenId());
    }

    @Test
    public void login2ReportsARefusedYunxinTokenRequest() {
        Http.setEnv(1);
        SocialServer.setTokenLifetime(-1); // every access token is already expired, so yunXin/token is refused
        Got<User> got = new Got<>();
        // init2 logs in with a user name and a password; because the token request is refused, its
        // 401 reaches the callback.
        JXSocialManager.getInstance().init2("alice", "pw", got);
        Host.settle();
        assertEquals(Integer.valueOf(401), got.code);
    }

    @Test
    public void callWithoutStoragePermissionRunsOnlyAfterTheUserGrantsIt() {
        SocialImTest.login("alice");
        Application app = RuntimeEnvironment.getApplication();
        // Storage permission is denied before the call, so profile is held and its callback has
        // not run after settling.
        shadowOf(app).denyPermissions(JXSocialSDK.PERMISSIONS_STORAGE);
        Got<Profile> profile = new Got<>();
        api.profile(profile);
        Host.settle();
        assertFalse(profile.called);

        // The user grants the permission in the screen the SDK opened.
        Intent screen = shadowOf(app).getNextStartedActivity();
        // The SDK started a PermissionActivity. Building it from that intent makes it issue the
        // permission request the test then answers.
        PermissionActivity asker = Robolectric.buildActivity(PermissionActivity.class, screen).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(asker).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // The permissions are granted on the shadow first, then both are reported with result 0
        // (PackageManager.PERMISSION_GRANTED), which lets the held profile call run.
        asker.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0});
        Host.settle();
        assertEquals("alice", profile.value.getNickname());
    }
}
