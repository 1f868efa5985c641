/*
 * Holds one push record: who sent it, who receives it, a command code, a JSON payload and delivery
 * bookkeeping (state, source, failure count and error message). The payload stays as a raw string
 * in Msg, and each to*PushMsg method parses it on demand into one concrete message type. Nothing
 * here records which type a given Msg holds, so the caller must pick the matching converter.
 */
package ucux.entity.common;

import ucux.entity.push.msg.GroupPushMsg;
import ucux.entity.push.msg.InfoPushMsg;
import ucux.entity.push.msg.MemberPushMsg;
import ucux.entity.push.msg.UserFriendPushMsg;
import ucux.entity.push.msg.UserPushMsg;
import ucux.lib.converter.JsonKt;

public class BasePushMsg {

    /**
     * Boxed so that a record not yet given an ID can hold null, unlike the primitive IDs below.
     */
    private Long Id;

    // 推送方的ID
    private long PID;

    // 接收推送的用户
    private long UID;

    // 推送命令码
    private int Cmd;
    // 推送消息JSON
    private String Msg;
    // 推送的简要描述
    private String Title;

    // 推送状态
    private int State;

    // 消息来源
    private int Source;

    // 推送失败次数
    private int ErrCount;

    private String ErrMsg;

    /**
     * Copies every column as passed; the no-argument constructor instead leaves all numbers at
     * zero and Id and the strings null.
     */
    public BasePushMsg(Long id, long pID, long uID, int cmd, String msg, String title, int state, int source, int errCount, String errMsg) {
        Id = id;
        PID = pID;
        UID = uID;
        Cmd = cmd;
        Msg = msg;
        Title = title;
        State = state;
        Source = source;
        ErrCount = errCount;
        ErrMsg = errMsg;
    }

    public BasePushMsg() {
    }

    public Long getId() {
        return Id;
    }

    public void setId(Long id) {
        Id = id;
    }

    public long getPID() {
        return PID;
    }

    public void setPID(long PID) {
        this.PID = PID;
    }

    public long getUID() {
        return UID;
    }

    public void setUID(long UID) {
        this.UID = UID;
    }

    public int getCmd() {
        return Cmd;
    }

    public void setCmd(int cmd) {
        Cmd = cmd;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public int getSource() {
        return Source;
    }

    public void setSource(int source) {
        Source = source;
    }

    public int getErrCount() {
        return ErrCount;
    }

    public void setErrCount(int errCount) {
        ErrCount = errCount;
    }

    public String getErrMsg() {
        return ErrMsg;
    }

    public void setErrMsg(String errMsg) {
        ErrMsg = errMsg;
    }

    /**
     * Each converter parses Msg afresh on every call with nothing cached, so repeated calls each
     * pay for a parse, and changes made to a returned object are not written back into Msg.
     */
    public UserFriendPushMsg toUserFriendPushMsg(){
        return JsonKt.toObject(Msg, UserFriendPushMsg.class);
    }

    public GroupPushMsg toGroupPushMsg(){
        return JsonKt.toObject(Msg, GroupPushMsg.class);
    }

    public InfoPushMsg toInfoPushMsg(){
        return JsonKt.toObject(Msg, InfoPushMsg.class);
    }

    public MemberPushMsg toMemberPushMsg(){
        return JsonKt.toObject(Msg, MemberPushMsg.class);
    }

    public UserPushMsg toUserPushMsg(){
        return JsonKt.toObject(Msg, UserPushMsg.class);
    }
}
