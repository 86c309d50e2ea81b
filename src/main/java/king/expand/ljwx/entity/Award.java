/*
 * Serializable holder for one award entry: name, id, probability, order code, picture, two boolean
 * flags, a dollar value, status and an isentity marker. Each field is exposed only through a
 * getter and setter, with no logic between them.
 */
package king.expand.ljwx.entity;

import java.io.Serializable;

public class Award implements Serializable{
    String awardname;
    String awardid;
    /**
     * Probability and awarddollar are strings; nothing in this class converts them to numbers or
     * checks their range.
     */
    String probability;
    String ordercode;
    String pic;
    boolean isicon;      //图标是否显示
    /**
     * awardtype is a boolean, while status and isentity are strings, so callers compare those two
     * as text.
     */
    boolean awardtype;
    String awarddollar;
    String status;
    String isentity;

    public String getIsentity() {
        return isentity;
    }

    public void setIsentity(String isentity) {
        this.isentity = isentity;
    }

    public String getAwarddollar() {
        return awarddollar;
    }

    public void setAwarddollar(String awarddollar) {
        this.awarddollar = awarddollar;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAwardname() {
        return awardname;
    }

    public void setAwardname(String awardname) {
        this.awardname = awardname;
    }

    public String getAwardid() {
        return awardid;
    }

    public void setAwardid(String awardid) {
        this.awardid = awardid;
    }

    public String getProbability() {
        return probability;
    }

    public void setProbability(String probability) {
        this.probability = probability;
    }

    /**
     * The getter is named isicon(), matching the field, while the setter is setIsicon.
     */
    public boolean isicon() {
        return isicon;
    }

    public void setIsicon(boolean isicon) {
        this.isicon = isicon;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getOrdercode() {
        return ordercode;
    }

    public void setOrdercode(String ordercode) {
        this.ordercode = ordercode;
    }

    public boolean isAwardtype() {
        return awardtype;
    }

    public void setAwardtype(boolean awardtype) {
        this.awardtype = awardtype;
    }
}
