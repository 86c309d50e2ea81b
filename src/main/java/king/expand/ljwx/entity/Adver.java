/*
 * Serializable holder for one advertisement record: id, title, date line, order, picture, link and
 * a boolean status, each with a plain getter and setter.
 */
package king.expand.ljwx.entity;

import java.io.Serializable;

public class Adver implements Serializable{
    int adver_id;
    String adver_title;
    /**
     * The date line, order, picture and link are kept as strings exactly as they are set; nothing
     * here parses or checks them.
     */
    String adver_dateline;
    String  adver_order;
    String  adver_pic;
    String  adver_url;
    /**
     * Defaults to false until set; its getter uses the is-prefix form, isAdver_status.
     */
    boolean adver_status;

    public String getAdver_title() {
        return adver_title;
    }

    public void setAdver_title(String adver_title) {
        this.adver_title = adver_title;
    }

    public String getAdver_dateline() {
        return adver_dateline;
    }

    public void setAdver_dateline(String adver_dateline) {
        this.adver_dateline = adver_dateline;
    }

    public String getAdver_order() {
        return adver_order;
    }

    public void setAdver_order(String adver_order) {
        this.adver_order = adver_order;
    }

    public String getAdver_pic() {
        return adver_pic;
    }

    public void setAdver_pic(String adver_pic) {
        this.adver_pic = adver_pic;
    }

    public String getAdver_url() {
        return adver_url;
    }

    public void setAdver_url(String adver_url) {
        this.adver_url = adver_url;
    }

    public int getAdver_id() {
        return adver_id;
    }

    public void setAdver_id(int adver_id) {
        this.adver_id = adver_id;
    }

    public boolean isAdver_status() {
        return adver_status;
    }

    public void setAdver_status(boolean adver_status) {
        this.adver_status = adver_status;
    }
}
