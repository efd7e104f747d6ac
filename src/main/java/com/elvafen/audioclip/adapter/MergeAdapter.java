/*
 * Binds merge items to merge_item through the binding-collection adapter and lets rows be dragged
 * up or down. Attaching to a RecyclerView turns off change animations and installs an
 * ItemTouchHelper whose move steps go to OnItemMoveListener; the adapter itself reorders nothing.
 * onBindBinding skips a rebind when the row already holds the same view model, so a row's own
 * state survives a move.
 */
package com.elvafen.audioclip.adapter;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.elvafen.audioclip.databinding.MergeItemBinding;
import com.elvafen.audioclip.viewmodel.itemviewmodel.MergeItemViewModel;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

/**
 * 合并列表适配器：每一项绑定到 merge_item；长按拖动可上下调整顺序，移动由 OnItemMoveListener 完成
 */
public class MergeAdapter extends BindingRecyclerViewAdapter<MergeItemViewModel> {
    /**
     * Told of each drag step with source and target positions; onMove here changes no data, so the
     * listener must do the actual move.
     */
    private OnItemMoveListener onItemMoveListener;

    public interface OnItemMoveListener {
        void onItemMove(int fromPosition, int toPosition);
    }

    public void setOnItemMoveListener(OnItemMoveListener onItemMoveListener) {
        this.onItemMoveListener = onItemMoveListener;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // A changed row is rebound in place, not replaced by a new row (see onBindBinding).
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Drag directions UP and DOWN with swipe directions 0, so rows can be reordered but never
        // swiped away.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                if (onItemMoveListener != null) {
                    onItemMoveListener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                }
                // Returns true even with no listener set, so the helper treats every step as done.
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            }
        }).attachToRecyclerView(recyclerView);
    }

    /**
     * Identity check (==) against the view model already on a MergeItemBinding; any other binding
     * type or a different item goes through the normal bind.
     */
    @Override
    public void onBindBinding(ViewDataBinding binding, int variableId, int layoutRes, int position, MergeItemViewModel item) {
        // A moved item comes back to the row that shows it: its timeline keeps the range the user
        // set instead of being reset.
        if (binding instanceof MergeItemBinding && ((MergeItemBinding) binding).getBaseViewModel() == item) {
            return;
        }
        // Sets the new item as the binding variable in the usual way.
        super.onBindBinding(binding, variableId, layoutRes, position, item);
    }
}
