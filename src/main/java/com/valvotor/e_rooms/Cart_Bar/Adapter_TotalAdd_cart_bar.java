/*
 * Binds each bar order line from a shared list into a row showing name, unit price, quantity and
 * line total, and lets the user change the quantity with up and down buttons. Each change rewrites
 * the item's count and total strings in the list, writes both to the ItemDBHandler_Bar store by
 * item key, and refreshes the grand-total TextView passed in by the caller. Lowering a quantity of
 * one asks for confirmation, and confirming removes the item from the store and the list. Money is
 * kept as text and parsed back to double for every calculation.
 */
package com.valvotor.e_rooms.Cart_Bar;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvotor.e_rooms.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Adapter for listing the bar cart order items
 */
public class Adapter_TotalAdd_cart_bar extends BaseAdapter {

    /**
     * This is the caller's own list object, not a copy, so any removal made here is also seen by
     * the caller.
     */
    ArrayList<BusinessClass_Order_Bar> Arr_Tot;
    Context context;
    /**
     * Grand-total view belonging to the screen; it is rewritten after every quantity change or
     * deletion.
     */
    TextView amt;
    /**
     * Scratch values shared by all row listeners: amo is the running grand total, tot1 the unit
     * price read from a row, tot the new line total, and mins, mins_tot and Tot_min the
     * subtraction used on deletion.
     */
    double amo;
    double tot, tot1;
    double mins_tot;
    double mins;
    double Tot_min;
    /**
     * US symbols fix a dot as the decimal separator, so text written into Tot_price can be read
     * back by Double.parseDouble; for example, 12.5 becomes 12.50.
     */
    DecimalFormat dcf = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
    ImageView Tot_notes;
    String notel;
    EditText tv1, edit_notes;
    ItemDBHandler_Bar dbHandler;

    public Adapter_TotalAdd_cart_bar() {
    }

    /**
     * layoutResourceId is not stored; rows always inflate view_order_items.
     */
    Adapter_TotalAdd_cart_bar(Context c, int layoutResourceId, ArrayList<BusinessClass_Order_Bar> arrayList, TextView amts) {
        Arr_Tot = arrayList;
        context = c;
        amt = amts;
    }

    @Override
    public int getCount() {
        return Arr_Tot.size();
    }

    @Override
    public Object getItem(int position) {
        return Arr_Tot.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when an item is removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // There is a single row layout, so any recycled convertView can be reused without checking
        // its type.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = convertView;

        // Inflate only when no recycled row is offered; otherwise the old row's views are rebound
        // below.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.view_order_items, null);


        }


        final TextView tvItemName = view.findViewById(R.id.Tot_Itemnames);
        final TextView Tot_price = view.findViewById(R.id.Tot_price);
        final TextView Tot_quantity = view.findViewById(R.id.Tot_quantity);
        final TextView Tot_Total = view.findViewById(R.id.Tot_Total);
        TextView tvItemKey = view.findViewById(R.id.item_key);
        dbHandler = new ItemDBHandler_Bar(context);

        ImageView btnUp = view.findViewById(R.id.Tot_Up);

        ImageView btnDown = view.findViewById(R.id.Tot_Down);

        Log.d("loadprice", ((Arr_Tot.get(position)).getO_Price()));

        tvItemName.setText(((Arr_Tot.get(position)).getO_name()));

        // Prices may carry a rupee sign, which is stripped before parsing; the reformatted plain
        // number is what the buttons later parse back.
        Tot_price.setText(String.valueOf(dcf.format(Double.valueOf((Arr_Tot.get(position).getO_Price()).replace("₹", "")))));


        Tot_quantity.setText(((Arr_Tot.get(position)).getO_count()));

        Log.d("fasdfasdfasdf", ((Arr_Tot.get(position)).getO_total()));
        Tot_Total.setText(String.valueOf(dcf.format(Double.valueOf(((Arr_Tot.get(position)).getO_total()).replace("₹", "")))));


        Log.d("loadprice1", (Tot_price.getText().toString()).replace("₹", ""));
        tvItemKey.setText((Arr_Tot.get(position)).getO_ItemKey());
        Tot_notes = view.findViewById(R.id.Tot_notes);

        Tot_notes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        // Up reads the shown quantity, adds one, sets the line total to unit price times quantity,
        // then resums the grand total. For example, at price 120.00, quantity 2 becomes 3 and the
        // line total becomes 360.00.
        btnUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int quantity = Integer.parseInt(Tot_quantity.getText().toString());
                quantity = quantity + 1;
                Tot_quantity.setText(String.valueOf(quantity));
                Log.d("Up value1: ", String.valueOf(quantity));
                (Arr_Tot.get(position)).setO_count(String.valueOf(quantity));
                /*total calculation*/
                Tot_quantity.setText(String.valueOf(quantity));
                tot1 = Double.parseDouble(Tot_price.getText().toString());
                Log.d("Tot2:", String.valueOf(tot1));
                tot = tot1 * quantity;
                Log.d("Total1:", String.valueOf(tot));
                (Arr_Tot.get(position)).setO_total(String.valueOf(dcf.format((tot))));
                Tot_Total.setText(String.valueOf(dcf.format(tot)));

                /*Total amount of price*/
                amo = 0.0;
                // The grand total is rebuilt from every item's stored total rather than adjusted,
                // so it always matches their sum.
                for (int i = 0; i < Arr_Tot.size(); i++) {
                    amo += Double.valueOf((Arr_Tot.get(i)).getO_total().toString().replace("₹", ""));

                }
                amt.setText(String.valueOf(dcf.format(amo)));
                Log.d("Amofff", amt.toString());


                notifyDataSetChanged();
                // The store calls read count and total back from the list item, so the setters
                // above must run first.
                dbHandler.UpdaeOrderQty((Arr_Tot.get(position)).getO_ItemKey(), (Arr_Tot.get(position)).getO_count());
                dbHandler.UpdaeOrderPrice((Arr_Tot.get(position)).getO_ItemKey(), (Arr_Tot.get(position)).getO_total());

            }
        });



        btnDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int quantity = Integer.parseInt(Tot_quantity.getText().toString());
                // At quantity one, a decrement would reach zero, so the row shows 0 and the user
                // is asked whether to delete the item.
                if (quantity == 1) {
                    Tot_quantity.setText("0");
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder( v.getRootView().getContext());
                    alertDialog.setTitle("Warning");
                    alertDialog.setMessage("Are You Sure You Want delete?...");
                    alertDialog.setInverseBackgroundForced(false);
                    // Because the dialog cannot be cancelled, it closes only through Yes or No.
                    alertDialog.setCancelable(false);
                    alertDialog.setNegativeButton("No",
                            new DialogInterface.OnClickListener() {
                                // No puts the quantity back to 1 and rewrites the item's count,
                                // its total (unit price times 1) and the stored values.
                                public void onClick(DialogInterface dialog, int which) {
                                    Tot_quantity.setText("1");
                                    int quantity = Integer.parseInt(Tot_quantity.getText().toString());
                                    Tot_quantity.setText(String.valueOf(quantity + 1));
                                    Log.d("Up value1: ", String.valueOf(quantity));
                                    (Arr_Tot.get(position)).setO_count(String.valueOf(quantity));
                                /*total calculation*/
                                    Tot_quantity.setText(String.valueOf(quantity));
                                    tot1 = Double.parseDouble(Tot_price.getText().toString());
                                    Log.d("Tot2:", String.valueOf(tot1));
                                    tot = tot1 * quantity;
                                    Log.d("Total1:", String.valueOf(tot));
                                    (Arr_Tot.get(position)).setO_total(String.valueOf(dcf.format(tot)));
                                    Tot_Total.setText(String.valueOf(dcf.format(tot)));
                                    dbHandler.UpdaeOrderQty((Arr_Tot.get(position)).getO_ItemKey(), (Arr_Tot.get(position)).getO_count());
                                    dbHandler.UpdaeOrderPrice((Arr_Tot.get(position)).getO_ItemKey(), (Arr_Tot.get(position)).getO_total());
                                }
                            });
                    alertDialog.setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                // Yes removes the item from the store and subtracts its line total
                                // from the shown grand total instead of resumming. For example, a
                                // grand total of 500.00 less a 120.00 item gives 380.00.
                                public void onClick(DialogInterface dialog, int which) {

                                    dbHandler.DeleteOreder((Arr_Tot.get(position)).getO_ItemKey());

                                    mins = Double.valueOf((Arr_Tot.get(position)).getO_total().toString().replace("₹", ""));
                                    mins_tot = Double.parseDouble(amt.getText().toString().replace("₹", ""));
                                    Tot_min = mins_tot - mins;
                                    amt.setText(String.valueOf(dcf.format(Tot_min)));

                                    // The removal must follow the total lookup above, because it
                                    // shifts later items down one position.
                                    Arr_Tot.remove(position);
                                    notifyDataSetChanged();

                                }
                            });

                    alertDialog.show();
                    notifyDataSetChanged();

                } else {
                    // Above one, the quantity drops by one, followed by the same line-total,
                    // grand-total and store steps as the up button.
                    quantity = quantity - 1;
                    Tot_quantity.setText(String.valueOf(quantity - 1));
                    (Arr_Tot.get(position)).setO_count(String.valueOf(quantity));
                    Tot_quantity.setText(String.valueOf(quantity));
                    tot1 = Double.parseDouble(Tot_price.getText().toString());
                    Log.d("Tot2:", String.valueOf(tot1));
                    tot = tot1 * quantity;
                    Log.d("Total1:", String.valueOf(tot));
                    (Arr_Tot.get(position)).setO_total(String.valueOf(dcf.format(tot)));
                    Tot_Total.setText(String.valueOf(dcf.format(tot)));

                    /*Total amount of price*/
                    amo = 0;
                    for (int i = 0; i < Arr_Tot.size(); i++) {
                        amo += Double.valueOf((Arr_Tot.get(i)).getO_total().toString().replace("₹", ""));

                    }
                    amt.setText(String.valueOf(dcf.format(amo)));
                    Log.d("Amofff", amt.toString());


                    notifyDataSetChanged();
                    dbHandler.UpdaeOrderQty((Arr_Tot.get(position)).getO_ItemKey(), (Arr_Tot.get(position)).getO_count());
                    dbHandler.UpdaeOrderPrice((Arr_Tot.get(position)).getO_ItemKey(), (Arr_Tot.get(position)).getO_total());

                }
            }
        });

        return view;
    }


}
