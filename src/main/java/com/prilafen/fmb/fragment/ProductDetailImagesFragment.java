/*
 * One page of a product's header picture pager: it inflates an image view and, once the view
 * exists, loads into it with Picasso the picture whose address is in the "pic_url" argument.
 */
package com.prilafen.fmb.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prilafen.fmb.R;
import com.squareup.picasso.Picasso;

/**
 * One header picture of a product page; its address comes in the "pic_url" argument.
 */
public class ProductDetailImagesFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_detail_images, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView imageView = (ImageView) view.findViewById(R.id.image_view);
        // Arguments must be set before the fragment is shown, since getArguments() is read without
        // a null check.
        String picUrl = getArguments().getString("pic_url");
        // A null or empty address leaves the image view as the layout has it instead of asking
        // Picasso, which rejects an empty path.
        if (picUrl != null && !picUrl.isEmpty()) {
            Picasso.with(getContext()).load(picUrl).into(imageView);
        }
    }
}
