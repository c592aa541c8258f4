/*
 * Binds each store cart entry to a view_order_items row showing name, unit price, quantity, line
 * total and item key, and lets the user change the quantity in place. The up and down buttons edit
 * the count in the shared list, set the line total to unit price times count, rebuild the cart sum
 * in the caller's amount view from every row, and write count and total to ItemDBHandler_Store by
 * item key. Pressing down at quantity 1 opens a confirmation dialog: Yes deletes the item from the
 * database and the list and subtracts its total, No puts it back at 1. Money is parsed after
 * removing the rupee sign and shown with two decimals.
 */
package com.valvotor.e_rooms.Cart_Store;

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

public class Adapter_TotalAdd_cart_store extends BaseAdapter {
    /**
     * Holds the same list object the caller passed in, so counts, totals and removals made here
     * are seen by the caller too.
     */
    ArrayList<BusinessClass_Order_Store> Arr_Tot;
    Context context;
    /**
     * Cart total view owned by the caller; the up, down and delete handlers rewrite its text.
     */
    TextView amt;
    /**
     * Replaced by a new handler on every getView call; the click listeners use whichever instance
     * was assigned last.
     */
    ItemDBHandler_Store dbHandler;

    EditText tv1;
    //edit qty
    double tot, tot1, amo,mins,mins_tot,Tot_min;
    String notel;
    EditText edit_notes;
    ImageView Tot_notes;

    /**
     * Locale.US keeps '.' as the decimal separator, so the texts this formats can be read back by
     * Double.parseDouble.
     */
    DecimalFormat dcf = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));


    public Adapter_TotalAdd_cart_store() {
    }

    Adapter_TotalAdd_cart_store(Context arg_context, int arg_resource_id,
                                ArrayList<BusinessClass_Order_Store> arrayList, TextView amt) {

        Arr_Tot = arrayList;
        context = arg_context;
        this.amt = amt;

    }

    @Override
    public int getCount() {

        // Row count follows the list size, so a removal followed by notifyDataSetChanged shrinks
        // the list view.
        return Arr_Tot.size();
    }

    @Override
    public Object getItem(int position) {

        return Arr_Tot.get(position);
    }

    @Override
    public int getViewTypeCount() {


        // With a single view type, any recycled row can be rebound to any position.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {

        return 0;
    }

    @Override
    public long getItemId(int position) {

        // The position is used as the id, so ids shift when an earlier row is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg_parent) {
        {


            // Inflates only when nothing is recycled; with a recycled view, the texts and
            // listeners set below replace what the previous row left there.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.view_order_items, null);
            }


            final TextView Tot_itemnames = convertView.findViewById(R.id.Tot_Itemnames);
            //price
            final TextView Tot_price = convertView.findViewById(R.id.Tot_price);
            final TextView Tot_quantity = convertView.findViewById(R.id.Tot_quantity);
            final TextView Tot_Total = convertView.findViewById(R.id.Tot_Total);
            final TextView item_key = convertView.findViewById(R.id.item_key);
            dbHandler=new ItemDBHandler_Store(context);
            ImageView Tot_up = convertView.findViewById(R.id.Tot_Up);
            ImageView down = convertView.findViewById(R.id.Tot_Down);

            Log.d("loadprice", Arr_Tot.get(position).getO_Price());


            //Set Data to each Row of ListView
            Tot_itemnames.setText(Arr_Tot.get(position).getO_name());
            // The rupee sign is stripped and the price is shown with two decimals, e.g. "₹120"
            // becomes "120.00"; any other non-numeric character makes Double.valueOf throw
            // NumberFormatException.
            Tot_price.setText(String.valueOf(dcf.format(Double.valueOf(Arr_Tot.get(position).getO_Price().replace("₹","")))));
            Tot_quantity.setText(Arr_Tot.get(position).getO_count());
            Log.d("fasdfasdfasdf", Arr_Tot.get(position).getO_total());
            // The stored line total goes through the same strip and two-decimal format, so it must
            // also be numeric apart from the rupee sign.
            Tot_Total.setText(String.valueOf(dcf.format(Double.valueOf(Arr_Tot.get(position).getO_total().replace("₹","")))));
            Log.d("loadprice1", Tot_price.getText().toString().replace("₹",""));
            item_key.setText(Arr_Tot.get(position).getO_ItemKey());
//notes
            Tot_notes = convertView.findViewById(R.id.Tot_notes);

            Tot_notes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            Tot_up.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
// for qty

                    int value = Integer.parseInt(Tot_quantity.getText().toString());
                    value += 1;
                    Tot_quantity.setText(String.valueOf(value));
                    Log.d("Up value1: ", String.valueOf(value));
                    Arr_Tot.get(position).setO_count(String.valueOf(value));
                    Tot_quantity.setText(String.valueOf(value));

                    // recalculate the row total
                    tot1 = Double.parseDouble(Tot_price.getText().toString());
                    Log.d("Tot2:", String.valueOf(tot1));
                    tot = tot1 * value;
                    Log.d("Total1:", String.valueOf(tot));
                    Arr_Tot.get(position).setO_total(String.valueOf(dcf.format(tot)));
                    Tot_Total.setText(String.valueOf(dcf.format(tot)));


                    // The cart sum is rebuilt from every row's stored total instead of being
                    // adjusted by a difference; e.g. rows 360.00 and 50.00 show 410.00.
                    amo = 0;

                    for (int i = 0; i < Arr_Tot.size(); i++)
                        amo = amo + Double.valueOf(Arr_Tot.get(i).getO_total().toString().replace("₹",""));
                    amt.setText(String.valueOf(dcf.format(amo)));
                    Log.d("Amofff", amt.toString());
                    notifyDataSetChanged();
                    // Count and total are written to the database by item key after the list and
                    // views hold the new values.
                    dbHandler.UpdaeOrderQty(Arr_Tot.get(position).getO_ItemKey(), Arr_Tot.get(position).getO_count());
                    dbHandler.UpdaeOrderPrice(Arr_Tot.get(position).getO_ItemKey(), Arr_Tot.get(position).getO_total());

                }
            });
            down.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    int value = Integer.parseInt(Tot_quantity.getText().toString());

                    // Quantity 1 is the lowest step: going below it asks whether to remove the
                    // item instead.
                    if (value == 1) {
                        // Shows 0 while the dialog is open; setCancelable(false) forces a choice
                        // between No and Yes.
                        Tot_quantity.setText("0");
                        AlertDialog.Builder adb = new AlertDialog.Builder(v.getRootView()
                                .getContext());
                        adb.setTitle("Warning");
                        adb.setMessage("Are You Sure You Want delete?...");
                        adb.setInverseBackgroundForced(false);
                        adb.setCancelable(false);
                        adb.setNegativeButton("No",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // No puts the row back to quantity 1: the list and
                                        // database get count 1, and the line total becomes the
                                        // unit price times 1.
                                        Tot_quantity.setText("1");
                                        int value = Integer.parseInt(Tot_quantity.getText().toString());

                                        Tot_quantity.setText(String.valueOf(value + 1));
                                        Log.d("Up value1: ", String.valueOf(value));
                                        Arr_Tot.get(position).setO_count(String.valueOf(value));
                                        Tot_quantity.setText(String.valueOf(value));

                                        // recalculate the row total
                                        tot1 = Double.parseDouble(Tot_price.getText().toString());
                                        Log.d("Tot2:", String.valueOf(tot1));
                                        tot = tot1 * value;
                                        Log.d("Total1:", String.valueOf(tot));
                                        Arr_Tot.get(position).setO_total(String.valueOf(dcf.format(tot)));
                                        Tot_Total.setText(String.valueOf(dcf.format(tot)));

                                        // Only the row and the database change in this branch; the
                                        // cart total text keeps its current value.
                                        dbHandler.UpdaeOrderQty(Arr_Tot.get(position).getO_ItemKey(), Arr_Tot.get(position).getO_count());
                                        dbHandler.UpdaeOrderPrice(Arr_Tot.get(position).getO_ItemKey(), Arr_Tot.get(position).getO_total());
                                    }
                                });

                        // Yes removes the item from the cart
                        adb.setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Yes first deletes every database row with this item key,
                                        // then takes the row's total off the displayed cart sum.
                                        dbHandler.DeleteOreder(Arr_Tot.get(position).getO_ItemKey());
                                        // The row's total has to be read before remove(position)
                                        // drops it; e.g. a cart of 410.00 minus a row of 50.00
                                        // shows 360.00.
                                        mins=Double.valueOf(Arr_Tot.get(position).getO_total().toString().replace("₹",""));
                                        mins_tot=Double.parseDouble(amt.getText().toString().replace("₹",""));
                                        Tot_min=mins_tot-mins;
                                        amt.setText(String.valueOf(dcf.format(Tot_min)));

                                        // Removing moves every later row up one position;
                                        // notifyDataSetChanged rebinds them so each listener gets
                                        // its new position.
                                        Arr_Tot.remove(position);
                                        notifyDataSetChanged();

                                    }
                                });
                        // show returns at once, so the notifyDataSetChanged after it runs before
                        // the user picks an answer.
                        adb.show();
                        notifyDataSetChanged();
                    } else {
                        // Above 1 the count drops by one and then goes through the same
                        // line-total, cart-sum and database steps as the up button; e.g. 3 at
                        // 120.00 becomes 2 at 240.00.
                        value -= 1;
                        Tot_quantity.setText(String.valueOf(value - 1));
                        Arr_Tot.get(position).setO_count(String.valueOf(value));
                        Tot_quantity.setText(String.valueOf(value));

                        // recalculate the row total
                        tot1 = Double.parseDouble(Tot_price.getText().toString());
                        Log.d("Tot2:", String.valueOf(tot1));
                        tot = tot1 * value;
                        Log.d("Total1:", String.valueOf(tot));
                        Arr_Tot.get(position).setO_total(String.valueOf(dcf.format(tot)));
                        Tot_Total.setText(String.valueOf(dcf.format(tot)));


                        amo = 0;

                        for (int i = 0; i < Arr_Tot.size(); i++)
                            amo = amo + Double.valueOf(Arr_Tot.get(i).getO_total().toString().replace("₹",""));
                        amt.setText(String.valueOf(dcf.format(amo)));
                        Log.d("Amofff", amt.toString());
                        notifyDataSetChanged();
                        dbHandler.UpdaeOrderQty(Arr_Tot.get(position).getO_ItemKey(), Arr_Tot.get(position).getO_count());
                        dbHandler.UpdaeOrderPrice(Arr_Tot.get(position).getO_ItemKey(), Arr_Tot.get(position).getO_total());
                    }
                }
            });

            return convertView;
        }
    }
}
