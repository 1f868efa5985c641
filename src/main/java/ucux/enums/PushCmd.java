package ucux.enums;

/** Command code of a push record (BasePushMsg.Cmd). */
public enum PushCmd {
    None(0),
    GetUserRequests(1),
    UserMemberChg(2),
    BeFriend(3),
    ClearImg(4),
    DelInfo(5),
    GetAD(6),
    GetCustomSD(7),
    GetGroup(8),
    GetGroups(9),
    GetGrpSubAppsByGID(10),
    GetMP(11),
    GetMPAccount(12),
    GetMPAccountSD(13),
    GetMember(14),
    GetMembers(15),
    GetPMSMembers(16),
    GetPMSession(17),
    GetRoom(18),
    GetUpdateVers(19),
    GetUserFriend(20),
    GrpRequestPass(21),
    LogOff(22),
    PMSApplyPass(23),
    RemovePMSMembers(24),
    RemovePMSession(25),
    RoomApplyPass(26),
    SetAppLogStatus(27),
    ShowSubAppTipNew(28),
    ShowTips(29);

    private final int value;

    PushCmd(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The command of a code, or null for a code this version does not know. */
    public static PushCmd valueOf(int value) {
        for (PushCmd cmd : values()) {
            if (cmd.value == value) return cmd;
        }
        return null;
    }
}
