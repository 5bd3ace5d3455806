/*
 * Shows the lottery board as a grid of columnCount × rowCount cells. Only the ring cells that
 * LuckWheel maps to prize items get the prize layout. Every other cell gets an empty layout. The
 * adapter owns a LuckWheel built from the same items. As the wheel moves its highlight, it calls
 * back here to toggle the check overlay on the matching holder that is on screen. The stop
 * listener is passed through to the wheel, which calls it when a spin ends.
 */
package com.fenvanor.common.dialog.sign;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvanor.common.bean.SignGiftBean;
import com.fenvanor.config.R;
import com.fenvanor.ui.image.ImageLoader;

import java.util.List;

public class LuckRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private String TAG="LuckRecyclerViewAdapter";
    public LuckWheel luckWheel;

    private RecyclerView recyclerView;
    private Context context;
    public LuckRecyclerViewAdapter(RecyclerView recyclerView, List<SignGiftBean.SignEntryBean> items, Context context, LuckWheel.LuckStopListener luckStopListener) {
        this.context=context;
        this.recyclerView=recyclerView;

        luckWheel = new LuckWheel<SignGiftBean.SignEntryBean>(items, new LuckWheel.ItemSelectListener() {
            @Override
            public void onItemSelectChanged(int position, boolean isSelected) {
                updateCheckedView(position, isSelected);
            }
        });
        luckWheel.setLuckStopListener(luckStopListener);
    }

    /**
     * Finds the holder now laid out at this grid position and changes its check overlay in place,
     * without a rebind.
     */
    private void updateCheckedView(int position, boolean is_select) {
        LuckViewHolder luckViewHolder = (LuckViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
        luckViewHolder.checkView.setVisibility(is_select? View.VISIBLE: View.GONE);

    }

    @Override
    public int getItemCount() {
        // The count comes from LuckWheel's static sizes, so they must be set before the list is
        // laid out. With the 4 × 4 that the dialog sets, this gives 16 cells.
        return LuckWheel.columnCount * LuckWheel.rowCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks a ring cell that holds a prize and -1 marks an inner cell.
        // onCreateViewHolder picks the layout from this value, and bind casts only type-1 holders.
        if (luckWheel.itemsByPosition.containsKey(position)) {
            return 1; // Normal item
        } else {
            return -1; // Empty view
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Log.i(TAG, "onBindViewHolder");
        if (luckWheel.itemsByPosition.containsKey(position)) {
            SignGiftBean.SignEntryBean item = (SignGiftBean.SignEntryBean) luckWheel.itemsByPosition.get(position);
            LuckViewHolder holderNew = (LuckViewHolder) holder;
            // A nonzero imagPath is treated as a local resource id. Zero means the icon is loaded
            // from item.icon, with an error drawable as fallback.
            if (item.imagPath!=0) {
                ImageLoader.loadResource(context,item.imagPath,holderNew.iconView);
            } else {
                ImageLoader.loadImageWithPlaceholderAndError(context,item.icon,holderNew.iconView,R.drawable.error);
            }

            // Backgrounds alternate by the item's ring index pos: even and odd slots get the two
            // different colours.
            if (item.pos%2==0){
                holderNew.container.setBackgroundResource(R.color.color_AD65FF);
            }else {
                holderNew.container.setBackgroundResource(R.color.color_E5B0FF);
            }
            // When the cell is bound again, the overlay takes its state from the item's isCheked
            // flag.
            holderNew.checkView.setVisibility(item.isCheked ? View.VISIBLE : View.GONE);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.i(TAG, "onCreateViewHolder");
        if (viewType == 1) {
            View normalView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_luck, parent, false);
            return new LuckViewHolder(normalView);
        } else {
            View emptyView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_luck_empty, parent, false);
            return new EmptyViewHolder(emptyView);
        }
    }


    class LuckViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public View checkView;
        public ViewGroup container;
        LuckViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_luck);
            checkView = itemView.findViewById(R.id.iv_luck_ok);
            container= itemView.findViewById(R.id.container);
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
