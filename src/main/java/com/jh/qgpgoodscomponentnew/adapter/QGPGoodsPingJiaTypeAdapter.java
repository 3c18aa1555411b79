package com.jh.qgpgoodscomponentnew.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jh.qgpgoodscomponentnew.dto.QGPPingjiaTypeDto;
import com.pelmedor.commonlib.R;

import java.util.List;

/**
 * The evaluation tabs. A tap on a label reaches the fragment as an item child click.
 */
public class QGPGoodsPingJiaTypeAdapter extends BaseQuickAdapter<QGPPingjiaTypeDto, BaseViewHolder> {

    /**
     * Tabs use qgp_goods_pingjia_type_item; to move the selection, change the select flags in this
     * list and notify the adapter.
     */
    public QGPGoodsPingJiaTypeAdapter(List<QGPPingjiaTypeDto> data) {
        super(R.layout.qgp_goods_pingjia_type_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QGPPingjiaTypeDto item) {
        TextView type = helper.getView(R.id.qgp_goods_pingjia_type_tv);
        type.setText(item.getType());
        // The selected look comes from the state selectors of the layout.
        type.setSelected(item.isSelect());
        // Without this the fragment's item child click listener never hears taps on the label.
        helper.addOnClickListener(R.id.qgp_goods_pingjia_type_tv);
    }
}
