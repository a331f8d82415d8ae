/*
 * Shows a list of PermissionInfo rows in a RecyclerView. onCreateViewHolder inflates
 * item_allcom_permission, and PermissionViewHolder looks up its name, memo and icon views once.
 * onBindViewHolder then fills those views from the list entry at the given position, with Glide
 * loading the icon. getItemCount reads the same list, so the row count follows its current size.
 */
package com.selledex.simultaneoustranslator.permission;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selledex.simultaneoustranslator.model.PermissionInfo;
import com.weidu.psimageedit.R;

import java.util.ArrayList;

public class PermissionAdapter extends BaseRVAdapter<PermissionAdapter.PermissionViewHolder> {
    /**
     * The rows to show, handed in by the screen that lists them.
     */
    private ArrayList<PermissionInfo> permissions;

    public PermissionAdapter(ArrayList<PermissionInfo> permissions) {
        // The list is kept by reference, so the caller's later changes show up once the adapter is
        // notified.
        this.permissions = permissions;
    }

    @Override
    public void onBindViewHolder(@NonNull PermissionViewHolder holder, int position) {
        PermissionInfo info = this.permissions.get(position);
        holder.nameText.setText(info.getName());
        holder.memoText.setText(info.getMemo());
        // The int icon is handed to Glide as a resource id and loaded asynchronously into the
        // recycled ImageView.
        Glide.with(holder.itemView.getContext()).load(info.getIcon()).into(holder.iconView);
    }

    @Override
    public int getItemCount() {
        return permissions.size();
    }

    @NonNull
    @Override
    public PermissionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the layout params from the XML apply.
        View  view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_allcom_permission,parent,false);
        return new PermissionViewHolder(view);
    }

    static class PermissionViewHolder extends RecyclerView.ViewHolder{
        TextView nameText;
        TextView memoText;
        ImageView iconView;
        public PermissionViewHolder(@NonNull View itemView) {
            super(itemView);
            this.nameText = itemView.findViewById(R.id.tvName);
            this.memoText = itemView.findViewById(R.id.tvMemo);
            this.iconView = itemView.findViewById(R.id.ivIcon);
        }
    }
}
