/*
 * Immutable-looking pair of category id and name, with getters and setters for each and a readable
 * string form for logging.
 */
package com.valvotor.e_rooms.Restaurant;

public class Category_List_B {
    String CategoryId,CategoryName;

    public Category_List_B(String categoryId, String categoryName) {
        CategoryId = categoryId;
        CategoryName = categoryName;
    }

    public String getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(String categoryId) {
        CategoryId = categoryId;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    @Override
    public String toString() {
        // Quotes both values, e.g. id "3" and name "Soups" print as
        // Category_List_B{CategoryId='3', CategoryName='Soups'}.
        return "Category_List_B{" +
                "CategoryId='" + CategoryId + '\'' +
                ", CategoryName='" + CategoryName + '\'' +
                '}';
    }
}
