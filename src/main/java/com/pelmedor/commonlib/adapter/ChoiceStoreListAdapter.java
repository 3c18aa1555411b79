/*
 * A list adapter that shows stores by name. Each row is inflated from the training store list item
 * layout, and its text view is cached in a holder stored as the row's tag. Every bind sets that
 * text to the store name. changeList swaps the backing list and refreshes the view.
 */
package com.pelmedor.commonlib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmedor.commonlib.R;
import com.pelmedor.commonlib.model.IdentityStore;

import java.util.ArrayList;
import java.util.List;

public class ChoiceStoreListAdapter extends BaseAdapter {

    /**
     * Starts empty, so the list shows no rows until changeList is called.
     */
    private List<IdentityStore> otherList = new ArrayList<>();
    private Context context = null;

    public ChoiceStoreListAdapter(Context mcontext) {
        this.context = mcontext;

    }

    /**
     * The given list is kept by reference, so later edits to it appear after the next
     * notifyDataSetChanged.
     */
    public void changeList(List<IdentityStore> mList) {
        this.otherList = mList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return otherList.size();
    }

    @Override
    public Object getItem(int position) {
        return otherList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VoucherOtherViewHolder mHolder;
        if (convertView == null) {
            // Inflated without a parent; the holder is created only for new rows.
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_training_store_list_item, null);
            mHolder = new VoucherOtherViewHolder();
            mHolder.patrol_result_item_text = convertView.findViewById(R.id.store_item_text);

            convertView.setTag(mHolder);
        } else {
            mHolder = (VoucherOtherViewHolder) convertView.getTag();
        }
        // Runs for both new and recycled rows, so a recycled row always shows the store at its
        // current position.
        updateUi(mHolder, otherList.get(position));
        return convertView;
    }

    private void updateUi(VoucherOtherViewHolder mHolder, IdentityStore check) {
        mHolder.patrol_result_item_text.setText(check.getStoreName());
    }


    public class VoucherOtherViewHolder {
        TextView patrol_result_item_text;
    }

}
