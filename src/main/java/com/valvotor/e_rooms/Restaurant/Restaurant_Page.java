/*
 * Shows the restaurant menu as a category strip above an item grid, and keeps a local restaurant
 * cart in step with taps on the grid. onCreate sums the quantities stored through ItemDBHandler
 * into the cart badge. If a network is up, it starts one task that loads every item into the grid
 * and another that loads the categories into a horizontal list. Tapping a category starts a
 * per-category item fetch that replaces the grid adapter. Grid buttons insert, update or delete
 * cart rows and then recount the badge from the database, while adding to or opening this cart is
 * refused when the store or bar cart holds rows.
 */
package com.valvotor.e_rooms.Restaurant;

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
import com.valvotor.e_rooms.Cart.Cart_Page;
import com.valvotor.e_rooms.Cart_Bar.BusinessClass_Order_Bar;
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
 * Holds the views, the three cart database handlers and the lists that the inner tasks and
 * adapters read and write. Everything runs on the main thread except the doInBackground bodies,
 * and one of those also fills category_list_bs_list and category_hash.
 */
public class Restaurant_Page extends AppCompatActivity {
    RecyclerView cat_listview;
    private Session_E_Rooms session_e_rooms;
    private ConnectivityManager cm;
    private boolean isNetConnected;
    SharedPreferences sharedPreferences;
    ItemDBHandler dbHandler;
    /**
     * Replaced with a fresh list by each Category_Name_Async run before the response is parsed,
     * then handed to HorizontalAdapter when the reply succeeds.
     */
    ArrayList<Category_List_B> category_list_bs_list;
    GridView item_list_grid;
    private Toast toast;
    /**
     * Category id to name map filled alongside category_list_bs_list; a later duplicate id
     * overwrites the earlier name.
     */
    HashMap<String, String> category_hash;
    TextView all_item_show;
    /**
     * Cart badge showing the sum of the count column over all restaurant cart rows, e.g. rows with
     * counts 2 and 3 show 5.
     */
    TextView cart_qty;
    LinearLayout linear_gotocart;
    /**
     * Snapshots of the restaurant, store and bar carts; each is reloaded from its handler right
     * before it is checked, so a stale list is never used across taps.
     */
    ArrayList<BusinessClass_Order> allcount;
    ArrayList<BusinessClass_Order_Store> cartcount;
    ArrayList<BusinessClass_Order_Bar> cartcount_bar;
    ItemDBHandler_Store store_itemhandler;
    ItemDBHandler_Bar bar_itemhandler;
    String sth;
    private ShimmerFrameLayout mShimmerViewContainer;
    ImageView back_rest;
    /**
     * Index of the highlighted category in the strip; -1 means none is highlighted, so every
     * category starts in the unselected colour.
     */
    int selectedPosition = -1;

    /**
     * Prefix joined to each item's images value to form the URL that Picasso loads; getView
     * compares against this prefix plus "null" to detect a missing image.
     */
    final String image_url = "http://images.example";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views and handlers are bound before the badge count and the fetches, because the tasks
        // and click handlers below use them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.restaurant__page);
        back_rest=findViewById(R.id.back_rest);
        item_list_grid=findViewById(R.id.item_list_grid);
        cat_listview = findViewById(R.id.cat_listview);
        all_item_show=findViewById(R.id.all_item_show);
        cart_qty=findViewById(R.id.cart_qty);
        linear_gotocart=findViewById(R.id.linear_gotocart);
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);
        session_e_rooms = new Session_E_Rooms(getApplicationContext());
        this.cm = (ConnectivityManager) this.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        sharedPreferences = this.getSharedPreferences("E_Rooms", Context.MODE_PRIVATE);
        // One handler per cart: this page edits only the restaurant one and reads the store and
        // bar ones to enforce the single-cart rule.
        dbHandler=new ItemDBHandler(getApplicationContext());
        store_itemhandler = new ItemDBHandler_Store(getApplicationContext());
        bar_itemhandler = new ItemDBHandler_Bar(getApplicationContext());
        // The back arrow brings Home forward with CLEAR_TOP, so a Home already on the stack is
        // reused rather than stacked again, and then finishes this page.
        back_rest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Restaurant_Page.this,Home.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Restaurant_Page.this.startActivity(intent);
                finish();
            }
        });
        // Starting badge value: each row's count string is parsed with Integer.valueOf and summed.
        // An empty cart shows "0", and a count that is not an integer throws NumberFormatException
        // here.
        allcount = dbHandler.SelectOrder();
        if (allcount.size() > 0) {
            int totalqty = 0;
            for (int i1 = 0; i1 < allcount.size(); i1++) {
                int tot = Integer.valueOf(allcount.get(i1).getO_count());
                totalqty += tot;
            }
            cart_qty.setText(String.valueOf(totalqty));
        } else {
            cart_qty.setText("0");
        }
        // Connectivity is checked only once here. When offline nothing is fetched, and the user
        // can retry by tapping all_item_show, which repeats the same check and both fetches.
        isNetConnected = checkNetConnection();
        if (isNetConnected) {
             // execute runs both tasks on AsyncTask's default serial executor, so the item list is
             // requested before the categories.
             new ALL_Item_List_Async().execute();
            new Category_Name_Async().execute();
        } else {
            Toast.makeText(this.getApplicationContext(), "Sorry!\nPlease Check your internet connection", Toast.LENGTH_LONG).show();
        }
        // Opening the cart reloads all three carts first. An empty restaurant cart, or a store or
        // bar cart that holds rows, shows a Snackbar instead of leaving the page.
        linear_gotocart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                allcount = dbHandler.SelectOrder();
                cartcount = store_itemhandler.SelectOrder();
                cartcount_bar = bar_itemhandler.SelectOrder();
                if (allcount.size() > 0) {
                    // Only one cart (restaurant, store or bar) may hold items at a time
                    if (cartcount.size() > 0 || cartcount_bar.size() > 0) {
                        Snackbar.make(view, "Please send or clear previous cart", Snackbar.LENGTH_LONG)
                                .setAction("Action", null).show();
                        cart_qty.setText("0");
                    } else {
                        // NEW_TASK plus CLEAR_TOP start the cart screen, the extra passes
                        // "Restaurant_Page" under the key "AllITemsPage", and finish removes this
                        // page from the stack.
                        Intent intent = new Intent(Restaurant_Page.this, Cart_Page.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("AllITemsPage", "Restaurant_Page");
                        Restaurant_Page.this.startActivity(intent);
                        finish();
                    }


                } else {
                    Snackbar.make(view, "No Order in your cart", Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                    cart_qty.setText("0");
                }
            }
        });

        // Show-all reloads the full item list and the categories, which replaces any
        // category-filtered grid with every item.
        all_item_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isNetConnected = checkNetConnection();
                if (isNetConnected) {
                    new ALL_Item_List_Async().execute();
                    new Category_Name_Async().execute();
                } else {
                    Toast.makeText(Restaurant_Page.this.getApplicationContext(), "Sorry!\nPlease Check your internet connection", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Fetches every menu item and installs a fresh grid adapter. doInBackground always returns
     * null, so results travel to onPostExecute through the task's fields instead.
     */
    class ALL_Item_List_Async extends AsyncTask<String, String, String> {
        String iserror;
        String tab;
        String message;
        ProgressDialog progressDialog;
        // the task fills its own list: the next one may run while this result is posted
        ArrayList<Item_List_B> item_list_bs_list;
        String periodnm;

        @Override
        protected void onPreExecute() {
            // The shimmer placeholder covers the grid while the request runs and is hidden again
            // in onPostExecute.
            mShimmerViewContainer.startShimmerAnimation();
            mShimmerViewContainer.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... strings) {
            // A new list per run, so an adapter built from an earlier run keeps its own list.
            item_list_bs_list = new ArrayList<Item_List_B>();
            item_list_bs_list.clear();

            JSONParser jParser = new JSONParser();
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("Type", "Itemlist"));
            Log.d("Logging_pariing12", params.toString());

            // GET with Type=Itemlist. A null reply skips parsing and leaves iserror null, so
            // onPostExecute shows no grid.
            String json = jParser.makeHttpRequest(All_Api.R_All_Item_List_Api, "GET", params);
            Log.d("Logging_result12 ", String.valueOf(json));

            if (json != null) {
                try {
                    JSONObject obj = new JSONObject(json);
                    iserror = obj.getString("resultcode");
                    message = obj.getString("message");
                    // result is read as a string and reparsed as a JSONArray. Each element must
                    // carry all seven keys, or getString throws and the catch discards the
                    // response.
                    tab = obj.getString("result");
                    Log.d("result22_log",tab);
                    JSONArray jsonArray = new JSONArray(tab);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String itemid_obj = object.getString("itemid");
                        Log.d("itemid_obj", itemid_obj);
                        String itemname_obj = object.getString("itemname");
                        String itemprice_obj = object.getString("itemprice");
                        String subcategoryid_obj = object.getString("subcategoryid");
                        String subcategoryname_obj = object.getString("subcategoryname");
                        String images_obj = object.getString("images");
                        String costcenterid_obj = object.getString("CostCenterId");
                        item_list_bs_list.add(new Item_List_B(itemid_obj, itemname_obj, itemprice_obj
                                , subcategoryid_obj, subcategoryname_obj,  image_url + images_obj,costcenterid_obj));
                        Log.d("Arrayl", item_list_bs_list.toString());


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Clearing iserror makes a malformed response show no grid even when
                    // resultcode was already read as success.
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
            // The old adapter is removed first, so a failed or empty load leaves a blank grid
            // instead of the previous items.
            item_list_grid.setAdapter(null);
            // Only resultcode "200" with at least one item installs an adapter; calling equals on
            // the literal also handles a null iserror.
            if ("200".equals(iserror)) {
                if (item_list_bs_list.size() > 0) {
                    Item_Grid_Adapter item_grid_adapter = new Item_Grid_Adapter(getApplicationContext(), R.layout.restaurant_list_view_adapter, item_list_bs_list);
                    item_list_grid.setAdapter(item_grid_adapter);
                }
            }
        }
    }

    /**
     * Loads the category strip. It writes into the activity's category_list_bs_list and
     * category_hash rather than task fields, and it shows a modal progress dialog instead of the
     * shimmer.
     */
    class Category_Name_Async extends AsyncTask<String, String, String> {
        String iserror;
        String tab;
        String message;
        ProgressDialog progressDialog;
        String periodnm;

        @Override
        protected void onPreExecute() {
            // ProgressDialog.show creates and shows the dialog. Its content is then swapped for
            // the addprogressdialog layout on a transparent window, and setCancelable lets the
            // back key close it while the request carries on.
            progressDialog = ProgressDialog.show(Restaurant_Page.this, "", "");
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.addprogressdialog);
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Fresh list and map per run, assigned on the background thread; an adapter already
            // attached keeps the list it was given.
            category_list_bs_list = new ArrayList<Category_List_B>();
            category_list_bs_list.clear();
            category_hash = new HashMap<String, String>();

            JSONParser jParser = new JSONParser();
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("Type", "Category"));
            Log.d("all_list", params.toString());

            // GET with Type=Category. Each element must provide CategoryId and CategoryName.
            String json = jParser.makeHttpRequest(All_Api.R_Category_List_Api, "GET", params);
            Log.d("all_l ", String.valueOf(json));
            if (json != null) {
                try {
                    JSONObject obj = new JSONObject(json);
                    iserror = obj.getString("resultcode");
                    message = obj.getString("message");
                    tab = obj.getString("result");
                    JSONArray jsonArray = new JSONArray(tab);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String categoryid_obj = object.getString("CategoryId");
                        Log.d("CategoryId_obj", categoryid_obj);
                        String categoryname_obj = object.getString("CategoryName");
                        // Each category goes both into the list, in server order for the strip,
                        // and into the map keyed by id.
                        category_list_bs_list.add(new Category_List_B(categoryid_obj, categoryname_obj));
                        category_hash.put(categoryid_obj, categoryname_obj);
                        Log.d("Arraylistof", category_list_bs_list.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The dialog is dismissed before the result check, so it closes on success and failure
            // alike.
            progressDialog.dismiss();
            if ("200".equals(iserror)) {
                // On success the show-all control appears, the new adapter replaces the old one,
                // and the push_out_left layout animation runs as the strip lays out its rows.
                all_item_show.setVisibility(View.VISIBLE);
                HorizontalAdapter horizontalAdapter = new HorizontalAdapter(category_list_bs_list);
                cat_listview.setAdapter(null);
                LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(Restaurant_Page.this, LinearLayoutManager.HORIZONTAL, false);
                cat_listview.setLayoutManager(horizontalLayoutManagaer);
                cat_listview.setAdapter(horizontalAdapter);

                Animation horizontal_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_out_left);
                LayoutAnimationController horizontalcontroller = new LayoutAnimationController(horizontal_anim);
                cat_listview.setLayoutAnimation(horizontalcontroller);
                horizontalAdapter.notifyDataSetChanged();

            } else {
                // Any result other than "200", including a missing reply or one that throws before
                // resultcode is read, hides show-all and reports no records.
                Toast.makeText(Restaurant_Page.this, "No record found", Toast.LENGTH_SHORT).show();
                all_item_show.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Binds category names into the horizontal strip and turns a tap into a category item fetch,
     * keeping the highlight in the activity's selectedPosition.
     */
    public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.MyViewHolder> {

        private ArrayList<Category_List_B> horizontalList;
        /**
         * Id of the last tapped category. Item_choose_cat_List reads this field in doInBackground
         * rather than its execute argument.
         */
        String cat_id;

        public HorizontalAdapter(ArrayList<Category_List_B> horizontalList) {
            this.horizontalList = horizontalList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.category_name_lis_adapter, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // Each bind colours the name by comparing its position with selectedPosition, so
            // rebinding after a tap is what moves the highlight.
            holder.cat_name.setText(horizontalList.get(position).getCategoryName());
            if (selectedPosition == position) {
                holder.cat_name.setTextColor(Color.parseColor("#ffffff"));
            } else {
                holder.cat_name.setTextColor(Color.parseColor("#AC84F7"));
            }
            // The click handler captures this bind's position. Setting selectedPosition and
            // calling notifyDataSetChanged rebinds every row, e.g. tapping position 2 turns it
            // white and repaints a previously selected row 0 in #AC84F7.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cat_id = horizontalList.get(position).getCategoryId();
                    Log.d("imfff", cat_id);
                    // The fetch is started first; its doInBackground sends the cat_id stored just
                    // above.
                    new Item_choose_cat_List().execute(cat_id);

                    selectedPosition = position;
                    notifyDataSetChanged();

                }
            });
        }

        @Override
        public int getItemCount() {
            return horizontalList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView cat_name;

            public MyViewHolder(View view) {
                super(view);
                cat_name = view.findViewById(R.id.cat_name);
            }
        }

        /**
         * Same request shape, parsing and grid replacement as ALL_Item_List_Async, but filtered to
         * one category, with a toast when the request does not succeed.
         */
        class Item_choose_cat_List extends AsyncTask<String, String, String> {
            String iserror;
            String tab;
            String message;
            ProgressDialog progressDialog;
            ArrayList<Item_List_B> item_list_bs_list;
            String periodnm;

            @Override
            protected void onPreExecute() {
                mShimmerViewContainer.startShimmerAnimation();
                mShimmerViewContainer.setVisibility(View.VISIBLE);
            }

            @Override
            protected String doInBackground(String... strings) {
                item_list_bs_list = new ArrayList<Item_List_B>();
                item_list_bs_list.clear();

                JSONParser jParser = new JSONParser();
                List<NameValuePair> params = new ArrayList<>();
                // Type=Itemlistcategorywise plus the CategoryId taken from the adapter's cat_id
                // field.
                params.add(new BasicNameValuePair("Type", "Itemlistcategorywise"));
                params.add(new BasicNameValuePair("CategoryId", cat_id));
                Log.d("Logging_pariing12", params.toString());

                // Sent to R_Item_List_Api, a different endpoint constant from the full-list
                // request.
                String json = jParser.makeHttpRequest(All_Api.R_Item_List_Api, "GET", params);
                Log.d("Logging_result12 ", String.valueOf(json));

                if (json != null) {
                    try {
                        JSONObject obj = new JSONObject(json);
                        iserror = obj.getString("resultcode");
                        message = obj.getString("message");
                        tab = obj.getString("result");
                        Log.d("result22_log", tab);
                        JSONArray jsonArray = new JSONArray(tab);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            String itemid_obj = object.getString("itemid");
                            Log.d("itemid_obj", itemid_obj);
                            String itemname_obj = object.getString("itemname");
                            String itemprice_obj = object.getString("itemprice");
                            String subcategoryid_obj = object.getString("subcategoryid");
                            String subcategoryname_obj = object.getString("subcategoryname");
                            String images_obj = object.getString("images");
                            String costcenterid_obj = object.getString("CostCenterId");
                            item_list_bs_list.add(new Item_List_B(itemid_obj, itemname_obj, itemprice_obj
                                    , subcategoryid_obj, subcategoryname_obj, image_url + images_obj,costcenterid_obj));
                            Log.d("Arraylistof", item_list_bs_list.toString());

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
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
                // A "200" reply with no items leaves the grid blank without a toast. Any other
                // outcome, including a null or malformed reply, shows "No items found".
                if ("200".equals(iserror)) {
                    if (item_list_bs_list.size() > 0) {
                        Item_Grid_Adapter item_grid_adapter = new Item_Grid_Adapter(getApplicationContext(), R.layout.restaurant_list_view_adapter, item_list_bs_list);
                        item_list_grid.setAdapter(item_grid_adapter);
                    }
                } else {
                    Toast.makeText(Restaurant_Page.this, "No items found", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Renders grid cells and turns the add, plus and minus buttons into restaurant cart writes.
     * Each cell's quantity and line total are kept in step with the database row keyed by item id.
     */
    public class Item_Grid_Adapter extends BaseAdapter {
        ArrayList<Item_List_B> item_list_bs_list = new ArrayList<Item_List_B>();
        Context context;
        /**
         * Counters shared by all cells; each click sets them from the cell's quantity text before
         * use, so no value carries over between clicks.
         */
        int plus_value = 0;
        int minus_value = 0;
        /**
         * Two-decimal price format, used only in a log line.
         */
        DecimalFormat dcf = new DecimalFormat("0.00 ");

        /**
         * The resource argument is not stored; getView always inflates
         * restaurant_list_view_adapter.
         */
        public Item_Grid_Adapter(Context context, int resource, ArrayList<Item_List_B> item_list_bs_list) {
            this.context = context;
            this.item_list_bs_list = item_list_bs_list;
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Cells are recycled through the ViewHolder tag, so every item-dependent view is set
            // on each call and each listener is rebound with this call's position.
            final ViewHolder holder;

            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.restaurant_list_view_adapter, null);
                holder = new ViewHolder();
                holder.item_image = convertView.findViewById(R.id.item_image);
                holder.common_plus = convertView.findViewById(R.id.common_plus);
                holder.item_name = convertView.findViewById(R.id.item_name);
                holder.item_price = convertView.findViewById(R.id.item_price);
                holder.min_img = convertView.findViewById(R.id.min_img);
                holder.prdct_qty = convertView.findViewById(R.id.prdct_qty);
                holder.img_plus = convertView.findViewById(R.id.img_plus);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Log.d("breakingtimeccc", "₹ " + dcf.format(Double.valueOf(item_list_bs_list.get(position).getItemprice())));
            holder.item_name.setText(item_list_bs_list.get(position).getItemname());
            holder.item_price.setText(" " + item_list_bs_list.get(position).getItemprice());

            // Looks up the cart rows for this item. The quantity shows the count of a row whose
            // key matches the item id ignoring case, and a non-matching row shows 1; with several
            // rows, the last one decides.
            ArrayList<BusinessClass_Order> AllCount = dbHandler.SelectOrderItem(item_list_bs_list.get(position).getItemid());
            if (AllCount.size() > 0) {
                for (int i = 0; i < AllCount.size(); i++) {
                    Log.d("dasfadsfasdfasdf124578", AllCount.get(i).getO_ItemKey() + "   ,  " + item_list_bs_list.get(position).getItemid());
                    if (AllCount.get(i).getO_ItemKey().equalsIgnoreCase(item_list_bs_list.get(position).getItemid())) {
                        holder.prdct_qty.setText(AllCount.get(i).getO_count());
                    } else {
                        holder.prdct_qty.setText("1");
                    }
                    Log.d("dsfadsfdasf", AllCount.get(i).getO_count());
                }
            } else {
                // a reused row may still show the quantity and buttons of the item it showed before
                holder.prdct_qty.setText("1");
                holder.img_plus.setVisibility(View.INVISIBLE);
                holder.min_img.setVisibility(View.INVISIBLE);
                holder.prdct_qty.setVisibility(View.INVISIBLE);
                holder.common_plus.setVisibility(View.VISIBLE);
            }
            // Add button: refused while the store or bar cart has rows. Otherwise it swaps to the
            // plus, minus and quantity controls, then either bumps an existing row or inserts a
            // new one.
            holder.common_plus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cartcount = store_itemhandler.SelectOrder();
                    cartcount_bar = bar_itemhandler.SelectOrder();
                    if (cartcount.size() > 0 || cartcount_bar.size() > 0) {
                        Snackbar.make(v, "Please send or clear previous cart", Snackbar.LENGTH_LONG)
                                .setAction("Action", null).show();
                        cart_qty.setText("0");

                    } else {
                        holder.img_plus.setVisibility(View.VISIBLE);
                        holder.min_img.setVisibility(View.VISIBLE);
                        holder.prdct_qty.setVisibility(View.VISIBLE);
                        holder.common_plus.setVisibility(View.INVISIBLE);


                        // The anim_end animation gets a listener that plays anim_end on the minus
                        // button and the quantity when it starts.
                        Animation create_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_end);
                        create_anim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                Animation end_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_end);
                                holder.min_img.startAnimation(end_anim);
                                holder.prdct_qty.startAnimation(end_anim);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });

                        // An existing row is incremented, e.g. quantity "2" at price "120" becomes
                        // 3 with a stored total of 360.0; otherwise a new row is inserted from the
                        // cell's text.
                        ArrayList<BusinessClass_Order> AllCount = dbHandler.SelectOrderItem(item_list_bs_list.get(position).getItemid());
                        if (AllCount.size() > 0) {
                            holder.min_img.setEnabled(true);

                            plus_value = Integer.parseInt(holder.prdct_qty.getText().toString());


                            plus_value = plus_value + 1;
                            holder.prdct_qty.setText(String.valueOf(plus_value));
                            dbHandler.UpdaeOrderQty(item_list_bs_list.get(position).getItemid(), holder.prdct_qty.getText().toString());
                            double qty = Double.parseDouble(holder.prdct_qty.getText().toString());
                            Log.d("adsfasdfasdf", String.valueOf(qty));

                            // Any ₹ sign is stripped before parsing the unit price, e.g. "₹120"
                            // becomes 120.0.
                            double item_price_grid = Double.valueOf(item_list_bs_list.get(position).getItemprice().replace("₹", ""));

                            double total_price = item_price_grid * qty;

                            dbHandler.UpdaeOrderPrice(item_list_bs_list.get(position).getItemid(), String.valueOf(total_price));
                            holder.item_price.setText(" " + String.valueOf(total_price));

                            // The quantity was reparsed as a double, so it is rounded back to an
                            // int to keep the shown text an integer string such as "3".
                            int fin_qty = (int) Math.round(qty);

                            holder.prdct_qty.setText(String.valueOf(fin_qty));

                        } else {
                            // The inserted row takes its quantity and price from the cell's text.
                            // With no prior row, getView had set the quantity to "1", and the
                            // price text keeps the leading space added at bind time.
                            dbHandler.InsertOrder(new BusinessClass_Order("1", "", holder.item_name.getText().toString(), item_list_bs_list.get(position).getItemprice(), "",
                                    "", holder.prdct_qty.getText().toString(), holder.item_price.getText().toString(), "UP", "DOWN",
                                    item_list_bs_list.get(position).getItemid(), "", item_list_bs_list.get(position).getImages(),""));

                            Log.d("adsfasdfasdf", String.valueOf(item_list_bs_list.get(position).getImages()));
                        }
                        // The badge is recomputed from every restaurant row after each change
                        // rather than adjusted by one, so it always matches the database.
                        allcount = dbHandler.SelectOrder();
                        if (allcount.size() > 0) {
                            int totalqty = 0;
                            for (int i1 = 0; i1 < allcount.size(); i1++) {
                                int tot = Integer.valueOf(allcount.get(i1).getO_count());
                                totalqty += tot;
                            }
                            cart_qty.setText(String.valueOf(totalqty));
                        } else {
                            cart_qty.setText("0");
                        }
                    }
                }
            });

            // Plus repeats the add button's increment-or-insert steps without checking the store
            // and bar carts.
            holder.img_plus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<BusinessClass_Order> AllCount = dbHandler.SelectOrderItem(item_list_bs_list.get(position).getItemid());
                    if (AllCount.size() > 0) {
                        holder.min_img.setEnabled(true);

                        plus_value = Integer.parseInt(holder.prdct_qty.getText().toString());

                        plus_value = plus_value + 1;
                        holder.prdct_qty.setText(String.valueOf(plus_value));
                        dbHandler.UpdaeOrderQty(item_list_bs_list.get(position).getItemid(), holder.prdct_qty.getText().toString());
                        double qty = Double.parseDouble(holder.prdct_qty.getText().toString());
                        Log.d("adsfasdfasdf", String.valueOf(qty));

                        // e.g. quantity 4 at unit price 50 stores a total of 200.0 for the row and
                        // shows " 200.0" in the cell.
                        double item_price_grid = Double.valueOf(item_list_bs_list.get(position).getItemprice().replace("₹", ""));

                        double total_price = item_price_grid * qty;

                        dbHandler.UpdaeOrderPrice(item_list_bs_list.get(position).getItemid(), String.valueOf(total_price));
                        holder.item_price.setText(" " + String.valueOf(total_price));

                        int fin_qty = (int) Math.round(qty);

                        holder.prdct_qty.setText(String.valueOf(fin_qty));

                    } else {
                        dbHandler.InsertOrder(new BusinessClass_Order("1", "", holder.item_name.getText().toString(), item_list_bs_list.get(position).getItemprice(), "",
                                "", holder.prdct_qty.getText().toString(), holder.item_price.getText().toString(), "UP", "DOWN",
                                item_list_bs_list.get(position).getItemid(), "", item_list_bs_list.get(position).getImages(),""));

                        Log.d("adsfasdfasdf", String.valueOf(item_list_bs_list.get(position).getImages()));
                    }
                    // Badge recount, as after the add button.
                    allcount = dbHandler.SelectOrder();
                    if (allcount.size() > 0) {
                        int totalqty = 0;
                        for (int i1 = 0; i1 < allcount.size(); i1++) {
                            int tot = Integer.valueOf(allcount.get(i1).getO_count());
                            totalqty += tot;
                        }
                        cart_qty.setText(String.valueOf(totalqty));
                    } else {
                        cart_qty.setText("0");
                    }
                }
            });

            // Minus at quantity "1" deletes the row and returns the cell to the single add button.
            // Otherwise it decrements and rewrites quantity and line total, e.g. 3 at 120 becomes
            // 2 with 240.0.
            holder.min_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The check compares text, so only the exact string "1" takes the delete path.
                    if (holder.prdct_qty.getText().toString().equals("1")) {
                        holder.min_img.setEnabled(false);
                        holder.img_plus.setVisibility(View.INVISIBLE);
                        holder.min_img.setVisibility(View.INVISIBLE);
                        holder.prdct_qty.setVisibility(View.INVISIBLE);
                        holder.common_plus.setVisibility(View.VISIBLE);

                        Animation create_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.create_anim);
                        create_anim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                Animation end_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.create_anim);
                                holder.min_img.startAnimation(end_anim);
                                holder.prdct_qty.startAnimation(end_anim);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });

                        // The row is deleted before the exit animations start; the views were
                        // already hidden above.
                        dbHandler.DeleteOreder(item_list_bs_list.get(position).getItemid());
                        holder.min_img.startAnimation(create_anim);
                        holder.prdct_qty.startAnimation(create_anim);
                    } else {
                        holder.min_img.setEnabled(true);
                        minus_value = Integer.parseInt(holder.prdct_qty.getText().toString());
                        minus_value = minus_value - 1;
                        holder.prdct_qty.setText(String.valueOf(minus_value));
                        double qty = Double.parseDouble(holder.prdct_qty.getText().toString());
                        // Strips ₹ before parsing, matching the plus path.
                        double item_price_grid = Double.parseDouble(item_list_bs_list.get(position).getItemprice().replace("₹", ""));

                        double total_price_min = item_price_grid * qty;
                        dbHandler.UpdaeOrderQty(item_list_bs_list.get(position).getItemid(), holder.prdct_qty.getText().toString());
                        dbHandler.UpdaeOrderPrice(item_list_bs_list.get(position).getItemid(), String.valueOf(total_price_min));
                        holder.item_price.setText(" " + String.valueOf(total_price_min));

                        int fin_qty = (int) Math.round(qty);


                        holder.prdct_qty.setText(String.valueOf(fin_qty));

                    }
                    // Badge recount; deleting the last row drops it to "0".
                    allcount = dbHandler.SelectOrder();
                    if (allcount.size() > 0) {
                        int totalqty = 0;
                        for (int i1 = 0; i1 < allcount.size(); i1++) {
                            int tot = Integer.valueOf(allcount.get(i1).getO_count());
                            totalqty += tot;
                        }
                        cart_qty.setText(String.valueOf(totalqty));
                    } else {
                        cart_qty.setText("0");
                    }
                }
            });

            // A missing images value shows the launcher icon. A JSON null arrives as the text
            // "null" through getString, so its URL ends in "null" and also falls back to the icon.
            // Other URLs load through Picasso, resized to 200 by 200.
            if (item_list_bs_list.get(position).getImages() != null) {

                if (item_list_bs_list.get(position).getImages().equalsIgnoreCase(image_url + "null") || item_list_bs_list.get(position).getImages().equalsIgnoreCase(image_url + "null")) {
                    holder.item_image.setImageResource(R.mipmap.ic_launcher_foreground);
                } else {
                    Picasso.with(context).load(item_list_bs_list.get(position).getImages()).resize(200, 200).into(holder.item_image);
                }

            } else {
                holder.item_image.setImageResource(R.mipmap.ic_launcher_foreground);
            }

            return convertView;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        /**
         * Views of one cell, found once at inflation and kept in the cell's tag.
         */
        class ViewHolder {
            TextView item_name = null;
            ImageView item_image;
            TextView item_price = null;
            ImageView min_img;
            ImageView common_plus;
            ImageView img_plus;
            TextView prdct_qty = null;
        }


    }

    /**
     * System back behaves like the back arrow: Home is brought forward with CLEAR_TOP and this
     * page finishes.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Restaurant_Page.this, Home.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Checks Wi-Fi first, then mobile data, then whatever network is active, returning true as
     * soon as one reports connected; with no network info at all it returns false.
     */
    private boolean checkNetConnection() {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (ni != null && ni.isConnected()) {
            return true;
        }
        ni = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (ni != null && ni.isConnected()) {
            return true;
        }
        ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }


    /**
     * Cancels any toast still showing, builds a new one with a leading space before the text,
     * gives it the custom_toast background and white text, and shows it.
     */
    private void myCustomtoastM(final String disp) {
        if (toast != null) {
            toast.cancel();

        }

        runOnUiThread(new Runnable() {
            public void run() {
                toast = Toast.makeText(getApplicationContext(), " " + disp, Toast.LENGTH_SHORT);
            }
        });

        toast.getView().setBackgroundResource(R.drawable.custom_toast);
        TextView text = toast.getView().findViewById(android.R.id.message);
        text.setTextColor(Color.WHITE);
        // Centre the toast in the screen...
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }

    /**
     * The lifecycle callbacks below only call through to the superclass, so the badge and grid are
     * not refreshed when the page resumes.
     */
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
}
