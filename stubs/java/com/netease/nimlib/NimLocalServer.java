// Stand-in for the NetEase NIM SDK — not part of the SDK's API: the door through which a run, a test
// or the backend stand-in speaks for "the other party" of the in-memory IM server (the server itself
// is com.netease.nimlib.local.LocalServer, one per process). The app only ever uses the SDK classes.
package com.netease.nimlib;

import com.netease.nimlib.local.LocalServer;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;

import java.util.List;

public final class NimLocalServer {

    private NimLocalServer() {
    }

    /**
     * Creates an IM account (or changes its token and profile). Login succeeds only with this
     * token.
     */
    public static void registerAccount(String account, String token, String name, String avatar) {
        LocalServer.registerAccount(account, token, name, avatar);
    }

    /**
     * Sets the profile extension of an account, e.g. {"role":"1"} for a client.
     */
    public static void setExtension(String account, String extension) {
        LocalServer.setExtension(account, extension);
    }

    public static void makeFriends(String account1, String account2) {
        LocalServer.makeFriends(account1, account2);
    }

    /**
     * Creates a team owned by owner with the given members; the app's account, if among them,
     * hears of the new team. Returns the team id.
     */
    public static String createTeam(String owner, String name, String icon, String... members) {
        return LocalServer.createTeam(owner, name, icon, members);
    }

    /**
     * Changes the team's name or icon; its members hear of the team updated.
     */
    public static void updateTeam(String operator, String tid, TeamFieldEnum field, String value) {
        LocalServer.updateTeam(operator, tid, field, value);
    }

    /**
     * The owner dismisses the team; its members (the app's account among them) leave it.
     */
    public static void dismissTeam(String owner, String tid) {
        LocalServer.dismissTeam(owner, tid);
    }

    /**
     * A text message from account from to sessionId (an account for P2P, a team id for Team).
     */
    public static IMMessage sendText(String from, String sessionId, SessionTypeEnum sessionType, String text) {
        return LocalServer.sendFrom(from, sessionId, sessionType, MsgTypeEnum.text, text, null);
    }

    /**
     * A custom message whose attachment is attachJson, e.g. {"type":9,"data":{...}} as the app's
     * CustomAttachParser.packData writes it; content is its plain text.
     */
    public static IMMessage sendCustom(String from, String sessionId, SessionTypeEnum sessionType, String attachJson, String content) {
        return LocalServer.sendFrom(from, sessionId, sessionType, MsgTypeEnum.custom, content, attachJson);
    }

    /**
     * A custom notification (e.g. {"type":1,"data":"..."}) from one account to another; it is
     * delivered when the receiver is logged in.
     */
    public static void sendCustomNotification(String from, String to, String content) {
        LocalServer.sendCustomNotification(from, to, content);
    }

    /**
     * Another device logs in with the account: ClientType.Android or iOS kicks the app's client out,
     * Windows, Web or MAC shows up among its other clients.
     */
    public static void loginFromOtherClient(String account, int clientType) {
        LocalServer.loginFromOtherClient(account, clientType);
    }

    /**
     * The messages account holds in a session, oldest first: what the other party has received.
     */
    public static List<IMMessage> getMessages(String account, String sessionId, SessionTypeEnum sessionType) {
        return LocalServer.getMessages(account, sessionId, sessionType);
    }

    /**
     * Empties the server and logs the app's client out.
     */
    public static void reset() {
        LocalServer.reset();
    }
}
