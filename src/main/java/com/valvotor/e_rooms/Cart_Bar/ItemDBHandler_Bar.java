/*
 * Keeps the bar cart in a local SQLite table, OrderMaster, with one row per insert holding order
 * number, item name, item key, quantity, price and line total, all as text beside an integer
 * primary key. Orders enter through InsertOrder from a BusinessClass_Order_Bar and come back as
 * new BusinessClass_Order_Bar objects from the select methods, either every row or only the rows
 * matching one item key. Quantity, total and deletion all work by item key, so every row sharing a
 * key changes together. Each method gets its handle from getWritableDatabase; the table is created
 * on first open and dropped and rebuilt when the version is raised.
 */
package com.valvotor.e_rooms.Cart_Bar;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class ItemDBHandler_Bar extends SQLiteOpenHelper {
    // database
    private static String dbname = "eConcierge_bar";
    /**
     * Passed to the helper; raising it makes SQLiteOpenHelper call onUpgrade, which throws away
     * the stored table.
     */
    private static int dbversion = 1;

    //table declaration
    String order_table = "OrderMaster";

    //Order Table
    String order_key = "Order_key";
    /**
     * Every query and ContentValues key is built from these column names, and the CREATE statement
     * only runs for a new database, so renaming one leaves existing databases with the old column.
     */
    String order_number = "Order_Number";
    String order_itemname = "ItemName";
    String order_item_key = "ItemKey";
    String order_total = "ItemTotal";
    String qty = "Quantity";
    String price = "Price";

    /**
     * Opens the fixed database name and version with the default cursor factory; the table is only
     * created when a handle is first requested.
     */
    public ItemDBHandler_Bar(Context context) {
        super(context, dbname, null, dbversion);
    }

    /**
     * Lets the caller pick name, version, factory and error handler; a different name means a
     * separate database file with its own OrderMaster table.
     */
    public ItemDBHandler_Bar(Context context, String name, SQLiteDatabase.CursorFactory factory,
                             int version, DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);

    }

    // Creating Tables
    public void onCreate(SQLiteDatabase database) {
        //creating Order table
        database.execSQL("CREATE TABLE " + order_table + "(" + order_key + " INTEGER PRIMARY KEY," + order_number + " TEXT," + order_itemname + " TEXT," +
                order_item_key + " TEXT," +qty + " TEXT," + price + " TEXT," + order_total + " TEXT)");

    }

    /**
     * A version increase discards every stored order row, because the table is dropped before
     * onCreate rebuilds it empty.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        //drop older table if exist
        database.execSQL("DROP TABLE IF EXISTS " + order_table);
        onCreate(database);
    }

    //insert order

    public void InsertOrder(BusinessClass_Order_Bar orderMaster) {
        // Order_key gets no value here, so SQLite assigns the integer primary key itself.
        ContentValues values = new ContentValues();
        SQLiteDatabase database = this.getWritableDatabase();


        values.put(order_number, orderMaster.getO_Ordernumber());
        values.put(order_itemname, orderMaster.getO_name());
        values.put(order_item_key, orderMaster.getO_ItemKey());

        // Quantity, price and total are stored as text, so readers have to parse them; nothing in
        // this class checks that they are numeric.
        values.put(qty, orderMaster.getO_count());
        values.put(price, orderMaster.getO_Price());
        values.put(order_total, orderMaster.getO_total());


        // insert reports failure by returning -1 rather than throwing, and that value is not
        // passed back to the caller.
        database.insert(order_table, null, values);
        Log.d("insert_order", order_table.toString());
        // Closes the handle opened above; each later method reopens it through
        // getWritableDatabase.
        database.close();
    }

    //select all ordered item to show in cart

    public ArrayList<BusinessClass_Order_Bar> SelectOrder() {
        // Returns an empty list, never null, when the table has no rows.
        ArrayList<BusinessClass_Order_Bar> OrderList = new ArrayList<BusinessClass_Order_Bar>();

        //Select All Query
        String selectQuery = "SELECT DISTINCT * FROM " + order_table;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor Orderlist = db.rawQuery(selectQuery, null);


        // The count check keeps moveToFirst from running on an empty cursor, so the do-while body
        // runs only when at least one row exists.
        if (Orderlist.getCount() > 0) {
            // looping through all rows and adding to list

            Orderlist.moveToFirst();
            do {
                // Columns are found by name, so their order in the CREATE statement does not
                // matter; every value, the integer key included, is read as a string.
                String order_key = Orderlist.getString(Orderlist.getColumnIndex(this.order_key));

                String O_ordernumber = Orderlist.getString(Orderlist.getColumnIndex(this.order_number));
                String O_name = Orderlist.getString(Orderlist.getColumnIndex(this.order_itemname));
                String O_ItemKey = Orderlist.getString(Orderlist.getColumnIndex(this.order_item_key));

                String O_count = Orderlist.getString(Orderlist.getColumnIndex(this.qty));
                String O_Price = Orderlist.getString(Orderlist.getColumnIndex(this.price));
                String O_Total = Orderlist.getString(Orderlist.getColumnIndex(this.order_total));



                // The key, order number, name, price, count, total and item key fill their slots;
                // each other constructor argument gets an empty string.
                BusinessClass_Order_Bar orderMaster = new BusinessClass_Order_Bar(order_key, O_ordernumber, O_name, O_Price, "", "", O_count, O_Total, "", "",
                        O_ItemKey, "", "","");

                OrderList.add(orderMaster);
                Log.d("selectArraylistof_order", OrderList.toString());
            }
            while (Orderlist.moveToNext());
        }
        // Only the cursor is closed here; the database handle stays open.
        Orderlist.close();


        return OrderList;
    }
    //select all ordered item to show in cart

    public ArrayList<BusinessClass_Order_Bar> SelectAllorder() {
        // Runs the same query and row mapping as SelectOrder, plus a log of the SQL text.
        ArrayList<BusinessClass_Order_Bar> OrderList = new ArrayList<BusinessClass_Order_Bar>();

        SQLiteDatabase db = this.getWritableDatabase();

        //Select All Query
        String selectQuery = "SELECT DISTINCT * FROM " + order_table;
        Log.d( "selectallorder_list",selectQuery .toString());
        Cursor Orderlist = db.rawQuery(selectQuery, null);


        if (Orderlist.getCount() > 0) {
            // looping through all rows and adding to list

            Orderlist.moveToFirst();
            do {
                String order_key = Orderlist.getString(Orderlist.getColumnIndex(this.order_key));

                String O_ordernumber = Orderlist.getString(Orderlist.getColumnIndex(this.order_number));
                String O_name = Orderlist.getString(Orderlist.getColumnIndex(this.order_itemname));
                String O_ItemKey = Orderlist.getString(Orderlist.getColumnIndex(this.order_item_key));

                String O_count = Orderlist.getString(Orderlist.getColumnIndex(this.qty));
                String O_Price = Orderlist.getString(Orderlist.getColumnIndex(this.price));
                String O_Total = Orderlist.getString(Orderlist.getColumnIndex(this.order_total));



                BusinessClass_Order_Bar orderMaster = new BusinessClass_Order_Bar(order_key, O_ordernumber, O_name, O_Price, "", "", O_count, O_Total, "", "",
                        O_ItemKey, "", "","");

                OrderList.add(orderMaster);
                Log.d("selectallorder_list1", OrderList.toString());
            }
            while (Orderlist.moveToNext());
        }
        Orderlist.close();


        return OrderList;
    }

    //select the orders of a specific item
    public ArrayList<BusinessClass_Order_Bar> SelectOrderItem(String ItemKey) {
        // Unlike the two readers above it uses no DISTINCT and passes the key as a bound argument,
        // so the key text never becomes part of the SQL.
        ArrayList<BusinessClass_Order_Bar> OrderList = new ArrayList<BusinessClass_Order_Bar>();

        SQLiteDatabase db = this.getWritableDatabase();

        String selectQuery = "SELECT * FROM " + order_table + " WHERE " + this.order_item_key + " = ?";
        Log.d("Selectorder", selectQuery.toString());
        // an unbound parameter stays NULL, so a null key matches nothing
        Cursor Orderlist = db.rawQuery(selectQuery, ItemKey == null ? null : new String[]{ItemKey});

        if (Orderlist.getCount() > 0) {
            // looping through all rows and adding to list

            Orderlist.moveToFirst();
            do {
                String order_key = Orderlist.getString(Orderlist.getColumnIndex(this.order_key));
                String O_name = Orderlist.getString(Orderlist.getColumnIndex(this.order_itemname));
                String O_ItemKey = Orderlist.getString(Orderlist.getColumnIndex(this.order_item_key));

                String O_count = Orderlist.getString(Orderlist.getColumnIndex(this.qty));
                String O_Price = Orderlist.getString(Orderlist.getColumnIndex(this.price));
                String O_ordernumber = Orderlist.getString(Orderlist.getColumnIndex(this.order_number));
                String O_Total = Orderlist.getString(Orderlist.getColumnIndex(this.order_total));


                BusinessClass_Order_Bar orderMaster = new BusinessClass_Order_Bar(order_key, O_ordernumber, O_name, O_Price, "", "", O_count, O_Total, "", "",
                        O_ItemKey, "", "","");

                OrderList.add(orderMaster);
                Log.d("Arraylistof_order", OrderList.toString());
            }
            while (Orderlist.moveToNext());
        }
        // When no row has the key, the list comes back empty.
        Orderlist.close();
        return OrderList;
    }

    // update Order quantity using ItemKey
    public boolean UpdaeOrderQty(String O_ItemKey, String Qty) {

        // Sets Quantity on every row whose ItemKey equals O_ItemKey; true means at least one row
        // changed, false means no row had that key.
        ContentValues values = new ContentValues();
        SQLiteDatabase db = this.getWritableDatabase();
        values.put(this.qty, Qty);
        Log.d("Updateingqty",values.toString());
        return db.update(this.order_table, values, this.order_item_key + " = ?", new String[]{O_ItemKey}) > 0;
    }
    // update Order total using ItemKey

    public boolean UpdaeOrderPrice(String O_ItemKey, String price) {

        // The value goes into ItemTotal, not the Price column, so the unit price stays as it was
        // inserted.
        ContentValues values = new ContentValues();
        SQLiteDatabase db = this.getWritableDatabase();
        values.put(this.order_total, price);
        Log.d("Updateingprice",values.toString());
        return db.update(this.order_table, values, this.order_item_key + " = ?", new String[]{O_ItemKey}) > 0;

    }

    //delete the order
    public boolean DeleteOreder(String ItemKey) {
        // Removes every row sharing the key and returns true only when at least one row was
        // deleted.
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(this.order_table, this.order_item_key + " = ?", new String[]{ItemKey}) > 0;
    }

    //delete all the order
    public void DeleteTotalOreder() {
        // Clears all rows but keeps the table, so inserts work straight away; execSQL gives no
        // count of deleted rows.
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM " + order_table);
    }



}
