/*
 * Plain data holder used for two kinds of rows, so each use fills only its own fields and leaves
 * the rest at their defaults. All accessors are bare.
 */
package king.expand.ljwx.entity;

/**
 * A prize-exchange record or a winner on the notice board.
 */
public class Record {
    private String title;
    private String price;
    /**
     * An int, unlike the text fields, so it reads as 0 when never set, which a caller cannot tell
     * apart from a real 0.
     */
    private int status;
    private String ordernum;
    private String luckyuname;
    private String awardname;
    /**
     * A boolean with an is-getter that defaults to false when never set.
     */
    private boolean awardtype;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOrdernum() {
        return ordernum;
    }

    public void setOrdernum(String ordernum) {
        this.ordernum = ordernum;
    }

    public String getLuckyuname() {
        return luckyuname;
    }

    public void setLuckyuname(String luckyuname) {
        this.luckyuname = luckyuname;
    }

    public String getAwardname() {
        return awardname;
    }

    public void setAwardname(String awardname) {
        this.awardname = awardname;
    }

    public boolean isAwardtype() {
        return awardtype;
    }

    public void setAwardtype(boolean awardtype) {
        this.awardtype = awardtype;
    }
}
