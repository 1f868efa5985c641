package ucux.entity.common;

import java.util.Date;

/**
 * One report of an ad being shown (OpType 1) or clicked (OpType 2), stored in ADRESPONSE until it
 * is uploaded (IsUpload).
 */
public class ADResponse {

    private Long id;
    public long ADID;
    public long ADSpaceID;
    public long UID;
    public String DevID;
    public int OpType;
    public int Cnt;
    public Date CreateDate;
    private boolean IsUpload;

    public ADResponse() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getOpType() {
        return OpType;
    }

    public boolean getIsUpload() {
        return IsUpload;
    }

    public void setIsUpload(boolean isUpload) {
        IsUpload = isUpload;
    }
}
