/*
 * Holds an int image value plus title and price strings, set in the constructor and read through
 * getters.
 */
package com.valvotor.e_rooms.CheckOut;

public class Swipe_adapter {
    int image;
    String title, price;

    public Swipe_adapter(int image, String title, String price) {
        this.image = image;
        this.title = title;
        this.price = price;
    }

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }
}
