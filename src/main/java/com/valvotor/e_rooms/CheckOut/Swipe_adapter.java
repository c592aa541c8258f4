package com.valvotor.e_rooms.CheckOut;

public class Swipe_adapter {
    // the card's picture, a drawable id
    int color;
    String title, price;

    public Swipe_adapter(int color, String title, String price) {
        this.color = color;
        this.title = title;
        this.price = price;
    }

    public int getColor() {
        return color;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }
}
