/*
 * Empty generic base class that PermissionAdapter extends instead of RecyclerView.Adapter.
 */
package com.selledex.simultaneoustranslator.permission;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRVAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
}
