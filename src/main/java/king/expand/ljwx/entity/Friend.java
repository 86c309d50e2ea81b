/*
 * Plain Serializable holder for one circle moment with a getter and setter per field and no logic.
 * Java serialization also writes the nested Pic, so putting a Friend in an Intent extra fails
 * unless Pic is Serializable too.
 */
package king.expand.ljwx.entity;

import java.io.Serializable;

/**
 * A circle moment; handed to CommitDetailActivity as the "friends" extra.
 */
public class Friend implements Serializable {
    private String mid;
    private String content;
    private String username;
    private String up;
    /**
     * The only numeric field; the other fields are kept as text.
     */
    private int status;
    private Pic pic;

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUp() {
        return up;
    }

    public void setUp(String up) {
        this.up = up;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Pic getPic() {
        return pic;
    }

    public void setPic(Pic pic) {
        this.pic = pic;
    }
}
