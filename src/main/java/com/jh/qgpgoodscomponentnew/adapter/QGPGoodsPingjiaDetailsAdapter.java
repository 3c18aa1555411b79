/*
 * Binds one evaluation per row: user name, star mark, text, an append line shown only when there
 * is appended text, and a strip of pictures. dealData turns each item's picture URL strings into
 * Uris stored on the item, and convert reads only those Uris, so dealData must run over the data
 * before any row binds; otherwise getPictureUris returns null and convert fails on size(). Picture
 * taps pass the item's Uri list and the tapped index to one ImageWatcherHelper, which the host
 * reaches through getIwHelper.
 */
package com.jh.qgpgoodscomponentnew.adapter;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jh.qgp.view.imagewatcher.ImageWatcherHelper;
import com.jh.qgpgoodscomponentnew.dto.EvaluationDetailsResDto;
import com.jh.qgpgoodscomponentnew.view.CustomPercentRatingBar;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per evaluation: user, stars, text, pictures and the appended text. A tapped picture
 * opens the evaluation's pictures in the image viewer.
 */
public class QGPGoodsPingjiaDetailsAdapter extends BaseQuickAdapter<EvaluationDetailsResDto.EvaluationDetailsDto, BaseViewHolder> {
    private Activity mActivity;
    private ImageWatcherHelper iwHelper;

    public QGPGoodsPingjiaDetailsAdapter(Activity activity, List<EvaluationDetailsResDto.EvaluationDetailsDto> data) {
        super(R.layout.qgp_goods_pingjia_details_item, data);
        this.mActivity = activity;
        // One viewer helper per adapter, built on the activity, serves the picture clicks of every
        // row.
        this.iwHelper = new ImageWatcherHelper(activity);
    }

    public ImageWatcherHelper getIwHelper() {
        return iwHelper;
    }

    /**
     * Turns the picture URLs of each evaluation into the Uris the rows show. Must run before the
     * rows are bound.
     */
    public void dealData(List<EvaluationDetailsResDto.EvaluationDetailsDto> data) {
        for (EvaluationDetailsResDto.EvaluationDetailsDto dto : data) {
            List<Uri> uris = new ArrayList<>();
            // An evaluation without Pictures still gets an empty list, so convert's loop runs zero
            // times instead of failing on null.
            if (dto.getPictures() != null) {
                for (String picture : dto.getPictures()) {
                    uris.add(Uri.parse(picture));
                }
            }
            dto.setPictureUris(uris);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, final EvaluationDetailsResDto.EvaluationDetailsDto item) {
        ((TextView) helper.getView(R.id.qgp_pingjia_user_tv)).setText(item.getUserName());
        ((CustomPercentRatingBar) helper.getView(R.id.qgp_pingjia_star_cprb)).setStarMark(item.getScore());
        ((TextView) helper.getView(R.id.qgp_pingjia_content_tv)).setText(item.getContent());
        TextView append = helper.getView(R.id.qgp_pingjia_append_tv);
        append.setText("追评：" + item.getAppendContent());
        // TextUtils.isEmpty covers null too; a missing AppendContent would otherwise show the
        // prefix followed by the word null from string concatenation.
        append.setVisibility(TextUtils.isEmpty(item.getAppendContent()) ? View.GONE : View.VISIBLE);

        LinearLayout pictures = helper.getView(R.id.qgp_pingjia_pictures_ll);
        // Row views are recycled, so the pictures of whatever item this holder showed before are
        // removed before this item's are added.
        pictures.removeAllViews();
        for (int i = 0; i < item.getPictureUris().size(); i++) {
            // Inflated against the container without attaching, so the item layout's own params
            // are kept; addView attaches it at the end of the loop body.
            SimpleDraweeView picture = (SimpleDraweeView) LayoutInflater.from(mActivity)
                    .inflate(R.layout.qgp_goods_pingjia_picture_item, pictures, false);
            picture.setImageURI(item.getPictureUris().get(i));
            // Copied to a final local because the anonymous listener must capture this iteration's
            // index, not the loop variable.
            final int position = i;
            picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iwHelper.show(item.getPictureUris(), position);
                }
            });
            pictures.addView(picture);
        }
    }
}
