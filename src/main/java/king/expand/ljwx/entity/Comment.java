/*
 * Plain holder for one comment's fields, each a String with its own getter and setter and no
 * checks. Ids and the dateline are kept as text, so any numeric or time handling is left to the
 * code that reads them.
 */
package king.expand.ljwx.entity;

/**
 * A comment or reply on a circle moment.
 */
public class Comment {
    private String cid;
    private String uid;
    private String username;
    private String message;
    private String to_cid;
    private String to_name;
    private String dateline;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTo_cid() {
        return to_cid;
    }

    public void setTo_cid(String to_cid) {
        this.to_cid = to_cid;
    }

    public String getTo_name() {
        return to_name;
    }

    public void setTo_name(String to_name) {
        this.to_name = to_name;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }
}
