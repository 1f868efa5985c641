package ucux.entity.base;

/**
 * What an upload asks of the server; sent beside the file. Scence names the business the file
 * belongs to (a ucux Scence name).
 */
public class AttachmentProcessInfo {
    public String Scence;
}
