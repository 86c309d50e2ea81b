/*
 * Plain data holder for one contest player: seven String fields and two ints, each with a bare
 * getter and setter and no checks.
 */
package king.expand.ljwx.entity;

/**
 * A vote-contest player.
 */
public class Vote_user {
    private String uid;
    private String realname;
    private String nickname;
    private String photo;
    /**
     * A count stored as text, while hits is an int, so mixing them needs parsing.
     */
    private String photosnum;
    private String avatar;
    private String from_user;
    /**
     * Ints default to 0, so an unset hits or id reads as 0 rather than null. A caller cannot tell
     * a missing id from 0.
     */
    private int hits;
    private int id;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPhotosnum() {
        return photosnum;
    }

    public void setPhotosnum(String photosnum) {
        this.photosnum = photosnum;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getFrom_user() {
        return from_user;
    }

    public void setFrom_user(String from_user) {
        this.from_user = from_user;
    }

    public int getHits() {
        return hits;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
