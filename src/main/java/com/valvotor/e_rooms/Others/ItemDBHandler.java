/*
 * Keeps the restaurant cart in a local SQLite database: one OrderMaster table whose rows are
 * written by InsertOrder, read back as BusinessClass_Order objects, and changed or removed by item
 * key. Every value except the auto-assigned Order_key is stored as TEXT, so quantities and totals
 * arrive and leave as strings and the caller does any arithmetic. Both read methods share
 * readOrders, which turns a cursor into a list and closes it.
 */
package com.valvotor.e_rooms.Others;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class ItemDBHandler extends SQLiteOpenHelper {
    // database of the restaurant cart
    private static String dbname = "eConcierge";
    /**
     * Raising this version runs onUpgrade, which drops the table and so empties every saved cart.
     */
    private static int dbversion = 1;

    //table declaration
    String order_table = "OrderMaster";

    //Order Table
    String order_key = "Order_key";
    String order_number = "Order_Number";
    String order_itemname = "ItemName";
    String order_item_key = "ItemKey";
    String order_total = "ItemTotal";
    String qty = "Quantity";
    String price = "Price";

    public ItemDBHandler(Context context) {
        super(context, dbname, null, dbversion);
    }

    // Creating Tables
    public void onCreate(SQLiteDatabase database) {
        //creating Order table
        database.execSQL("CREATE TABLE " + order_table + "(" + order_key + " INTEGER PRIMARY KEY," + order_number + " TEXT," + order_itemname + " TEXT," +
                order_item_key + " TEXT," + qty + " TEXT," + price + " TEXT," + order_total + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        //drop older table if exist
        database.execSQL("DROP TABLE IF EXISTS " + order_table);
        onCreate(database);
    }

    //insert order
    public void InsertOrder(BusinessClass_Order orderMaster) {
        ContentValues values = new ContentValues();
        SQLiteDatabase database = this.getWritableDatabase();

        values.put(order_number, orderMaster.getO_Ordernumber());
        values.put(order_itemname, orderMaster.getO_name());
        values.put(order_item_key, orderMaster.getO_ItemKey());
        values.put(qty, orderMaster.getO_count());
        values.put(price, orderMaster.getO_Price());
        values.put(order_total, orderMaster.getO_total());

        // Order_key is left out of the values, so SQLite, treating the INTEGER PRIMARY KEY as the
        // rowid, gives each row a new one; inserting the same item twice yields two rows.
        database.insert(order_table, null, values);
        Log.d("insert_order", order_table);
        database.close();
    }

    //select all ordered item to show in cart
    public ArrayList<BusinessClass_Order> SelectOrder() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Each row has its own Order_key, so DISTINCT over all columns never merges rows and the
        // list holds every cart line.
        return readOrders(db.rawQuery("SELECT DISTINCT * FROM " + order_table, null));
    }

    //select the orders of a specific item
    public ArrayList<BusinessClass_Order> SelectOrderItem(String ItemKey) {
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM " + order_table + " WHERE " + this.order_item_key + " = ?";
        // an unbound parameter stays NULL, so a null key matches nothing
        return readOrders(db.rawQuery(selectQuery, ItemKey == null ? null : new String[]{ItemKey}));
    }

    /**
     * Reads columns by name rather than position; the BusinessClass_Order slots the table has no
     * column for are filled with empty strings, and the cursor is closed before returning.
     */
    private ArrayList<BusinessClass_Order> readOrders(Cursor Orderlist) {
        ArrayList<BusinessClass_Order> OrderList = new ArrayList<BusinessClass_Order>();
        while (Orderlist.moveToNext()) {
            String order_key = Orderlist.getString(Orderlist.getColumnIndex(this.order_key));
            String O_ordernumber = Orderlist.getString(Orderlist.getColumnIndex(this.order_number));
            String O_name = Orderlist.getString(Orderlist.getColumnIndex(this.order_itemname));
            String O_ItemKey = Orderlist.getString(Orderlist.getColumnIndex(this.order_item_key));
            String O_count = Orderlist.getString(Orderlist.getColumnIndex(this.qty));
            String O_Price = Orderlist.getString(Orderlist.getColumnIndex(this.price));
            String O_Total = Orderlist.getString(Orderlist.getColumnIndex(this.order_total));

            OrderList.add(new BusinessClass_Order(order_key, O_ordernumber, O_name, O_Price, "", "", O_count, O_Total, "", "",
                    O_ItemKey, "", "", ""));
        }
        Orderlist.close();
        Log.d("selectArraylistof_order", OrderList.toString());
        return OrderList;
    }

    // update Order quantity using ItemKey
    public boolean UpdaeOrderQty(String O_ItemKey, String Qty) {
        ContentValues values = new ContentValues();
        SQLiteDatabase db = this.getWritableDatabase();
        values.put(this.qty, Qty);
        // Updates every row with this ItemKey and reports true when at least one changed; false
        // means the item is not in the cart.
        return db.update(this.order_table, values, this.order_item_key + " = ?", new String[]{O_ItemKey}) > 0;
    }

    // update Order total using ItemKey
    public boolean UpdaeOrderPrice(String O_ItemKey, String price) {
        ContentValues values = new ContentValues();
        SQLiteDatabase db = this.getWritableDatabase();
        // This writes the ItemTotal column, not Price, so the unit price stays as inserted.
        values.put(this.order_total, price);
        return db.update(this.order_table, values, this.order_item_key + " = ?", new String[]{O_ItemKey}) > 0;
    }

    //delete the order
    public boolean DeleteOreder(String ItemKey) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes all rows for the item, true if any existed.
        return db.delete(this.order_table, this.order_item_key + " = ?", new String[]{ItemKey}) > 0;
    }

    //delete all the order
    public void DeleteTotalOreder() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Empties the table but keeps it, so later inserts need no onCreate.
        db.execSQL("DELETE FROM " + order_table);
    }
}
