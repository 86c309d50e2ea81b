/*
 * Plain data holder for one user row, reused by many lists. It holds several id and name fields
 * side by side, and which ones are set depends on the list that built the row. All accessors are
 * bare.
 */
package king.expand.ljwx.entity;

/**
 * A user row in the friend, follow, fan, nearby, search, like and alternate-account lists.
 */
public class User {
    private String uid;
    private String username;
    private String fusername;
    private String fuid;
    private String followuid;
    /**
     * The only int field, so it is 0 when unset. The code gives no meaning to particular values.
     */
    private int gender;
    private String location;
    /**
     * A time kept as text, null when unset.
     */
    private String dateline;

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

    public String getFusername() {
        return fusername;
    }

    public void setFusername(String fusername) {
        this.fusername = fusername;
    }

    public String getFuid() {
        return fuid;
    }

    public void setFuid(String fuid) {
        this.fuid = fuid;
    }

    public String getFollowuid() {
        return followuid;
    }

    public void setFollowuid(String followuid) {
        this.followuid = followuid;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }
}
