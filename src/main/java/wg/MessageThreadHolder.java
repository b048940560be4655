package wg;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** A message cell of a message thread, with the list its attachments are shown in (if it has one). */
public final class MessageThreadHolder extends RecyclerView.ViewHolder {
    public final RecyclerView attachmentList;

    public MessageThreadHolder(View itemView) {
        super(itemView);
        this.attachmentList = findList(itemView);
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView list = findList(group.getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}
