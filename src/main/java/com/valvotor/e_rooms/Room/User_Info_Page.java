/*
 * Bottom-sheet panel that shows user options. Tapping cp_bottom opens the Change_Pasword screen.
 * It fills a ViewFlipper with three fixed images set to switch every two seconds. It also declares
 * a one-method listener interface for option clicks.
 */
package com.valvotor.e_rooms.Room;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.valvotor.e_rooms.R;

public class User_Info_Page extends BottomSheetDialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_user__info__page, container, false);

        TextView cp_bottom = v.findViewById(R.id.cp_bottom);
        ViewFlipper info_viewflipper = v.findViewById(R.id.user_viewflipper);

        // Starts Change_Pasword from the hosting activity; the sheet itself is not dismissed here.
        cp_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), Change_Pasword.class));
            }
        });
        int images[] = {R.drawable.one_rooms, R.drawable.two_rooms, R.drawable.three_rooms};
        // The interval is in milliseconds, so each image is held for 2000 ms before the next.
        info_viewflipper.setFlipInterval(2000);

        for (int i = 0; i < images.length; i++) {

            ImageView imageView = new ImageView(getActivity());
            imageView.setImageResource(images[i]);
            // Adding at index i keeps the flipper order the same as the images array: one, two,
            // three.
            info_viewflipper.addView(imageView, i);

        }

        return v;
    }

    public interface BottomSheetListner {
        void onOptionClick(String text);
    }

}
