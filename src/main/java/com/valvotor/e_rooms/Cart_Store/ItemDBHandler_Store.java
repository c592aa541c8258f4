/*
 * Keeps cart order lines in a local SQLite database with one table, OrderMaster, whose columns are
 * all TEXT apart from the integer key. InsertOrder adds a row from an order object, and the two
 * Select methods read every row back into order objects. SelectOrderItem reads rows by item key,
 * and the update and delete methods also find their rows by the ItemKey column. Each method
 * fetches its own writable handle from the helper, so callers only need to construct it with a
 * Context. Quantities, prices and totals go in and come out as strings, so this class does no
 * arithmetic on them.
 */
package com.valvotor.e_rooms.Cart_Store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class ItemDBHandler_Store extends SQLiteOpenHelper {
    /**
     * Raising this number makes the platform call onUpgrade on the next open, which wipes all
     * stored order lines.
     */
    private static int dbversion = 1;
    private static String dbname = "eConcierge_store";

    public ItemDBHandler_Store(Context context) {
        super(context, dbname, null, dbversion);
    }

    /**
     * Lets a caller choose another database file, version and error handler; the table layout
     * built in onCreate stays the same.
     */
    public ItemDBHandler_Store(Context context, String dbname, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler databaseErrorHandler) {
        super(context, dbname, factory, version, databaseErrorHandler);
    }

    /**
     * These names are shared by the CREATE statement, the ContentValues keys and the cursor
     * lookups, so renaming one here changes all three; a database already on the device keeps its
     * old column names until onUpgrade rebuilds it.
     */
    String order_table = "OrderMaster", order_key = "Order_key", order_number = "Order_Number",
            order_itemname = "ItemName", order_item_key = "ItemKey", order_total = "ItemTotal",
            qty = "Quantity", price = "Price";

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Order_key is INTEGER PRIMARY KEY, which SQLite treats as the rowid, so InsertOrder
        // leaves it out and SQLite assigns a number to each new row.
        db.execSQL("CREATE TABLE " + order_table + "(" + order_key
                + " INTEGER PRIMARY KEY," + order_number + " TEXT," + order_itemname + " TEXT," + order_item_key
                + " TEXT," + qty + " TEXT," + price + " TEXT," + order_total + " TEXT" + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade discards every stored row instead of migrating it, then rebuilds the empty
        // table through onCreate.
        db.execSQL("DROP TABLE IF EXISTS " + order_table);
        onCreate(db);
    }

    //order table

    public void InsertOrder(BusinessClass_Order_Store businessClass_Order) {
        // Each getter's value is stored under its own column. Two inserts with the same item key
        // make two rows, and later updates and deletes by that key affect both.
        ContentValues contentValues = new ContentValues();
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();

        contentValues.put(order_number, businessClass_Order.getO_Ordernumber());
        contentValues.put(order_itemname, businessClass_Order.getO_name());
        contentValues.put(order_item_key, businessClass_Order.getO_ItemKey());
        contentValues.put(qty, businessClass_Order.getO_count());
        contentValues.put(price, businessClass_Order.getO_Price());
        contentValues.put(order_total, businessClass_Order.getO_total());

        // The returned row id, or -1 when the insert fails, is not passed back to the caller.
        sqLiteDatabase.insert(order_table, null, contentValues);
        Log.d("insert_order", order_table.toString());
        // The next getWritableDatabase call on this helper opens the database again, so later
        // methods still work after this close.
        sqLiteDatabase.close();
    }

    /**
     * Returns all rows as order objects, or an empty list when the table is empty; the seven
     * column values fill their constructor positions and every other position gets an empty
     * string.
     */
    public ArrayList<BusinessClass_Order_Store> SelectOrder() {
        ArrayList<BusinessClass_Order_Store> OrderBusiness = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();

        // Order_key is the primary key, so no two rows are equal and DISTINCT keeps every row.
        final String SELECT_QUERY = "SELECT DISTINCT * FROM " + order_table;
        Cursor cursor = sqLiteDatabase.rawQuery(SELECT_QUERY, null);
        // The count check guards the do-while, which would otherwise read a row before knowing
        // that one exists.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                String oid = cursor.getString(cursor.getColumnIndex(order_key));
                String onum = cursor.getString(cursor.getColumnIndex(order_number));
                String oname = cursor.getString(cursor.getColumnIndex(order_itemname));
                String okey = cursor.getString(cursor.getColumnIndex(order_item_key));
                String oqty = cursor.getString(cursor.getColumnIndex(qty));
                String oprice = cursor.getString(cursor.getColumnIndex(price));
                String ototal = cursor.getString(cursor.getColumnIndex(order_total));
                OrderBusiness.add(new BusinessClass_Order_Store(oid, onum, oname, oprice, "", "", oqty, ototal,
                        "", "", okey, "", "", ""));
                Log.d("selectArraylistof_order", OrderBusiness.toString());
            } while (cursor.moveToNext());
        }
        cursor.close();
        return OrderBusiness;
    }

    /**
     * Uses the same query and the same mapping as SelectOrder, so both give equal lists for the
     * same table contents.
     */
    public ArrayList<BusinessClass_Order_Store> SelectAllorder() {
        ArrayList<BusinessClass_Order_Store> Orderlist = new ArrayList<>();

        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        String query = "SELECT DISTINCT * FROM " + order_table;
        Log.d("selectallorder_list", query.toString());
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {

                String oid = cursor.getString(cursor.getColumnIndex(order_key));
                String onum = cursor.getString(cursor.getColumnIndex(order_number));
                String oname = cursor.getString(cursor.getColumnIndex(order_itemname));
                String okey = cursor.getString(cursor.getColumnIndex(order_item_key));
                String oqty = cursor.getString(cursor.getColumnIndex(qty));
                String oprice = cursor.getString(cursor.getColumnIndex(price));
                String ototal = cursor.getString(cursor.getColumnIndex(order_total));
                Orderlist.add(new BusinessClass_Order_Store(oid, onum, oname,oprice,"","", oqty,ototal
                        ,"","",okey,"","",""));

                Log.d("selectallorder_list1",Orderlist.toString());

            } while (cursor.moveToNext());

        }
        cursor.close();
        return Orderlist;
    }

    /**
     * Returns every row whose ItemKey equals ikey, so an item inserted twice yields two entries;
     * the list is empty when nothing matches or the key is null.
     */
    public ArrayList<BusinessClass_Order_Store> SelectOrderItem(String ikey) {
        ArrayList<BusinessClass_Order_Store> OrderBusiness = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();

        final String SELECT_QUERY = "SELECT * FROM " + order_table + " WHERE " + order_item_key + " = ?";
        Log.d("Selectorder", SELECT_QUERY);
        // a null key matches no row
        if (ikey == null) {
            return OrderBusiness;
        }
        // ikey is bound as a ? argument, so quotes or other SQL characters in a key cannot change
        // the statement.
        Cursor cursor = sqLiteDatabase.rawQuery(SELECT_QUERY, new String[]{ikey});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                String oid = cursor.getString(cursor.getColumnIndex(order_key));
                String oname = cursor.getString(cursor.getColumnIndex(order_itemname));
                String okey = cursor.getString(cursor.getColumnIndex(order_item_key));
                String oqty = cursor.getString(cursor.getColumnIndex(qty));
                String oprice = cursor.getString(cursor.getColumnIndex(price));
                String onum = cursor.getString(cursor.getColumnIndex(order_number));
                String ototal = cursor.getString(cursor.getColumnIndex(order_total));

                OrderBusiness.add(new BusinessClass_Order_Store(oid, onum, oname, oprice,"","", oqty,ototal, "","",okey,"","",""));

                Log.d("Arraylistof_order", OrderBusiness.toString());

            } while (cursor.moveToNext());
        }
        cursor.close();
        return OrderBusiness;
    }

    /**
     * Sets Quantity on every row with that item key and returns true when at least one row
     * changed; a null key returns false with nothing written. Example: two rows with ItemKey 7 and
     * qty1 "3" both end up holding "3", and the result is true.
     */
    public boolean UpdaeOrderQty(String ikey, String qty1) {
        ContentValues newavalues = new ContentValues();
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();

        newavalues.put(qty, qty1);
        Log.d("Updateingqty", newavalues.toString());
        if (ikey == null) {
            return false;
        }

        return sqLiteDatabase.update(order_table, newavalues, order_item_key + " = ?", new String[]{ikey}) > 0;
    }

    /**
     * Writes tp into ItemTotal, not Price, for every row with that item key, so the unit price
     * stored at insert time is kept.
     */
    public boolean UpdaeOrderPrice(String ikey, String tp) {
        ContentValues newavalues = new ContentValues();
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();

        newavalues.put(order_total, tp);
        Log.d("Updateingprice", newavalues.toString());
        if (ikey == null) {
            return false;
        }
        return sqLiteDatabase.update(order_table, newavalues, order_item_key + " = ?", new String[]{ikey}) > 0;
    }

    /**
     * Removes every row with that item key and returns true if any existed; a null or unmatched
     * key returns false.
     */
    public boolean DeleteOreder(String ikey) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        if (ikey == null) {
            return false;
        }
        return sqLiteDatabase.delete(order_table, order_item_key + " = ?", new String[]{ikey}) > 0;
    }
    /**
     * Empties the table but keeps its structure, so InsertOrder can be called straight afterwards.
     */
    public  void  DeleteTotalOreder(){
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();

        final String DELETE_QUERY = "DELETE FROM " + order_table;
        sqLiteDatabase.execSQL(DELETE_QUERY);
    }
}
