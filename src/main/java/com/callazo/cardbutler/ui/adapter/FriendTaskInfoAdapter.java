/*
 * Shows a friend's task list in a RecyclerView, one item_friend_task_layout row per
 * TogetherUserTaskBean. onCreateViewHolder inflates with the adapter's context, and the holder
 * caches the five views once. onBindViewHolder loads the task icon with Glide, fills title, short
 * note and status text, and picks the done or undone icon and a shared text color from the task
 * status. A null list gives an empty view.
 */
package com.callazo.cardbutler.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.model.bean.TogetherUserTaskBean;

import java.util.List;

public class FriendTaskInfoAdapter extends RecyclerView.Adapter<FriendTaskInfoAdapter.FriendTaskInfoViewHolder> {
    private Context context;
    /**
     * Held by reference and may be null; getItemCount reports a null list as zero rows.
     */
    private List<TogetherUserTaskBean> tasks;

    public FriendTaskInfoAdapter(Context context, @Nullable List<TogetherUserTaskBean> tasks) {
        this.context = context;
        this.tasks = tasks;
    }

    @NonNull
    @Override
    public FriendTaskInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FriendTaskInfoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_friend_task_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FriendTaskInfoViewHolder holder, int position) {
        TogetherUserTaskBean taskBean = tasks.get(position);
        // Any nonzero status counts as finished. Status 0 gives task_undone and font_light_gray;
        // status 1 or 2 gives task_done and font_black_gray.
        boolean isTaskFinished = taskBean.getStatus() != 0;
        int taskDoneIconRes = isTaskFinished ? R.drawable.task_done : R.drawable.task_undone;
        int textColorRes = isTaskFinished ? R.color.font_black_gray : R.color.font_light_gray;
        // Glide loads the icon asynchronously and writes it into the view when it arrives, tied to
        // the given context.
        Glide.with(context).load(taskBean.getTaskIcon()).into(holder.taskIcon);
        holder.taskDescribeText.setText(taskBean.getTitle());
        // The same color resource goes on all three texts, so a whole row is either dark
        // (finished) or dimmed (unfinished).
        holder.taskDescribeText.setTextColor(context.getResources().getColor(textColorRes));
        holder.taskDoneIcon.setImageResource(taskDoneIconRes);
        holder.taskNoText.setText(taskBean.getTaskShortNote());
        holder.taskNoText.setTextColor(context.getResources().getColor(textColorRes));
        holder.taskDoneText.setText(taskBean.getStatusDesc());
        holder.taskDoneText.setTextColor(context.getResources().getColor(textColorRes));
    }


    @Override
    public int getItemCount() {
        return tasks == null ? 0 : tasks.size();
    }

    /**
     * Static, so holders keep no reference to the adapter. The fields are public so
     * onBindViewHolder can set them directly.
     */
    public static class FriendTaskInfoViewHolder extends RecyclerView.ViewHolder {

        public ImageView taskIcon;
        public ImageView taskDoneIcon;
        public TextView taskNoText;
        public TextView taskDescribeText;
        public TextView taskDoneText;

        public FriendTaskInfoViewHolder(View itemView) {
            super(itemView);
            taskIcon = itemView.findViewById(R.id.task_img);
            taskDoneIcon = itemView.findViewById(R.id.task_done_img);
            taskNoText = itemView.findViewById(R.id.task_no_tv);
            taskDescribeText = itemView.findViewById(R.id.task_describe_tv);
            taskDoneText = itemView.findViewById(R.id.task_done_tv);
        }
    }
}
