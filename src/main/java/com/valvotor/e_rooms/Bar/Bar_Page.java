/*
 * Shows a bar menu and lets the user build a bar order in a local database. On start, and again
 * from the "all items" view, two background tasks fetch every item and the category list from a
 * web API. The items fill a GridView and the categories fill a horizontal RecyclerView, where
 * tapping a category reloads the grid with that category's items. Each grid row adds, increments,
 * decrements or removes that item's row in the bar cart database, and then rebuilds the cart badge
 * from the stored quantities. Items can be added with the first plus button, and the cart can be
 * opened, only while the restaurant and store carts (the two other handlers) are empty.
 */
package com.valvotor.e_rooms.Bar;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.snackbar.Snackbar;
import com.valvotor.e_rooms.Cart_Bar.BusinessClass_Order_Bar;
import com.valvotor.e_rooms.Cart_Bar.CArt_Bar;
import com.valvotor.e_rooms.Cart_Bar.ItemDBHandler_Bar;
import com.valvotor.e_rooms.Cart_Store.BusinessClass_Order_Store;
import com.valvotor.e_rooms.Cart_Store.ItemDBHandler_Store;
import com.valvotor.e_rooms.Home;
import com.valvotor.e_rooms.Others.All_Api;
import com.valvotor.e_rooms.Others.BusinessClass_Order;
import com.valvotor.e_rooms.Others.ItemDBHandler;
import com.valvotor.e_rooms.Others.JSONParser;
import com.valvotor.e_rooms.Others.Session_E_Rooms;
import com.valvotor.e_rooms.R;
import com.valvotor.e_rooms.Restaurant.Category_List_B;
import com.valvotor.e_rooms.Restaurant.Item_List_B;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that holds the shared state for its inner adapters and AsyncTasks: the views, the three
 * cart database handlers and the category highlight. Every nested class reads these fields
 * directly instead of receiving them as parameters.
 */
public class Bar_Page extends AppCompatActivity {

    ImageView back_bar;
    GridView item_list_grid;
    /**
     * Replaced with a new list by each Category_Name_Async run on its worker thread, then handed
     * to a new HorizontalAdapter in onPostExecute.
     */
    ArrayList<Category_List_B> category_list_bs_list;
    /**
     * Maps category id to category name, rebuilt together with category_list_bs_list on each
     * category load.
     */
    HashMap<String,String>category_hash;
    /**
     * Index of the highlighted category chip, where -1 means none. A chip click sets it and
     * HorizontalAdapter compares it against each bound position.
     */
    int selectedPosition = -1;
    RecyclerView cat_listview;
    TextView all_item_show;
    TextView cart_qty;
    LinearLayout linear_gotocart;
    private  Session_E_Rooms session_e_rooms;
    String sth;
    private android.net.ConnectivityManager cm;
    private boolean isNetConnected;
    SharedPreferences sharedPreferences;
    /**
     * Latest snapshot of the bar cart rows, re-read after every cart change to recompute the badge
     * total.
     */
    ArrayList<BusinessClass_Order_Bar> allcount;
    /**
     * Snapshot of the restaurant cart, read only to block bar ordering while it has rows.
     */
    ArrayList<BusinessClass_Order> cartcount;
    /**
     * Snapshot of the store cart, used the same way as cartcount.
     */
    ArrayList<BusinessClass_Order_Store> cartcount_store;
    /**
     * Bar cart table that every plus/minus action in the item grid reads and writes, keyed by item
     * id.
     */
    ItemDBHandler_Bar dbHandler;
    ItemDBHandler res_itemhandler;
    ItemDBHandler_Store store_itemhandler;
    /**
     * Placeholder shown while an item list is loading; each item task starts it in onPreExecute
     * and hides it in onPostExecute.
     */
    private ShimmerFrameLayout mShimmerViewContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bar__page);

        // All views are looked up before any listener or task uses them, because the listeners and
        // the tasks' onPostExecute write straight into these fields.
        back_bar=findViewById(R.id.back_bar);
        item_list_grid=findViewById(R.id.item_list_grid);
        cat_listview=findViewById(R.id.cat_listview);
        all_item_show=findViewById(R.id.all_item_show);

        cart_qty=findViewById(R.id.cart_qty);
        linear_gotocart=findViewById(R.id.linear_gotocart);
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);

        session_e_rooms = new Session_E_Rooms(getApplicationContext());
        cm = (android.net.ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        sharedPreferences =getSharedPreferences("E_Rooms", Context.MODE_PRIVATE);
        // All three handlers use the application context, so they are not tied to this activity's
        // lifetime.
        dbHandler=new ItemDBHandler_Bar(this.getApplicationContext());
        res_itemhandler=new ItemDBHandler(this.getApplicationContext());
        store_itemhandler=new ItemDBHandler_Store(getApplicationContext());


        back_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLEAR_TOP brings an existing Home back to the top of the stack, and finish()
                // removes this page so it is not left underneath.
                Intent mainIntent = new Intent(Bar_Page.this, Home.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mainIntent);
                finish();
            }
        });
        // Seeds the badge from whatever the bar cart already holds, by summing each row's count
        // text. For example, rows with counts "2" and "3" show 5. A count that is not an integer
        // string throws NumberFormatException.
        allcount=dbHandler.SelectOrder();
        if(allcount.size()>0)
        {
            int totalqty=0;
            for(int i=0;i<allcount.size();i++)
            {
                int tot=Integer.valueOf(allcount.get(i).getO_count());

                totalqty=totalqty+tot;
            }
            cart_qty.setText(String.valueOf(totalqty));
        }
        else
        {
            cart_qty.setText("0");
        }

        // Opens the bar cart only when the bar cart has rows and both other carts are empty;
        // otherwise it shows a Snackbar explaining why.
        linear_gotocart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The carts are re-read on every click rather than reusing the onCreate snapshots,
                // because grid actions may have changed them since.
                allcount=dbHandler.SelectOrder();
                cartcount=res_itemhandler.SelectOrder();
                cartcount_store=store_itemhandler.SelectOrder();

                if(allcount.size() > 0)
                {
                    if(cartcount.size() > 0 || cartcount_store.size() > 0)
                    {


                        Snackbar snakbar = Snackbar.make(view, "Please send or clear previous cart", Snackbar.LENGTH_SHORT)
                                .setAction("Action", null);
                        snakbar.show();

                        // Only the badge text is set to 0 here; the bar rows stored in the
                        // database are left as they are.
                        cart_qty.setText("0");
                    }
                    else
                    {
                        Context context1 = Bar_Page.this;
                        // Bar_Page.this is never null, so this branch is always taken.
                        if(context1 != null)
                        {
                            Intent mainIntent = new Intent(Bar_Page.this, CArt_Bar.class);
                            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // Passes the name of this page to the cart screen under the key
                            // "AllITemsPage".
                            mainIntent.putExtra("AllITemsPage", "Bar_Page");

                            startActivity(mainIntent);
                            // Finishing here means that leaving the cart screen does not return to
                            // this instance.
                            finish();
                        }
                    }
                }
                else
                {
                    Snackbar snakbar = Snackbar.make(view, "No Order in your cart", Snackbar.LENGTH_SHORT)
                            .setAction("Action", null);
                    snakbar.show();

                    cart_qty.setText("0");
                }

            }
        });
        // Both tasks go to AsyncTask's default serial executor, so the item list loads first and
        // the categories load after it.
        isNetConnected=checkNetConnection();
        if (isNetConnected)
        {
            new ALL_Item_List_Async().execute();

            new Category_Name_Async().execute();
        }
        else
        {
            Toast toast = Toast.makeText(getApplicationContext(), "Sorry!\nPlease Check your internet connection", Toast.LENGTH_LONG);
            toast.show();
        }
        // Reloads the full item list and the categories. It is the only way back from a
        // category-filtered grid to all items.
        all_item_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                isNetConnected = checkNetConnection();
                if (isNetConnected)
                {
                    new ALL_Item_List_Async().execute();

                    new Category_Name_Async().execute();
                }
                else
                {
                    Toast toast = Toast.makeText(getApplicationContext(), "Sorry!\nPlease Check your internet connection", Toast.LENGTH_LONG);
                    toast.show();
                }
            }
        });

    }
    /**
     * Binds one Item_List_B per grid cell and keeps that cell's quantity controls in step with the
     * bar cart row for the same item id. The listeners are re-attached on every bind, so each one
     * acts on the position it was last bound to.
     */
    public class Item_Grid_Adapter extends BaseAdapter {
        Context context;

        /**
         * Scratch values shared by every row. They are overwritten from the row's quantity text at
         * the start of each click, so no count carries over between rows.
         */
        int plus_value = 0;
        int minus_value = 0;
        ArrayList<Item_List_B> item_list_bs_list = new ArrayList<>();
        /**
         * Used only to format the price for the debug log in getView.
         */
        private DecimalFormat dcf = new DecimalFormat("0.00 ");
        /**
         * Keeps a reference to the caller's list rather than a copy, and the layout id argument is
         * not used.
         */
        public Item_Grid_Adapter(Context context, int resource,ArrayList<Item_List_B> objects) {

            this.context = context;
            this.item_list_bs_list = objects;

        }

        @Override
        public int getCount() {
            return item_list_bs_list.size();

        }

        @Override
        public Object getItem(int position) {
            return item_list_bs_list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return getCount();
        }

        @Override
        public int getViewTypeCount() {

            return 1;
        }
        @Override
        public int getItemViewType(int position) {
            return position;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            LayoutInflater mInflater;
            // Inflates and looks up child views only for a new cell. A recycled cell reuses the
            // ViewHolder stored in its tag.
            if (convertView==null) {

                mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = mInflater.inflate(R.layout.restaurant_list_view_adapter, null);
                holder = new ViewHolder();
                holder.item_image=convertView.findViewById(R.id.item_image);
                holder.common_plus=convertView.findViewById(R.id.common_plus);
                holder.item_name = convertView.findViewById(R.id.item_name);
                holder.item_price = convertView.findViewById(R.id.item_price);
                holder.min_img=convertView.findViewById(R.id.min_img);
                holder.prdct_qty = convertView.findViewById(R.id.prdct_qty);
                holder.img_plus=convertView.findViewById(R.id.img_plus);

                convertView.setTag(holder);

            }
            else {
                holder = (ViewHolder) convertView.getTag();
            }


            // The raw price must parse as a double here; otherwise NumberFormatException is thrown
            // while binding.
            Log.d("breakingtimeccc", "₹ "+ dcf.format(Double.valueOf(item_list_bs_list.get(position).getItemprice())));

            holder.item_name.setText(item_list_bs_list.get(position).getItemname());
            // Shows the unit price with a leading space. After a plus or minus click this text is
            // replaced by the line total.
            holder.item_price.setText(" "+ item_list_bs_list.get(position).getItemprice());


            // Finds the cart rows for this item id. When a row matches, the stored count replaces
            // the quantity text, so a cell re-bound after scrolling shows the saved quantity.
            ArrayList<BusinessClass_Order_Bar> dcount = dbHandler.SelectOrderItem(item_list_bs_list.get(position).getItemid());
            if (dcount.size() > 0) {
                for (int i = 0; i < dcount.size(); i++) {
                    Log.d("dasfadsfasdfasdf124578",dcount.get(i).getO_ItemKey()+"   ,  "+item_list_bs_list.get(position).getItemid());
                    if (dcount.get(i).getO_ItemKey().equalsIgnoreCase(item_list_bs_list.get(position).getItemid())) {
                        holder.prdct_qty.setText(dcount.get(i).getO_count());
                    }
                    else
                    {
                        holder.prdct_qty.setText("1");
                    }
                    Log.d("dsfadsfdasf", dcount.get(i).getO_count());


                }

            } else {
                // a reused row may still show the quantity and buttons of the item it showed before
                holder.prdct_qty.setText("1");
                holder.img_plus.setVisibility(View.INVISIBLE);
                holder.min_img.setVisibility(View.INVISIBLE);
                holder.prdct_qty.setVisibility(View.INVISIBLE);
                holder.common_plus.setVisibility(View.VISIBLE);
            }

            // The anonymous listeners below need a final reference to capture, so they all share
            // this copy of the holder.
            final ViewHolder finalHolder = holder;
            // The first add for an item. It is refused while the restaurant or store cart holds
            // rows; otherwise it swaps the single plus for the plus, quantity and minus controls.
            holder.common_plus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    cartcount=res_itemhandler.SelectOrder();
                    cartcount_store=store_itemhandler.SelectOrder();

                    if(cartcount.size() > 0 || cartcount_store.size() > 0)
                    {

                        Snackbar snakbar = Snackbar.make(v, "Please send or clear previous cart", Snackbar.LENGTH_SHORT)
                                .setAction("Action", null);
                        snakbar.show();

                        cart_qty.setText("0");

                    }
                    else
                    {

                        finalHolder.img_plus.setVisibility(View.VISIBLE);
                        finalHolder.min_img.setVisibility(View.VISIBLE);
                        finalHolder.prdct_qty.setVisibility(View.VISIBLE);
                        finalHolder.common_plus.setVisibility(View.INVISIBLE);

                        Animation push = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_end);
                        // The listener starts a separate copy of the animation on the minus button
                        // and the quantity text.
                        push.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                                Animation push = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_end);

                                finalHolder.min_img.startAnimation(push);
                                finalHolder.prdct_qty.startAnimation(push);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });

                        // When the item is already in the cart, the count goes up by one and the
                        // line price is recomputed. For example, quantity "2" at "₹150" becomes 3,
                        // the stored price becomes 150 × 3 = 450.0, and the quantity shows
                        // Math.round(3.0) = "3".
                        ArrayList<BusinessClass_Order_Bar> dcount = dbHandler.SelectOrderItem(item_list_bs_list.get(position).getItemid());

                        if (dcount.size() > 0) {
                            finalHolder.min_img.setEnabled(true);
                            plus_value = Integer.parseInt(finalHolder.prdct_qty.getText().toString());

                            plus_value++;

                            finalHolder.prdct_qty.setText(String.valueOf(plus_value));

                            dbHandler.UpdaeOrderQty(item_list_bs_list.get(position).getItemid(), finalHolder.prdct_qty.getText().toString());

                            double final_qty=Double.parseDouble(finalHolder.prdct_qty.getText().toString());

                            Log.d("adsfasdfasdf", String.valueOf(final_qty));

                            // The rupee sign is stripped before parsing, so a price like "₹150"
                            // still parses. Other non-numeric text would throw
                            // NumberFormatException.
                            double prise = Double.valueOf(item_list_bs_list.get(position).getItemprice().replace("₹","")) * final_qty;
                            dbHandler.UpdaeOrderPrice(item_list_bs_list.get(position).getItemid(), String.valueOf(prise));
                            finalHolder.item_price.setText(" "+ String.valueOf(prise));
                            finalHolder.prdct_qty.setText(String.valueOf(Math.round(final_qty)));

                        }
                        else {
                            // A new item is inserted with the quantity text as bound (normally
                            // "1") and the price exactly as displayed, including its leading
                            // space, keyed by the item id.
                            dbHandler.InsertOrder(new BusinessClass_Order_Bar("1", "", finalHolder.item_name.getText().toString(), item_list_bs_list.get(position).getItemprice(),
                                    "", "", finalHolder.prdct_qty.getText().toString(),
                                    finalHolder.item_price.getText().toString(),
                                    "UP", "DOWN", item_list_bs_list.get(position).getItemid(), "", item_list_bs_list.get(position).getImages(), ""));

                            Log.d("adsfasdfasdf", String.valueOf(item_list_bs_list.get(position).getImages()));

                        }

                        // Recomputes the badge from every bar row after the change, so the badge
                        // reflects all items and not just this cell.
                        allcount=dbHandler.SelectOrder();
                        if(allcount.size()>0)
                        {
                            int totalqty=0;
                            for(int i=0;i<allcount.size();i++)
                            {
                                int tot=Integer.valueOf(allcount.get(i).getO_count());

                                totalqty=totalqty+tot;
                            }
                            cart_qty.setText(String.valueOf(totalqty));
                        }
                        else
                        {
                            cart_qty.setText("0");
                        }


                    }



                }
            });
            // Increments an item that is already showing its controls, using the same recompute as
            // the first add. Unlike the first plus button, it does not check the other two carts.
            holder.img_plus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ArrayList<BusinessClass_Order_Bar> dcount = dbHandler.SelectOrderItem(item_list_bs_list.get(position).getItemid());

                    if (dcount.size() > 0) {
                        finalHolder.min_img.setEnabled(true);

                        plus_value = Integer.parseInt(finalHolder.prdct_qty.getText().toString());

                        plus_value++;

                        finalHolder.prdct_qty.setText(String.valueOf(plus_value));

                        dbHandler.UpdaeOrderQty(item_list_bs_list.get(position).getItemid(), finalHolder.prdct_qty.getText().toString());

                        double final_qty=Double.parseDouble(finalHolder.prdct_qty.getText().toString());

                        Log.d("adsfasdfasdf", String.valueOf(final_qty));

                        double prise = Double.valueOf(item_list_bs_list.get(position).getItemprice().replace("₹","")) * final_qty;
                        dbHandler.UpdaeOrderPrice(item_list_bs_list.get(position).getItemid(), String.valueOf(prise));
                        finalHolder.item_price.setText(" "+ String.valueOf(prise));
                        finalHolder.prdct_qty.setText(String.valueOf(Math.round(final_qty)));

                    }

                    else {
                        // Reached only if the row was removed from the database while the controls
                        // were still visible; it recreates the row from the cell's current texts.
                        dbHandler.InsertOrder(new BusinessClass_Order_Bar("1", "", finalHolder.item_name.getText().toString(), item_list_bs_list.get(position).getItemprice(), "", "", finalHolder.prdct_qty.getText().toString(),
                                finalHolder.item_price.getText().toString(),
                                "UP", "DOWN", item_list_bs_list.get(position).getItemid(), "", item_list_bs_list.get(position).getImages(), ""));

                        Log.d("adsfasdfasdf", String.valueOf(item_list_bs_list.get(position).getImages()));

                    }

                    allcount=dbHandler.SelectOrder();
                    if(allcount.size()>0)
                    {
                        int totalqty=0;
                        for(int i=0;i<allcount.size();i++)
                        {
                            int tot=Integer.valueOf(allcount.get(i).getO_count());

                            totalqty=totalqty+tot;
                        }
                        cart_qty.setText(String.valueOf(totalqty));
                    }
                    else
                    {
                        cart_qty.setText("0");
                    }

                }
            });

            // Decrements the quantity. At "1" the cart row is deleted instead, so a stored count
            // never reaches zero through this button.
            holder.min_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Compares the text, so the quantity must be shown exactly as "1" for the row
                    // to be removed.
                    if(finalHolder.prdct_qty.getText().toString().equals("1")){
                        // Restores the collapsed state: only the single plus stays visible, and
                        // minus is disabled until the item is added again.
                        finalHolder.min_img.setEnabled(false);
                        finalHolder.img_plus.setVisibility(View.INVISIBLE);
                        finalHolder.min_img.setVisibility(View.INVISIBLE);
                        finalHolder.prdct_qty.setVisibility(View.INVISIBLE);
                        finalHolder.common_plus.setVisibility(View.VISIBLE);

                        Animation push1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.create_anim);
                        push1.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                                Animation push = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.create_anim);


                                finalHolder.min_img.startAnimation(push);
                                finalHolder.prdct_qty.startAnimation(push);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });

                        // Deletes by item id, so every bar row with that id is removed.
                        dbHandler.DeleteOreder(item_list_bs_list.get(position).getItemid());

                        finalHolder.min_img.startAnimation(push1);
                        finalHolder.prdct_qty.startAnimation(push1);

                    }
                    else {
                        finalHolder.min_img.setEnabled(true);
                        // For example, quantity "3" at "₹150" becomes 2, and both the stored and
                        // the shown price become 150 × 2 = 300.0.
                        minus_value = Integer.parseInt(finalHolder.prdct_qty.getText().toString());

                        minus_value--;

                        finalHolder.prdct_qty.setText(String.valueOf(minus_value));
                        double final_qty=Double.parseDouble(finalHolder.prdct_qty.getText().toString());

                        double prise = final_qty * Double.parseDouble(item_list_bs_list.get(position).getItemprice().replace("₹",""));
                        dbHandler.UpdaeOrderQty(item_list_bs_list.get(position).getItemid(), finalHolder.prdct_qty.getText().toString());
                        dbHandler.UpdaeOrderPrice(item_list_bs_list.get(position).getItemid(), String.valueOf(prise));
                        finalHolder.item_price.setText(" "+ String.valueOf(prise));
                        finalHolder.prdct_qty.setText(String.valueOf(Math.round(final_qty)));
                    }

                    // Re-sums the remaining rows. If the last row was just deleted, the badge
                    // shows "0".
                    allcount=dbHandler.SelectOrder();
                    if(allcount.size()>0)
                    {
                        int totalqty=0;
                        for(int i=0;i<allcount.size();i++)
                        {
                            int tot=Integer.valueOf(allcount.get(i).getO_count());

                            totalqty=totalqty+tot;
                        }
                        cart_qty.setText(String.valueOf(totalqty));
                    }
                    else
                    {
                        cart_qty.setText("0");
                    }

                }
            });



            // Loads the item image at 200×200 pixels with Picasso, unless the URL is null or
            // equals the base address joined with the text "null", which is what the item tasks
            // build when the API's images value is "null".
            if ((item_list_bs_list.get(position).getImages() != null) && (!(item_list_bs_list.get(position).getImages().equalsIgnoreCase("http://hotel-app.examplenull"))) && (!(item_list_bs_list.get(position).getImages().equalsIgnoreCase("http://hotel-app.examplenull")))) {
                Picasso.with(context).
                        load(item_list_bs_list.get(position).getImages())
                        .resize(200, 200).
                        into(holder.item_image);


            } else {
                // The fallback icon is set explicitly, so a recycled cell does not keep the
                // previous item's picture.
                holder.item_image.setImageResource(R.mipmap.ic_launcher_foreground);
            }

            return convertView;
        }
        /**
         * Caches the cell's child views so getView looks them up only once per inflated cell.
         */
        class ViewHolder {

            ImageView item_image,min_img,common_plus,img_plus;
            TextView item_name = null;
            TextView item_price = null;
            TextView prdct_qty = null;
        }
    }
    /**
     * Behaves like the back arrow: it returns to Home with CLEAR_TOP and closes this page instead
     * of popping the stack.
     */
    @Override
    public void onBackPressed()
    {
        Intent mainIntent = new Intent(Bar_Page.this, Home.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mainIntent);
        finish();
    }
    /**
     * Reports a connection if Wi-Fi is connected, then mobile data, and finally any active
     * network. Each check guards against a null NetworkInfo, and the method returns false only
     * when all three fail.
     */
    private boolean checkNetConnection() {

        ConnectivityManager connec = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        //Mobile
        android.net.NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        if ((wifi != null) && (wifi.isConnected())) {
            return true;
        }
        else if ((mobile != null) && (mobile.isConnected()))
        {
            return true;
        }
        else
        {
            android.net.NetworkInfo activeNetwork = connec.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isConnected())
            {
                return true;
            }

        }
        return false;

    }
    private Toast toast;

    /**
     * Cancels any toast still on screen so repeated messages replace each other instead of
     * queueing.
     */
    private void myCustomtoastM(final String message) {
        if (toast != null) {
            toast.cancel();
        }

        // When called on the UI thread, runOnUiThread runs the Runnable immediately, so toast is
        // assigned before the styling below reads it.
        runOnUiThread(new Runnable() {
            public void run() {
                toast = Toast.makeText(getApplicationContext(), " " + message, Toast.LENGTH_SHORT);
            }
        });
        // Gives the toast a custom background, white text and vertical centring.
        toast.getView().setBackgroundResource(R.drawable.custom_toast);
        TextView tv = toast.getView().findViewById(android.R.id.message);

        tv.setTextColor(Color.WHITE);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);

        toast.show();
    }
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Horizontal list of category chips. The selected chip is drawn in white and the others in
     * purple, and a tap loads that category's items into the shared grid.
     */
    public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.MyViewHolder> {

        private ArrayList<Category_List_B> horizontalList;
        /**
         * Set on each click and read by Item_choose_cat_List on its worker thread; the task's
         * execute argument is ignored.
         */
        String cat_id;
        public HorizontalAdapter(ArrayList<Category_List_B> horizontalList) {
            this.horizontalList = horizontalList;
        }

        @Override
        public Bar_Page.HorizontalAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.category_name_lis_adapter, parent, false);
            return new Bar_Page.HorizontalAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(Bar_Page.HorizontalAdapter.MyViewHolder holder, int position) {
            holder.cat_name.setText(horizontalList.get(position).getCategoryName());

            // Only the row whose position equals selectedPosition is white. All other rows are
            // reset to purple so recycled rows lose an old highlight.
            if(selectedPosition == position)
            {
                holder.cat_name.setTextColor(Color.parseColor("#ffffff"));

            }
            else
            {
                holder.cat_name.setTextColor(Color.parseColor("#AC84F7"));
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position captured at bind time picks the category. This holds because
                    // notifyDataSetChanged rebinds every row whenever the selection changes.
                    cat_id=horizontalList.get(position).getCategoryId();

                    Log.d("imfff",cat_id);

                    new Bar_Page.HorizontalAdapter.Item_choose_cat_List().execute(cat_id);

                    selectedPosition = position;
                    // Rebinds all rows so the previous chip turns purple and the tapped one turns
                    // white.
                    notifyDataSetChanged();

                }
            });

        }

        @Override
        public int getItemCount() {
            return horizontalList.size();
        }

        /**
         * Fetches the items of one category and replaces the grid with them. The shimmer
         * placeholder covers the grid while the request runs.
         */
        class Item_choose_cat_List extends AsyncTask<String, String, String> {
            String periodnm,iserror,message,tab;
            ProgressDialog progressDialog;
            // the task fills its own list: the next one may run while this result is posted
            ArrayList<Item_List_B> item_list_bs_list;

            @Override
            protected void onPreExecute() {

                mShimmerViewContainer.startShimmerAnimation();
                mShimmerViewContainer.setVisibility(View.VISIBLE);
            }
            @Override
            protected String doInBackground(String... arg0) {
                // Builds the list on the worker thread. onPostExecute reads it only after
                // doInBackground has returned.
                item_list_bs_list=new ArrayList<>();
                item_list_bs_list.clear();

                JSONParser jParser = new JSONParser();

                // Building Parameters
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("Type", "InvItemlistwithcategory"));
                // The category comes from the adapter's cat_id field, which was set just before
                // this task started.
                params.add(new BasicNameValuePair("InvCategoryId", cat_id));



                Log.d("Logging_pariing12", params.toString());


                // getting JSON string from URL
                String json = jParser.makeHttpRequest(All_Api.Bar_Item_List_Api, "GET", params);

                Log.d("Logging_result12 ", String.valueOf(json));

                if (json != null)
                {
                    try {
                        JSONObject mainJson = new JSONObject(json);

                        // The server's resultcode is kept as text, and only "200" later counts as
                        // success.
                        iserror = mainJson.getString("resultcode");
                        message = mainJson.getString("message");

                        tab = mainJson.getString("result");
                        Log.d("result22_log",tab);
                        JSONArray c = new JSONArray(tab);

                        for (int i = 0; i < c.length(); i++) {
                            JSONObject e=c.getJSONObject(i);
                            String itemid=e.getString("InvItemId");
                            Log.d("itemid_obj",itemid);
                            String itemname=e.getString("invitemname");
                            String itemprice=e.getString("invitemprice");
                            String Categoryid=e.getString("InvCategoryId");
                            String categoryname=e.getString("invcategoryname");
                            String images=e.getString("images");
                            String costcenterid=e.getString("CostCenterId");


                            // The API returns an image path, which is appended to the base host to
                            // form the URL that Picasso loads.
                            item_list_bs_list.add(new Item_List_B(itemid,itemname,itemprice,Categoryid,categoryname,"http://hotel-app.example"+images,costcenterid));

                            Log.d("Arraylistof",item_list_bs_list.toString());
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Clearing iserror makes a malformed response take the "No items found"
                        // branch, as a null response does.
                        iserror = null;
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                mShimmerViewContainer.stopShimmerAnimation();
                mShimmerViewContainer.setVisibility(View.GONE);

                // The grid is cleared first, so a failed or empty load never leaves the previous
                // category's items visible.
                item_list_grid.setAdapter(null);
                if ("200".equals(iserror)) {
                    // A "200" result with no items leaves the grid empty without a toast.
                    if(item_list_bs_list.size()>0) {

                        // A fresh adapter per load means cells re-read their quantities from the
                        // bar cart when they are bound.
                        Item_Grid_Adapter adapter = new Item_Grid_Adapter(getApplicationContext(),R.layout.restaurant_list_view_adapter,item_list_bs_list);

                        item_list_grid.setAdapter(adapter);

                    }
                } else {
                    Toast toast = Toast.makeText(Bar_Page.this, "No items found", Toast.LENGTH_SHORT);
                    toast.show();
                }
            }

        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView cat_name;

            public MyViewHolder(View view) {
                super(view);
                cat_name = view.findViewById(R.id.cat_name);

            }
        }
    }
    /**
     * Loads all categories behind a cancelable progress dialog. On success it builds the
     * horizontal chip list; on failure it shows a toast and hides the "all items" view.
     */
    class Category_Name_Async extends AsyncTask<String, String, String> {
        String periodnm,iserror,message,tab;
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {


               // The dialog is shown first and then given a transparent window and a custom
               // layout, so only the custom progress layout appears.
               progressDialog=ProgressDialog.show(Bar_Page.this,"","");
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.addprogressdialog);
            progressDialog.setCancelable(true);
            progressDialog.show();
        }
        @Override
        protected String doInBackground(String... arg0) {
            // Writes the activity-level fields directly, so the list handed to HorizontalAdapter
            // is the one filled here.
            category_list_bs_list=new ArrayList<>();
            category_list_bs_list.clear();
            category_hash=new HashMap<>();

            JSONParser jParser = new JSONParser();

            // Building Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("Type", "InvCategory"));


            Log.d("all_list", params.toString());


            // getting JSON string from URL
            String json = jParser.makeHttpRequest(All_Api.Bar_Category_List_Api, "GET", params);

            Log.d("all_l ", String.valueOf(json));

            if (json != null)
            {
                try {
                    JSONObject mainJson = new JSONObject(json);

                    iserror = mainJson.getString("resultcode");
                    message = mainJson.getString("message");

                    tab = mainJson.getString("result");
                    JSONArray c = new JSONArray(tab);

                    for (int i = 0; i < c.length(); i++) {
                        JSONObject e=c.getJSONObject(i);
                        String Categoryid=e.getString("InvCategoryId");
                        Log.d("CategoryId_obj",Categoryid);
                        String categoryname=e.getString("InvCategoryName");
                        category_list_bs_list.add(new Category_List_B (Categoryid,categoryname));
                        // HashMap.put keeps only the last name seen for a repeated category id,
                        // while the list keeps every entry.
                        category_hash.put(Categoryid, categoryname);
                        Log.d("Arraylistof",category_list_bs_list.toString());
                    }

                } catch (JSONException e) {
                    // Unlike the item tasks, iserror is not cleared here. A parse failure after
                    // resultcode was read still lets onPostExecute show the categories parsed so
                    // far.
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // The dialog is dismissed before the result is checked, so it closes on failure as
            // well.
            progressDialog.dismiss();
            if ("200".equals(iserror)) {
                all_item_show.setVisibility(View.VISIBLE);
                // A new adapter is built for each load. selectedPosition is not reset, so the chip
                // at the same index stays highlighted.
                Bar_Page.HorizontalAdapter horizontalAdapter = new Bar_Page.HorizontalAdapter(category_list_bs_list);
                cat_listview.setAdapter(null);
                // Set to horizontal with no reverse layout so the chips scroll sideways in order.
                LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(Bar_Page.this, LinearLayoutManager.HORIZONTAL, false);

                cat_listview.setLayoutManager(horizontalLayoutManager);



                cat_listview.setAdapter(horizontalAdapter);


                // Applies the slide animation to the chips as the RecyclerView lays them out.
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_out_left);
                LayoutAnimationController controller = new LayoutAnimationController(animation);
                cat_listview.setLayoutAnimation(controller);

                horizontalAdapter.notifyDataSetChanged();
            } else {
                Toast toast = Toast.makeText(Bar_Page.this, "No record found", Toast.LENGTH_SHORT);
                toast.show();
                // Hidden because there is no category list to return from when categories fail to
                // load.
                all_item_show.setVisibility(View.INVISIBLE);
            }
        }

    }
    /**
     * Fetches every bar item without a category filter and shows them in the grid. It runs at
     * start-up and from the "all items" view.
     */
    class ALL_Item_List_Async extends AsyncTask<String, String, String> {
        String periodnm, iserror, message, tab;
        ProgressDialog progressDialog;
        /**
         * Filled on the worker thread and read in onPostExecute, separate from any other task's
         * list.
         */
        ArrayList<Item_List_B> item_list_bs_list;

        @Override
        protected void onPreExecute() {

            mShimmerViewContainer.startShimmerAnimation();
            mShimmerViewContainer.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... arg0) {
            item_list_bs_list = new ArrayList<>();
            item_list_bs_list.clear();

            JSONParser jParser = new JSONParser();

            // Building Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // Requests the unfiltered list, while the category task adds an InvCategoryId to its
            // request.
            params.add(new BasicNameValuePair("Type", "InvItemlist"));


            Log.d("Logging_pariing12", params.toString());


            // getting JSON string from URL
            String json = jParser.makeHttpRequest(All_Api.Bar_All_Item_List_Api, "GET", params);

            Log.d("Logging_result12 ", String.valueOf(json));

            if (json != null) {
                try {
                    JSONObject mainJson = new JSONObject(json);

                    iserror = mainJson.getString("resultcode");
                    message = mainJson.getString("message");

                    tab = mainJson.getString("result");
                    Log.d("result22_log", tab);
                    JSONArray c = new JSONArray(tab);

                    for (int i = 0; i < c.length(); i++) {
                        JSONObject e = c.getJSONObject(i);
                        String itemid = e.getString("InvItemId");
                        Log.d("itemid_obj", itemid);
                        String itemname = e.getString("invitemname");
                        String itemprice = e.getString("invitemprice");
                        String Categoryid = e.getString("InvCategoryId");
                        String categoryname = e.getString("invcategoryname");
                        String images = e.getString("images");
                        String costcenterid = e.getString("CostCenterId");


                        // Builds each image URL the same way as the category task, so the "null"
                        // check in getView applies to both.
                        item_list_bs_list.add(new Item_List_B(itemid, itemname, itemprice, Categoryid, categoryname, "http://hotel-app.example"+images, costcenterid));

                        Log.d("Arrayl", item_list_bs_list.toString());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed response clears iserror so that onPostExecute skips building an
                    // adapter.
                    iserror = null;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            mShimmerViewContainer.stopShimmerAnimation();
            mShimmerViewContainer.setVisibility(View.GONE);

            // Clears the grid before checking the result, so a failed load leaves it empty without
            // a toast.
            item_list_grid.setAdapter(null);
            // Only the "200" resultcode with at least one item installs a new grid adapter.
            if ("200".equals(iserror)) {
                if(item_list_bs_list.size()>0) {

                    Item_Grid_Adapter adapter = new Item_Grid_Adapter(getApplicationContext(),R.layout.restaurant_list_view_adapter,item_list_bs_list);

                    item_list_grid.setAdapter(adapter);

                }
            }

        }

    }
}
