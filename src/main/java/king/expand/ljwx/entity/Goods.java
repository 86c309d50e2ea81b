/*
 * Plain Serializable holder for one product with a getter and setter per field and no logic.
 * Prices are kept as text as received, so any arithmetic or formatting needs parsing first. No
 * serialVersionUID is declared, so Java derives one from the class shape, and changing the fields
 * stops older serialized copies from being read.
 */
package king.expand.ljwx.entity;

import java.io.Serializable;

/**
 * A mall product; handed to ShopDetail as the "goods" extra.
 */
public class Goods implements Serializable {
    private String pid;
    private String title;
    private String price;
    private String costprice;
    private String pic;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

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

    public String getCostprice() {
        return costprice;
    }

    public void setCostprice(String costprice) {
        this.costprice = costprice;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
