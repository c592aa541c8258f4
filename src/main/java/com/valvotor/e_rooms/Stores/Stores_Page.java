/*
 * Shows a store catalogue, with a horizontal strip of categories over a grid of items, both
 * fetched from server APIs in AsyncTasks, and lets the user put items in a local store cart
 * database. onCreate reads the cart to set the cart_qty badge, wires the buttons and, when a
 * network is up, starts the all-items and category tasks. Tapping a category chip runs a filtered
 * item task, and each grid cell reads and writes the dbHandler row keyed by its item id. The
 * restaurant and bar cart handlers are only read, and a non-empty one blocks adding store items
 * and opening the store cart. The allcount, cartcount, cartcount_bar and selectedPosition fields
 * are shared across listeners and are overwritten on each click.
 */
package com.valvotor.e_rooms.Stores;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import com.valvotor.e_rooms.Cart_Bar.ItemDBHandler_Bar;
import com.valvotor.e_rooms.Cart_Store.BusinessClass_Order_Store;
import com.valvotor.e_rooms.Cart_Store.CArt_Store;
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

public class Stores_Page extends AppCompatActivity {


    private Session_E_Rooms session_e_rooms;
    private ConnectivityManager cm;
    SharedPreferences sharedPreferences;
    String sth;
    private Toast toast;
    /**
     * Result of the latest checkNetConnection call; it is refreshed on each tap of all_item_show.
     */
    private boolean isNetConnected;
    ImageView back_store;
    RecyclerView cat_listview;
    GridView item_list_grid;
    /**
     * Replaced by a new list on each category task run and handed to a new HorizontalAdapter in
     * onPostExecute.
     */
    ArrayList<Category_List_B> category_list_bs_list;
    /**
     * Maps each category id to its name and is filled in the same loop as category_list_bs_list.
     */
    HashMap<String, String> category_hash;
    TextView all_item_show,cart_qty;

    LinearLayout linear_gotocart;

    /**
     * Last read of the store cart rows; every change in the grid reads it again so the badge can
     * sum the counts.
     */
    ArrayList<BusinessClass_Order_Store> allcount;
    /**
     * Restaurant and bar cart rows, read only to refuse store additions while either cart holds
     * anything.
     */
    ArrayList<BusinessClass_Order> cartcount;
    ArrayList<BusinessClass_Order_Bar> cartcount_bar;

    private ShimmerFrameLayout mShimmerViewContainer;

    /**
     * The store cart handler is the only database these screens write to; the other two are
     * queried for their size only.
     */
    ItemDBHandler_Store dbHandler;
    ItemDBHandler res_itemhandler;
    ItemDBHandler_Bar bar_itemhandler;
    /**
     * Index of the highlighted category chip, where -1 means none is highlighted;
     * HorizontalAdapter reads it when binding and sets it on a tap.
     */
    int selectedPosition = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stores__page);

        back_store= findViewById(R.id.back_store);
        item_list_grid= findViewById(R.id.item_list_grid);
        cat_listview= findViewById(R.id.cat_listview);
        all_item_show= findViewById(R.id.all_item_show);
        cart_qty= findViewById(R.id.cart_qty);
        linear_gotocart= findViewById(R.id.linear_gotocart);

        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);

        session_e_rooms = new Session_E_Rooms(getApplicationContext());
        cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        sharedPreferences = getSharedPreferences("E_Rooms", MODE_PRIVATE);

        dbHandler = new ItemDBHandler_Store(getApplicationContext());
        res_itemhandler = new ItemDBHandler(getApplicationContext());
        bar_itemhandler = new ItemDBHandler_Bar(getApplicationContext());


        // The back arrow does the same as onBackPressed: it returns to Home with CLEAR_TOP and
        // finishes this page.
        back_store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Stores_Page.this, Home.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        // The badge is the sum of o_count over every store cart row, so rows with counts "2" and
        // "3" show 5. Each count must be an integer string, or Integer.valueOf throws
        // NumberFormatException; an empty cart shows "0".
        allcount = dbHandler.SelectOrder();
        if (allcount.size() > 0) {
            int grandToatalCount = 0;

            for (int i = 0; i < allcount.size(); i++) {
                int count = Integer.valueOf(allcount.get(i).getO_count());
                grandToatalCount = count + grandToatalCount;
            }

            cart_qty.setText(String.valueOf(grandToatalCount));
        } else {
            cart_qty.setText("0");

        }

        // All three carts are read again on each tap, because the grid may have changed the store
        // cart since onCreate.
        linear_gotocart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                allcount = dbHandler.SelectOrder();
                cartcount = res_itemhandler.SelectOrder();
                cartcount_bar = bar_itemhandler.SelectOrder();

                if (allcount.size() > 0) {
                    // The store cart opens only when both the restaurant and bar carts are empty;
                    // otherwise a snackbar shows and the badge text is set to "0", while the store
                    // rows stay in the database.
                    if (cartcount.size() > 0 || cartcount_bar.size()>0) {
                        Snackbar.make(v, "Please send or clear previous cart", Snackbar.LENGTH_LONG)
                                .setAction("Action", null).show();
                        cart_qty.setText("0");
                    } else {
                        // Opens CArt_Store with an extra naming this page as the caller, then
                        // finishes this page so it is not left under the cart.
                        Intent i = new Intent(Stores_Page.this, CArt_Store.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.putExtra("AllITemsPage", "Stores_Page");
                        startActivity(i);
                        finish();
                    }
                } else {
                    Snackbar.make(v, "No Order in your cart", Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                    cart_qty.setText("0");

                }
            }
        });

        // execute() queues both tasks on AsyncTask's default serial executor, so the item fetch
        // runs before the category fetch; with no network only a toast is shown and the grid stays
        // empty.
        isNetConnected = checkNetConnection();
        if (isNetConnected) {

            new ALL_Item_List_Async().execute();
            new Category_Name_Async().execute();

        } else {

            Toast.makeText(getApplicationContext(), "Sorry!\nPlease Check your internet connection", Toast.LENGTH_LONG).show();
        }

        // Acts as a reset to the unfiltered view: it fetches all items again and rebuilds the
        // category strip.
        all_item_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isNetConnected = checkNetConnection();
                if (isNetConnected) {
                    new ALL_Item_List_Async().execute();
                    new Category_Name_Async().execute();
                } else {

                    Toast.makeText(getApplicationContext(), "Sorry!\nPlease Check your internet connection", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, Home.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Checks Wi-Fi first, then mobile, then the active network, and returns true on the first one
     * that reports connected; it returns false when none does or when each lookup returns null.
     */
    private boolean checkNetConnection() {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }

        netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }

        netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

    private void myCustomtoastM(final String msg) {
        if (this.toast != null) {
            this.toast.cancel();
        }
        runOnUiThread(new Runnable() {
            public void run() {
                Stores_Page.this.toast = Toast.makeText(Stores_Page.this.getApplicationContext(), " " + msg, Toast.LENGTH_SHORT);
            }
        });
        this.toast.getView().setBackgroundResource(R.drawable.custom_toast);
        ((TextView) this.toast.getView().findViewById(android.R.id.message)).setTextColor(Color.WHITE);
        this.toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        this.toast.show();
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
     * Fetches categories with Type=InvCategory and shows a modal progress dialog meanwhile; only a
     * "200" result code installs the chip strip.
     */
    class Category_Name_Async extends AsyncTask<String, String, String> {

        String iserror,tab;
        ProgressDialog progressDialog;
        String periodnm,message;


        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            // The dialog is shown with empty texts, then given a transparent window and a custom
            // layout. Because it is cancelable, back dismisses it without stopping the fetch.
            progressDialog = ProgressDialog.show(Stores_Page.this, "", "");

            progressDialog.getWindow()
                    .setBackgroundDrawable(new
                            ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.addprogressdialog);
            progressDialog.setCancelable(true);
            progressDialog.show();



        }

        @Override
        protected String doInBackground(String... params) {


            // A new list per run, so an adapter from an earlier run keeps the list it was given.
            category_list_bs_list = new ArrayList<>();
            category_list_bs_list.clear();

            category_hash = new HashMap<String, String>();
            JSONParser jsonParser = new JSONParser();
            List<NameValuePair> nameValuePairs = new ArrayList<>();

            nameValuePairs.add(new BasicNameValuePair("Type", "InvCategory"));


            Log.d("all_list", nameValuePairs.toString());

            String json = jsonParser.makeHttpRequest(All_Api.Store_Category_List_Api, "GET",
                    nameValuePairs);
            Log.d("all_l ", json.toString());

            // The reply must be an object with resultcode, message and result, where result's JSON
            // text is parsed again as an array whose entries carry InvCategoryId and
            // InvCategoryName. A missing key throws JSONException, which is only logged; fields
            // read before the failure keep their values.
            if (json != null) {
                try {
                    JSONObject jsonObject = new JSONObject(json);

                    iserror = jsonObject.getString("resultcode");
                    message = jsonObject.getString("message");

                    tab = jsonObject.getString("result");

                    JSONArray jsonArray = new JSONArray(tab);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                        String CategoryId = jsonObject1.getString("InvCategoryId");
                        Log.d("CategoryId_obj", CategoryId);
                        String CategoryName = jsonObject1.getString("InvCategoryName");

                        category_list_bs_list.add(new Category_List_B(CategoryId, CategoryName));
                        category_hash.put(CategoryId, CategoryName);
                        Log.d("Arraylistof", category_list_bs_list.toString());


                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The outcome travels through iserror and the list fields, not through this return
            // value.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();

            if ("200".equals(iserror)) {
                all_item_show.setVisibility(View.VISIBLE);
                HorizontalAdapter adapter = new HorizontalAdapter(category_list_bs_list);
                // The old adapter is detached before the horizontal layout manager is set, and the
                // new one is attached after it, with a push_out_left layout animation for the
                // chips.
                cat_listview.setAdapter(null);
                LinearLayoutManager horizontalLayoutManager
                        = new LinearLayoutManager(Stores_Page.this, LinearLayoutManager.HORIZONTAL, false);

                cat_listview.setLayoutManager(horizontalLayoutManager);


                cat_listview.setAdapter(adapter);
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.push_out_left);
                LayoutAnimationController controller = new LayoutAnimationController(animation);
                cat_listview.setLayoutAnimation(controller);
                adapter.notifyDataSetChanged();

            } else {
                // On failure the toast shows and the "show all" control is hidden, since there is
                // no strip to reset.
                Toast.makeText(Stores_Page.this, "No record found", Toast.LENGTH_SHORT).show();
                all_item_show.setVisibility(View.INVISIBLE);

            }
        }
    }

    /**
     * Fetches every store item with Type=InvItemlist and shows the shimmer placeholder instead of
     * a dialog while it loads.
     */
    class  ALL_Item_List_Async extends AsyncTask<String, String, String> {

        String iserror,tab;
        ProgressDialog progressDialog;
        // the task fills its own list: the next one may run while this result is posted
        ArrayList<Item_List_B> item_list_bs_list;
        String periodnm,message;


        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            // The shimmer starts here and is stopped and hidden in onPostExecute, whatever the
            // outcome.
            mShimmerViewContainer.startShimmerAnimation();
            mShimmerViewContainer.setVisibility(View.VISIBLE);



        }

        @Override
        protected String doInBackground(String... params) {


            item_list_bs_list = new ArrayList<>();
            item_list_bs_list.clear();
            JSONParser jsonParser = new JSONParser();
            List<NameValuePair> nameValuePairs = new ArrayList<>();

            nameValuePairs.add(new BasicNameValuePair("Type", "InvItemlist"));

            Log.d("Logging_pariing12", nameValuePairs.toString());

            String json = jsonParser.makeHttpRequest(All_Api.Store_All_Item_List_Api, "GET",
                    nameValuePairs);
            Log.d("Logging_result12 ", json.toString());

            // Each entry must carry InvItemId, invitemname, invitemprice, InvCategoryId,
            // invcategoryname, images and CostCenterId. The image path is appended to a fixed base
            // address to form the address the grid loads.
            if (json != null) {
                try {
                    JSONObject jsonObject = new JSONObject(json);

                    iserror = jsonObject.getString("resultcode");
                    message = jsonObject.getString("message");

                    tab = jsonObject.getString("result");
                    Log.d("result22_log", tab);

                    JSONArray jsonArray = new JSONArray(tab);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                        String itemId = jsonObject1.getString("InvItemId");
                        Log.d("itemid_obj", itemId);
                        String itemname = jsonObject1.getString("invitemname");
                        String itemprice = jsonObject1.getString("invitemprice");
                        String categoryid = jsonObject1.getString("InvCategoryId");
                        String categoryname = jsonObject1.getString("invcategoryname");
                        String images = jsonObject1.getString("images");
                        String costcenterid = jsonObject1.getString("CostCenterId");


                        item_list_bs_list.add(new Item_List_B(itemId, itemname, itemprice,
                                categoryid, categoryname,
                                "http://shop.example" + images,costcenterid));


                        Log.d("Arrayl", item_list_bs_list.toString());


                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Clearing iserror makes onPostExecute treat a reply that broke partway as a
                    // failure, even when resultcode was read as "200".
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

            // The grid is cleared before the check, so a failed or empty fetch leaves it blank
            // rather than showing the previous items.
            item_list_grid.setAdapter(null);

            // A success with no items leaves the grid empty, and this task shows no toast on
            // failure.
            if ("200".equals(iserror)) {
                if(item_list_bs_list.size()>0){
                    Item_Grid_Adapter item_grid_adapter=new Item_Grid_Adapter(getApplicationContext(),
                            R.layout.restaurant_list_view_adapter,item_list_bs_list);
                    item_list_grid.setAdapter(item_grid_adapter);
                }




            }
        }
    }

    /**
     * Category chips in a horizontal RecyclerView. Tapping one loads that category's items into
     * the grid and moves the highlight.
     */
    public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.MyViewHolder> {


        private ArrayList<Category_List_B> horizontalList;
        /**
         * Id of the last tapped category; the nested task reads this field when building its
         * request.
         */
        String cat_id;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView cat_name;

            public MyViewHolder(View view) {
                super(view);
                cat_name =  view.findViewById(R.id.cat_name);
            }
        }


        public HorizontalAdapter(ArrayList<Category_List_B> horizontalList) {
            this.horizontalList = horizontalList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.category_name_lis_adapter,parent,false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {

            // The selected chip is drawn white and every other one in #AC84F7, so each bind has to
            // set the color of a recycled holder.
            holder.cat_name.setText(horizontalList.get(position).getCategoryName());

            if(selectedPosition == position)
            {
                holder.cat_name.setTextColor(Color.parseColor("#ffffff"));
            }
            else
            {
                holder.cat_name.setTextColor(Color.parseColor("#AC84F7"));
            }

            // The listener is set again on every bind and captures the position at bind time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // cat_id is set before the task starts; doInBackground reads the field, and
                    // the argument passed to execute holds the same value.
                    cat_id=horizontalList.get(position).getCategoryId();
                    Log.d("imfff",cat_id);
                    new Item_choose_cat_List().execute(cat_id);
                    // Updating old as well as new positions
                    selectedPosition = position;
                    notifyDataSetChanged();

                }
            });
        }

        @Override
        public int getItemCount() {
            return horizontalList.size();
        }

        /**
         * Same parsing and grid update as ALL_Item_List_Async, but it sends
         * Type=InvItemlistwithcategory with InvCategoryId to the category item API.
         */
        class Item_choose_cat_List extends AsyncTask<String, String, String> {

            String iserror,tab;
            ProgressDialog progressDialog;
            ArrayList<Item_List_B> item_list_bs_list;
            String periodnm,message;


            @Override
            protected void onPreExecute() {

                super.onPreExecute();
                mShimmerViewContainer.startShimmerAnimation();
                mShimmerViewContainer.setVisibility(View.VISIBLE);



            }

            @Override
            protected String doInBackground(String... params) {


                item_list_bs_list = new ArrayList<>();
                item_list_bs_list.clear();
                JSONParser jsonParser = new JSONParser();
                List<NameValuePair> nameValuePairs = new ArrayList<>();

                nameValuePairs.add(new BasicNameValuePair("Type", "InvItemlistwithcategory"));
                // cat_id comes from the enclosing adapter's field, as it stood when doInBackground
                // runs.
                nameValuePairs.add(new BasicNameValuePair("InvCategoryId", cat_id));

                Log.d("Logging_pariing12", nameValuePairs.toString());

                String json = jsonParser.makeHttpRequest(All_Api.Store_Item_List_Api, "GET",
                        nameValuePairs);
                Log.d("Logging_result12 ", json.toString());

                if (json != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);

                        iserror = jsonObject.getString("resultcode");
                        message = jsonObject.getString("message");

                        tab = jsonObject.getString("result");
                        Log.d("result22_log", tab);

                        JSONArray jsonArray = new JSONArray(tab);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                            String itemId = jsonObject1.getString("InvItemId");
                            Log.d("itemid_obj", itemId);
                            String itemname = jsonObject1.getString("invitemname");
                            String itemprice = jsonObject1.getString("invitemprice");
                            String categoryid = jsonObject1.getString("InvCategoryId");
                            String categoryname = jsonObject1.getString("invcategoryname");
                            String images = jsonObject1.getString("images");
                            String costcenterid = jsonObject1.getString("CostCenterId");



                            item_list_bs_list.add(new Item_List_B(itemId, itemname, itemprice,
                                    categoryid, categoryname,
                                    "http://shop.example" + images,costcenterid));


                            Log.d("Arraylistof", item_list_bs_list.toString());


                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A parse failure clears iserror, so the grid stays cleared and the "No
                        // items found" toast shows.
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

                item_list_grid.setAdapter(null);

                // Unlike the all-items task, a non-"200" code here shows a toast. A "200" reply
                // with no rows still leaves the grid blank, with no toast.
                if ("200".equals(iserror)) {
                    if(item_list_bs_list.size()>0){
                        Item_Grid_Adapter item_grid_adapter=new Item_Grid_Adapter(getApplicationContext(),
                                R.layout.restaurant_list_view_adapter,item_list_bs_list);
                        item_list_grid.setAdapter(item_grid_adapter);
                    }

                }
                else {
                    Toast.makeText(Stores_Page.this, "No items found", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * One grid cell per item. A cell's quantity and total are mirrored into the dbHandler row
     * keyed by the item id, and that row is what getView reads back when the cell is drawn again.
     */
    public class Item_Grid_Adapter extends BaseAdapter {
        ArrayList<Item_List_B> item_list_bs_list = new ArrayList();
        Context context;
        /**
         * Scratch counters shared by every cell; each click parses the cell's quantity text into
         * them again.
         */
        int plus_value=0,minus_value=0;
        DecimalFormat dcf = new DecimalFormat("0.00 ");


        /**
         * The resource argument is not read; getView always inflates restaurant_list_view_adapter.
         */
        public Item_Grid_Adapter(Context context, int resource, ArrayList<Item_List_B> item_list_bs_list) {
            this.context=context;
            this.item_list_bs_list=item_list_bs_list;
        }

        @Override
        public int getCount() {
            return this.item_list_bs_list.size();
        }

        @Override
        public Object getItem(int position) {
            return this.item_list_bs_list.get(position);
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

        /**
         * Reuses the cell via the ViewHolder tag, fills name and price, restores the quantity from
         * the database, attaches three click listeners bound to this position and holder, and then
         * loads the image.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.restaurant_list_view_adapter, null);
                holder = new ViewHolder();

                holder.item_image= convertView.findViewById(R.id.item_image);
                holder.common_plus= convertView.findViewById(R.id.common_plus);
                holder.item_name = convertView.findViewById(R.id.item_name);
                holder.item_price = convertView.findViewById(R.id.item_price);
                holder.min_img = convertView.findViewById(R.id.min_img);
                holder.prdct_qty = convertView.findViewById(R.id.prdct_qty);
                holder.img_plus = convertView.findViewById(R.id.img_plus);


                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Double.valueOf throws NumberFormatException for a price that is not a plain number,
            // and that stops the cell from being drawn.
            Log.d("breakingtimeccc", "₹ " + dcf.format(Double.valueOf(item_list_bs_list.get(position).getItemprice())));

            holder.item_name.setText((item_list_bs_list.get(position).getItemname()));
            // The raw price string is shown after a leading space; later totals are written in
            // Double.toString form, such as " 150.0".
            holder.item_price.setText(" " + item_list_bs_list.get(position).getItemprice());


            // Store cart rows whose key matches this item's id decide whether the cell shows the
            // single add button or a stored quantity.
            final ArrayList<BusinessClass_Order_Store> dcount = dbHandler.SelectOrderItem(item_list_bs_list.get(position).getItemid());
            // With no stored row, the hidden quantity is preset to "1" so that the first add
            // stores a quantity of 1.
            if (dcount.size() <= 0) {
                // a reused row may still show the quantity and buttons of the item it showed before
                holder.prdct_qty.setText("1");
                holder.img_plus.setVisibility(View.INVISIBLE);
                holder.min_img.setVisibility(View.INVISIBLE);
                holder.prdct_qty.setVisibility(View.INVISIBLE);
                holder.common_plus.setVisibility(View.VISIBLE);
            } else {
                // Each row whose key matches the item id (ignoring case) writes its count, and any
                // other row writes "1", so the last row in the list decides. A single matching row
                // with count "3" shows 3.
                for (int i = 0; i < dcount.size(); i++) {

                    Log.d("dasfadsfasdfasdf124578", dcount.get(i).getO_ItemKey()+"   ,  "+item_list_bs_list.get(position).getItemid());
                    if(dcount.get(i).getO_ItemKey().equalsIgnoreCase(item_list_bs_list.get(position).getItemid())){
                        holder.prdct_qty.setText(dcount.get(i).getO_count());
                    }
                    else {
                        holder.prdct_qty.setText("1");
                    }
                    Log.d("dsfadsfdasf", dcount.get(i).getO_count());
                }
            }

            // Anonymous listeners need an effectively final reference. Because every getView call
            // replaces the listeners, a reused view's buttons always act on its current position.
            final ViewHolder finalHolder = holder;
            // First add for an item, through the button shown while the cell is collapsed.
            holder.common_plus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {





                    // Store items cannot be added while the restaurant or bar cart holds rows; the
                    // snackbar asks to send or clear that cart first.
                    cartcount = res_itemhandler.SelectOrder();
                    cartcount_bar = bar_itemhandler.SelectOrder();
                    if (cartcount.size() > 0 || cartcount_bar.size()>0) {
                        Snackbar.make(v, "Please send or clear previous cart", Snackbar.LENGTH_LONG)
                                .setAction("Action", null).show();
                        cart_qty.setText("0");
                    } else {
                        // Expands the cell into the stepper: the plus, minus and quantity views
                        // appear and the add button hides.
                        finalHolder.img_plus.setVisibility(View.VISIBLE);
                        finalHolder.min_img.setVisibility(View.VISIBLE);
                        finalHolder.prdct_qty.setVisibility(View.VISIBLE);
                        finalHolder.common_plus.setVisibility(View.INVISIBLE);

                        final Animation animationFadeOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_end);
                        animationFadeOut.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                Animation end_anim = AnimationUtils.loadAnimation(
                                        getApplicationContext(), R.anim.anim_end);
                                finalHolder.min_img.startAnimation(end_anim);
                                finalHolder.prdct_qty.startAnimation(end_anim);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });


                        // With no row yet, a row is inserted that takes its quantity from the
                        // quantity text ("1" after the reset), its total from the shown price
                        // text, and the item id as its key.
                        final ArrayList<BusinessClass_Order_Store> list = dbHandler.SelectOrderItem(item_list_bs_list.get(position).getItemid());
                        if (list.size() <= 0) {
                            dbHandler.InsertOrder(new BusinessClass_Order_Store("1", "", finalHolder.item_name.getText().toString(),
                                    item_list_bs_list.get(position).getItemprice(), "", "",
                                    finalHolder.prdct_qty.getText().toString(), finalHolder.item_price.getText().toString(), "UP", "DOWN",
                                    item_list_bs_list.get(position).getItemid(),
                                    "",item_list_bs_list.get(position).getImages(),""));
                            Log.d("adsfasdfasdf", String.valueOf(item_list_bs_list.get(position).getImages()));

                        } else {

                            finalHolder.min_img.setEnabled(true);
                            // Worked case: quantity "2" at price "50" becomes 3; "3" is stored,
                            // the total is 50 × 3 = 150.0, and the cell shows " 150.0". A "₹" sign
                            // is stripped before parsing.
                            plus_value = Integer.parseInt(finalHolder.prdct_qty.getText().toString());
                            plus_value++;
                            finalHolder.prdct_qty.setText(String.valueOf(plus_value));

                            dbHandler.UpdaeOrderQty(item_list_bs_list.get(position).getItemid(), finalHolder.prdct_qty.getText().toString());

                            double final_qty = Double.parseDouble(finalHolder.prdct_qty.getText().toString());
                            Log.d("adsfasdfasdf", String.valueOf(final_qty));
                            double updatedprice = Double.valueOf(item_list_bs_list.get(position).getItemprice().replace("₹", "")) * final_qty;
                            dbHandler.UpdaeOrderPrice(item_list_bs_list.get(position).getItemid(), String.valueOf(updatedprice));
                            finalHolder.item_price.setText(" " + String.valueOf(updatedprice));
                            // Math.round turns the 3.0 parsed for the sum back into "3", so the
                            // quantity text stays an integer that the next click can parse.
                            finalHolder.prdct_qty.setText(String.valueOf(Math.round(final_qty)));
                        }
                        // The badge is recomputed from all stored rows, not adjusted by one, so it
                        // stays equal to the database sum.
                        allcount = dbHandler.SelectOrder();
                        if (allcount.size() > 0) {
                            int grandToatalCount = 0;

                            for (int i = 0; i < allcount.size(); i++) {
                                int count = Integer.valueOf(allcount.get(i).getO_count());
                                grandToatalCount = count + grandToatalCount;
                            }

                            cart_qty.setText(String.valueOf(grandToatalCount));
                        } else {
                            cart_qty.setText("0");

                        }
                    }
                }
            });

            // Same insert or increment logic as the add button, but it does not check the
            // restaurant and bar carts.
            holder.img_plus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final ArrayList<BusinessClass_Order_Store> list = dbHandler.SelectOrderItem(item_list_bs_list.get(position).getItemid());
                    if (list.size() <= 0) {
                        dbHandler.InsertOrder(new BusinessClass_Order_Store("1", "", finalHolder.item_name.getText().toString(),
                                item_list_bs_list.get(position).getItemprice(), "", "",
                                finalHolder.prdct_qty.getText().toString(), finalHolder.item_price.getText().toString(), "UP", "DOWN",
                                item_list_bs_list.get(position).getItemid(),
                                "",item_list_bs_list.get(position).getImages(),""));
                        Log.d("adsfasdfasdf", String.valueOf(item_list_bs_list.get(position).getImages()));

                    } else {

                        finalHolder.min_img.setEnabled(true);
                        plus_value = Integer.parseInt(finalHolder.prdct_qty.getText().toString());
                        plus_value++;
                        finalHolder.prdct_qty.setText(String.valueOf(plus_value));

                        dbHandler.UpdaeOrderQty(item_list_bs_list.get(position).getItemid(), finalHolder.prdct_qty.getText().toString());

                        double final_qty = Double.parseDouble(finalHolder.prdct_qty.getText().toString());
                        Log.d("adsfasdfasdf", String.valueOf(final_qty));
                        // The total is always unit price × new quantity, recomputed from the
                        // item's own price, so repeated clicks do not compound earlier totals.
                        double updatedprice = Double.valueOf(item_list_bs_list.get(position).getItemprice().replace("₹","")) * final_qty;
                        dbHandler.UpdaeOrderPrice(item_list_bs_list.get(position).getItemid(), String.valueOf(updatedprice));
                        finalHolder.item_price.setText(" " + String.valueOf(updatedprice));
                        finalHolder.prdct_qty.setText(String.valueOf(Math.round(final_qty)));
                    }
                    allcount = dbHandler.SelectOrder();
                    if (allcount.size() > 0) {
                        int grandToatalCount = 0;

                        for (int i = 0; i < allcount.size(); i++) {
                            int count = Integer.valueOf(allcount.get(i).getO_count());
                            grandToatalCount = count + grandToatalCount;
                        }

                        cart_qty.setText(String.valueOf(grandToatalCount));
                    } else {
                        cart_qty.setText("0");

                    }
                }
            });


            holder.min_img.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Pressing minus at exactly "1" removes the item: the row is deleted and the
                    // cell collapses back to the add button.
                    if (finalHolder.prdct_qty.getText().toString().equals("1")) {

                        finalHolder.min_img.setEnabled(false);
                        finalHolder.img_plus.setVisibility(View.INVISIBLE);
                        finalHolder.min_img.setVisibility(View.INVISIBLE);
                        finalHolder.prdct_qty.setVisibility(View.INVISIBLE);
                        finalHolder.common_plus.setVisibility(View.VISIBLE);
                        // The fade plays on the minus and quantity views, and its start listener
                        // launches a second create_anim on the same two views.
                        final Animation animationFadeOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.create_anim);
                        animationFadeOut.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                Animation create_anim = AnimationUtils.loadAnimation(
                                        getApplicationContext(), R.anim.create_anim);
                                finalHolder.min_img.startAnimation(create_anim);
                                finalHolder.prdct_qty.startAnimation(create_anim);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                        // The row is deleted before the badge recount below, so the recount no
                        // longer includes this item.
                        dbHandler.DeleteOreder(item_list_bs_list.get(position).getItemid());

                        finalHolder.min_img.startAnimation(animationFadeOut);
                        finalHolder.prdct_qty.startAnimation(animationFadeOut);
                    } else {
                        finalHolder.min_img.setEnabled(true);
                        minus_value = Integer.parseInt(finalHolder.prdct_qty.getText().toString());
                        minus_value--;
                        finalHolder.prdct_qty.setText(String.valueOf(minus_value));
                        double final_qty = Double.parseDouble(finalHolder.prdct_qty.getText().toString());
                        double finalrate = Double.parseDouble(item_list_bs_list.get(position).getItemprice().replace("₹", "")) * final_qty;
                        // Quantity and total are written in the same order as on a plus press,
                        // both keyed by the item id.
                        dbHandler.UpdaeOrderQty(item_list_bs_list.get(position).getItemid(), finalHolder.prdct_qty.getText().toString());
                        dbHandler.UpdaeOrderPrice(item_list_bs_list.get(position).getItemid(), String.valueOf(finalrate));
                        finalHolder.item_price.setText(" " + String.valueOf(finalrate));
                        finalHolder.prdct_qty.setText(String.valueOf(Math.round(final_qty)));
                    }

                    // The badge is again rebuilt from every stored row; deleting the last row
                    // leads to "0".
                    allcount = dbHandler.SelectOrder();
                    if (allcount.size() > 0) {
                        int grandToatalCount = 0;

                        for (int i = 0; i < allcount.size(); i++) {
                            int count = Integer.valueOf(allcount.get(i).getO_count());
                            grandToatalCount = count + grandToatalCount;
                        }

                        cart_qty.setText(String.valueOf(grandToatalCount));
                    } else {
                        cart_qty.setText("0");

                    }

                }
            });

            // An item whose images value was the text null yields the base address followed by
            // "null" and gets the launcher icon instead. Other addresses are loaded by Picasso and
            // resized to 200×200.
            if (item_list_bs_list.get(position).getImages()!=null && !item_list_bs_list.get(position).getImages().equalsIgnoreCase("http://shop.examplenull")
            && !item_list_bs_list.get(position).getImages().equalsIgnoreCase("http://shop.examplenull")) {
                Picasso.with(context)
                        .load(item_list_bs_list.get(position).getImages())
                        .resize(200,200)
                        .into(holder.item_image);
            }
            else {
                // Setting the icon explicitly also replaces any image a reused cell was still
                // showing.
                holder.item_image.setImageResource(R.mipmap.ic_launcher_foreground);
            }
            return convertView;
        }
        /**
         * Caches the cell's view lookups once per inflated view and is stored in the view's tag
         * for reuse.
         */
        class ViewHolder{
            ImageView common_plus,item_image;

            TextView item_name = null;
            TextView item_price = null;
            TextView prdct_qty = null;
            ImageView min_img,img_plus;
        }
    }
}
