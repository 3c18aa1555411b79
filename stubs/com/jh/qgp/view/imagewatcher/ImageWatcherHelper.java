// Stand-in for the QGP framework's picture viewer: a dialog showing the tapped picture.
package com.jh.qgp.view.imagewatcher;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ImageWatcherHelper {
    private final Activity activity;

    public ImageWatcherHelper(Activity activity) {
        this.activity = activity;
    }

    public void show(List<Uri> pictures, int position) {
        SimpleDraweeView picture = new SimpleDraweeView(activity);
        picture.setImageURI(pictures.get(position));
        picture.setAspectRatio(1);
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(picture);
        dialog.show();
    }
}
