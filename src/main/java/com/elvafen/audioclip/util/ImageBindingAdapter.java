/*
 * Data-binding adapter for the "imageRoundUrl" attribute. It loads a local file path into an
 * ImageView with Glide, center-cropped with corners rounded by RoundedCornersTransform(…, 4), and
 * shows R.drawable.pic_error for a null path, while loading and on failure.
 */
package com.elvafen.audioclip.util;

import android.databinding.BindingAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.elvafen.audioclip.R;
import com.elvafen.audioclip.app.AdApplcation;
import com.elvafen.audioclip.view.RoundedCornersTransform;

import java.io.File;

public class ImageBindingAdapter {

    @BindingAdapter("imageRoundUrl")
    public static void loadRoundImage(ImageView view, String path) {
        // The path is always wrapped in a File, so a remote URL string would not load here.
        if (path != null && view.getContext() != null) {
            Glide.with(view.getContext()).load(new File(path))
                    .centerCrop()
                    .dontAnimate()
                    .placeholder(R.drawable.pic_error)
                    .transform(new CenterCrop(AdApplcation.getContext()), new RoundedCornersTransform(AdApplcation.getContext(), 4))
                    .error(R.drawable.pic_error)
                    .into(view);
        } else {
            view.setImageResource(R.drawable.pic_error);
        }
    }

}
