/*
 * A mutable record for one ordered item line: order number, order date, image URL, item name,
 * quantity and amount. Every field is kept as the string read from the server. The adapter parses
 * quantity and amount into numbers only when it displays a row.
 */
package com.valvotor.e_rooms.Billing;

public class Restaurant_Order_Details_B {
    String OrderNo,OrderDate,images,Item,Quantity,Amount;

    public Restaurant_Order_Details_B(String orderNo, String orderDate, String images, String item, String quantity, String amount) {
        OrderNo = orderNo;
        OrderDate = orderDate;
        this.images = images;
        Item = item;
        Quantity = quantity;
        Amount = amount;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public String getOrderDate() {
        return OrderDate;
    }

    public void setOrderDate(String orderDate) {
        OrderDate = orderDate;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getItem() {
        return Item;
    }

    public void setItem(String item) {
        Item = item;
    }

    public String getQuantity() {
        return Quantity;
    }

    public void setQuantity(String quantity) {
        Quantity = quantity;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    /**
     * Lists every field with its value; the activity writes it to the debug log after each parsed
     * row.
     */
    @Override
    public String toString() {
        return "Restaurant_Order_Details_B{" +
                "OrderNo='" + OrderNo + '\'' +
                ", OrderDate='" + OrderDate + '\'' +
                ", images='" + images + '\'' +
                ", Item='" + Item + '\'' +
                ", Quantity='" + Quantity + '\'' +
                ", Amount='" + Amount + '\'' +
                '}';

    }
}
