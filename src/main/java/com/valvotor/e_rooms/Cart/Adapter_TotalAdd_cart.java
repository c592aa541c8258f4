/*
 * Backs a list of cart order lines and lets the user change each line's quantity or delete it.
 * Each row shows an item's name, unit price, quantity, line total and key, read from the shared
 * `Arr_Tot` list. The up and down buttons write the new count and line total back into that list
 * element and into the `ItemDBHandler` store, then update the grand-total label `amt`. Lowering a
 * quantity of one opens a confirmation dialog instead. Answering Yes there removes the item from
 * the store, from `amt` and from the list.
 */
package com.valvotor.e_rooms.Cart;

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

import com.valvotor.e_rooms.Others.BusinessClass_Order;
import com.valvotor.e_rooms.Others.ItemDBHandler;
import com.valvotor.e_rooms.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class Adapter_TotalAdd_cart extends BaseAdapter {
    Context context;
    TextView amt;
    ItemDBHandler dbHandler;
    ImageView Tot_notes;
    EditText tv1;
    /**
     * Scratch values shared by every row's listeners and overwritten on each click: `tot1` is the
     * unit price parsed from the row, and `tot` is that price times the new quantity.
     */
    double tot,tot1,mins_tot;
    /**
     * `amo` holds the re-summed grand total; `mins`, `mins_tot` and `Tot_min` hold the deleted
     * line total, the old grand total and their difference.
     */
    double amo,mins,Tot_min;;
    ArrayList<BusinessClass_Order> Arr_Tot;
    /**
     * Two decimals with US symbols, so the separator is always a dot whatever the device locale
     * and the text parses back with `Double.parseDouble`; 12.5 becomes "12.50".
     */
    DecimalFormat dcf = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
    EditText edit_notes;
    String notel;

    /**
     * Leaves `Arr_Tot`, `context` and `amt` null, and `getCount` and `getView` dereference them.
     */
    public Adapter_TotalAdd_cart() {

    }

    /**
     * `layoutResourceId` is not stored; rows always inflate `view_order_items`. The caller's list
     * is kept by reference, so every quantity change or removal here alters the caller's list too.
     */
    Adapter_TotalAdd_cart(Context context, int layoutResourceId,
                          ArrayList<BusinessClass_Order> Arr_Tot, TextView amt) {
        super();
        this.Arr_Tot = Arr_Tot;
        this.context = context;
        this.amt = amt;

    }

    public int getCount() {
        return Arr_Tot.size();
    }

    public Object getItem(int position) {
        return Arr_Tot.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * With one row type, any recycled `convertView` can be rebound for any position.
     */
    public int getViewTypeCount() {

        return 1;

    }

    public int getItemViewType(int position) {

        return 0;

    }


    /**
     * Rebinds every text and replaces both button listeners on each call, so a recycled view's
     * listeners always act on the position it is now showing.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater li;
            li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = li.inflate(R.layout.view_order_items, null);
        }


        final TextView itemname = v.findViewById(R.id.Tot_Itemnames);
        final TextView Tot_price = v.findViewById(R.id.Tot_price);
        final TextView Tot_quantity = v.findViewById(R.id.Tot_quantity);
        final TextView Tot_Total = v.findViewById(R.id.Tot_Total);
        final TextView item_key = v.findViewById(R.id.item_key);
        // The field is reassigned on every bind, and all listeners call through the field, so they
        // use the most recently created handler.
        dbHandler = new ItemDBHandler(context);

        final ImageView Up = v.findViewById(R.id.Tot_Up);
        final ImageView Down = v.findViewById(R.id.Tot_Down);


        Log.d("loadprice",Arr_Tot.get(position).getO_Price());
        itemname.setText(Arr_Tot.get(position).getO_name());
        // The currency sign is stripped and the price reformatted, so "₹40" shows as "40.00". The
        // click handlers parse this displayed text back as the unit price, so it must stay a plain
        // number.
        Tot_price.setText(String.valueOf(dcf.format(Double.valueOf(Arr_Tot.get(position).getO_Price().
                replace("₹","")))));




        // The click handlers read the current count from this text, so it must be an integer
        // string or `parseInt` throws.
        Tot_quantity.setText(Arr_Tot.get(position).getO_count());
        Log.d("fasdfasdfasdf",Arr_Tot.get(position).getO_total());
        Tot_Total.setText(String.valueOf(dcf.format(Double.valueOf(Arr_Tot.get(position).getO_total().
                replace("₹","")))));
        Log.d("loadprice1", Tot_price.getText().toString().replace("₹", ""));

        item_key.setText(Arr_Tot.get(position).getO_ItemKey());

        Tot_notes = v.findViewById(R.id.Tot_notes);
        Tot_notes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });



        // Worked case: price "40.00" and quantity 2 become quantity 3 and line total "120.00". The
        // list element is updated before the grand total is re-summed.
        Up.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int value = Integer.parseInt(Tot_quantity.getText().toString());
                value++;
                Tot_quantity.setText(String.valueOf(value));

                Log.d("Up value1: ", String.valueOf(value));
                Arr_Tot.get(position).setO_count(String.valueOf(value));
                Tot_quantity.setText(String.valueOf(value));


                tot1 = Double.parseDouble(Tot_price.getText().toString());


                Log.d("Tot2:", String.valueOf(tot1));
                tot = tot1*value;
                Log.d("Total1:", String.valueOf(tot));
                Arr_Tot.get(position).setO_total(String.valueOf(dcf.format(tot)));
                Tot_Total.setText(String.valueOf(dcf.format(tot)));
                amo = 0;
                // Re-sums every line total rather than adding the change, so `amt` reflects the
                // whole list; each `O_total` must be numeric once the currency sign is removed.
                for (int j = 0; j < Arr_Tot.size(); j++) {


                    amo += Double.valueOf(Arr_Tot.get(j).getO_total().toString().replace("₹", ""));


                }
                amt.setText(String.valueOf(dcf.format(amo)));
                Log.d("Amofff", amt.toString());

                // After the row and total texts are set, the count and line total are persisted
                // under the item key.
                notifyDataSetChanged();
                dbHandler.UpdaeOrderQty(Arr_Tot.get(position).getO_ItemKey(), Arr_Tot.get(position).getO_count());
                dbHandler.UpdaeOrderPrice(Arr_Tot.get(position).getO_ItemKey(), Arr_Tot.get(position).getO_total());


            }
        });


        Down.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                int value = Integer.parseInt(Tot_quantity.getText().toString());
                // A quantity of one is not decremented directly; the user must confirm deletion
                // first.
                if (value == 1) {


                    // Shows zero while the dialog is open; `setCancelable(false)` forces a choice
                    // between the two buttons.
                    Tot_quantity.setText("0");


                    AlertDialog.Builder alert = new AlertDialog.Builder(v.getRootView().getContext());
                    alert.setTitle("Warning");


                    alert.setMessage("Are You Sure You Want delete?...");
                    alert.setInverseBackgroundForced(false);
                    alert.setCancelable(false);
                    alert.setNegativeButton("No", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {

                            // Deletion cancelled: the item goes back to a quantity of one
                            Tot_quantity.setText("1");
                            int value = Integer.parseInt(Tot_quantity.getText().toString());
                            Tot_quantity.setText(String.valueOf(value + 1));

                            Log.d("Up value1: ", String.valueOf(value));
                            Arr_Tot.get(position).setO_count(String.valueOf(value));
                            Tot_quantity.setText(String.valueOf(value));


                            // With the count back at 1, the line total becomes the unit price
                            // alone, e.g. "40.00", and both values are persisted.
                            tot1 = Double.parseDouble(Tot_price.getText().toString());


                            Log.d("Tot2:", String.valueOf(tot1));
                            tot = tot1 * value;
                            Log.d("Total1:", String.valueOf(tot));
                            Arr_Tot.get(position).setO_total(String.valueOf(dcf.format(tot)));
                            Tot_Total.setText(String.valueOf(dcf.format(tot)));
                            dbHandler.UpdaeOrderQty(Arr_Tot.get(position).getO_ItemKey(), Arr_Tot.get(position).getO_count());
                            dbHandler.UpdaeOrderPrice(Arr_Tot.get(position).getO_ItemKey(), Arr_Tot.get(position).getO_total());


                        }
                    });
                    alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {


                            // The line total must be read before `remove(position)` shifts the
                            // list. The grand total is reduced by that one line, so 160.00 minus
                            // 40.00 shows 120.00.
                            dbHandler.DeleteOreder(Arr_Tot.get(position).getO_ItemKey());
                            mins = Double.valueOf(Arr_Tot.get(position).getO_total().toString().replace("₹", ""));
                            mins_tot = Double.parseDouble(amt.getText().toString().replace("₹", ""));
                            Tot_min = mins_tot - mins;
                            amt.setText(String.valueOf(dcf.format(Tot_min)));
                            // Later items move up one index, and `notifyDataSetChanged` rebinds
                            // the rows so their listeners capture the new positions.
                            Arr_Tot.remove(position);
                            notifyDataSetChanged();


                        }
                    });


                    // `show` returns at once, so the following `notifyDataSetChanged` runs before
                    // the user answers.
                    alert.show();

                    notifyDataSetChanged();


                } else {

                    // Reached for any quantity other than one; e.g. 3 becomes 2 and the line total
                    // becomes price times 2.
                    value--;
                    Tot_quantity.setText(String.valueOf(value - 1));
                    Arr_Tot.get(position).setO_count(String.valueOf(value));
                    Tot_quantity.setText(String.valueOf(value));


                    tot1 = Double.parseDouble(Tot_price.getText().toString());


                    Log.d("Tot2:", String.valueOf(tot1));
                    tot = tot1 * value;
                    Log.d("Total1:", String.valueOf(tot));
                    Arr_Tot.get(position).setO_total(String.valueOf(dcf.format(tot)));
                    Tot_Total.setText(String.valueOf(dcf.format(tot)));

                    // Same full re-sum as the up button, so `amt` stays equal to the sum of all
                    // line totals.
                    amo = 0;
                    for (int j = 0; j < Arr_Tot.size(); j++) {


                        amo += Double.valueOf(Arr_Tot.get(j).getO_total().toString().replace("₹", ""));


                    }

                    amt.setText(String.valueOf(dcf.format(amo)));
                    Log.d("Amofff", amt.toString());

                    notifyDataSetChanged();
                    // Persists the lowered count and line total under the item key, as the up
                    // button does.
                    dbHandler.UpdaeOrderQty(Arr_Tot.get(position).getO_ItemKey(), Arr_Tot.get(position).getO_count());
                    dbHandler.UpdaeOrderPrice(Arr_Tot.get(position).getO_ItemKey(), Arr_Tot.get(position).getO_total());


                }


            }

        });


        return v;
    }

}
