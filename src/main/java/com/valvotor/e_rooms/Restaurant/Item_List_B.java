/*
 * Holds one restaurant menu item as seven strings set once by the constructor. Getters cover id,
 * name, price and image, while Categoryid, Categoryname and Costcenterid can be read only as
 * package-private fields or through toString.
 */
package com.valvotor.e_rooms.Restaurant;

public class Item_List_B {
    String Itemid, Itemname, Itemprice, Categoryid, Categoryname, Images, Costcenterid;

    public Item_List_B(String itemid, String itemname, String itemprice, String categoryid, String categoryname, String images, String costcenterid) {
        Itemid = itemid;
        Itemname = itemname;
        Itemprice = itemprice;
        Categoryid = categoryid;
        Categoryname = categoryname;
        Images = images;
        Costcenterid = costcenterid;
    }

    public String getItemid() {
        return Itemid;
    }

    public String getItemname() {
        return Itemname;
    }

    /**
     * The price is returned as the text passed to the constructor, so any arithmetic needs the
     * caller to parse it first.
     */
    public String getItemprice() {
        return Itemprice;
    }

    public String getImages() {
        return Images;
    }

    @Override
    public String toString() {
        return "Item_List_B{" +
                "Itemid='" + Itemid + '\'' +
                ", Itemname='" + Itemname + '\'' +
                ", Itemprice='" + Itemprice + '\'' +
                ", Categoryid='" + Categoryid + '\'' +
                ", Categoryname='" + Categoryname + '\'' +
                ", Images='" + Images + '\'' +
                ", Costcenterid='" + Costcenterid + '\'' +
                '}';
    }
}
