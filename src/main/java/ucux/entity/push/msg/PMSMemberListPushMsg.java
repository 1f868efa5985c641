package ucux.entity.push.msg;

/** Members of private session PMSID changed; MembUIDs is the JSON list of their uids. */
public class PMSMemberListPushMsg {

    public long PMSID;
    public String MembUIDs;
}
