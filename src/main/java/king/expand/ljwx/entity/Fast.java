/*
 * Plain data holder, not Serializable, that groups hy_ fields (id, cid, name, tel) with hyc_
 * fields (id, order, name, icon, count, status) plus a date line. Every field has a getter and
 * setter and nothing else.
 */
package king.expand.ljwx.entity;

public class Fast {
    String dateline;
    /**
     * hy_id and hy_cid are ints while hyc_id and hyc_order are Strings, so values from the two
     * groups need converting before they can be compared.
     */
    int hy_id;
    int hy_cid;
    String hy_name;
    String hy_tel;
    String hyc_id;
    String hyc_order;
    String hyc_name;
    String hyc_icon;
    /**
     * Left unset, hyc_count reads as 0 and hyc_status as false, with no way to tell that apart
     * from a real value.
     */
    int hyc_count;
    boolean hyc_status;

    public String getHy_tel() {
        return hy_tel;
    }

    public void setHy_tel(String hy_tel) {
        this.hy_tel = hy_tel;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public int getHy_id() {
        return hy_id;
    }

    public void setHy_id(int hy_id) {
        this.hy_id = hy_id;
    }

    public int getHy_cid() {
        return hy_cid;
    }

    public void setHy_cid(int hy_cid) {
        this.hy_cid = hy_cid;
    }

    public String getHy_name() {
        return hy_name;
    }

    public void setHy_name(String hy_name) {
        this.hy_name = hy_name;
    }

    public String getHyc_id() {
        return hyc_id;
    }

    public void setHyc_id(String hyc_id) {
        this.hyc_id = hyc_id;
    }

    public String getHyc_order() {
        return hyc_order;
    }

    public void setHyc_order(String hyc_order) {
        this.hyc_order = hyc_order;
    }

    public String getHyc_name() {
        return hyc_name;
    }

    public void setHyc_name(String hyc_name) {
        this.hyc_name = hyc_name;
    }

    /**
     * Boolean getter in is-prefix form, isHyc_status, unlike the get-prefixed accessors for the
     * other fields.
     */
    public boolean isHyc_status() {
        return hyc_status;
    }

    public void setHyc_status(boolean hyc_status) {
        this.hyc_status = hyc_status;
    }

    public String getHyc_icon() {
        return hyc_icon;
    }

    public void setHyc_icon(String hyc_icon) {
        this.hyc_icon = hyc_icon;
    }

    public int getHyc_count() {
        return hyc_count;
    }

    public void setHyc_count(int hyc_count) {
        this.hyc_count = hyc_count;
    }
}
