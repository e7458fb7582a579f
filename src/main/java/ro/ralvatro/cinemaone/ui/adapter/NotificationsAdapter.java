/*
 * Shows notifications in a RecyclerView, capped at five rows plus a load-more row until that row
 * is tapped, after which the whole list shows. getItemCount and getItemViewType both read
 * showAllItems and ITEMS_TO_SHOW, so they agree on where the load-more row sits, and
 * onCreateViewHolder picks the holder from that type. Tapping a row marks it read in the database
 * and opens its details screen. Long-pressing asks for confirmation, then marks the notification
 * deleted in the database and drops it from the list. Every change ends with a full
 * notifyDataSetChanged.
 */
package ro.ralvatro.cinemaone.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.database.DatabaseHandler;
import ro.ralvatro.cinemaone.database.models.Notification;
import ro.ralvatro.cinemaone.ui.activity.NotificationDetailsActivity;
import ro.ralvatro.cinemaone.utils.DateHelper;

public class NotificationsAdapter extends RecyclerView.Adapter {
    /**
     * Backing list. The list given to the constructor or to setNotificationList is stored as the
     * same object, so a confirmed delete removes the item from the caller's list as well.
     */
    private List<Notification> notificationList;
    private Context mContext;
    private static final int LAYOUT_ITEM = R.layout.item_notification;
    private static final int LAYOUT_LOAD_MORE = R.layout.item_load_more;
    private static final int TYPE_NOTIFICATION = 1;
    private static final int TYPE_LOAD_MORE = 2;
    /**
     * Rows shown while collapsed; position 5 then holds the load-more row.
     */
    private static final int ITEMS_TO_SHOW = 5;
    /**
     * Once true it stays true for this adapter: only the load-more click sets it, and
     * setNotificationList does not reset it.
     */
    private boolean showAllItems = false;
    /**
     * Set on each long-press and read later when the delete is confirmed. A single field serves
     * all rows, so the most recent long-press decides which item is deleted.
     */
    private int positionTouched = -1; // note : the position of the long-pressed notification

    public NotificationsAdapter(Context context) {
        this.mContext = context;
        notificationList = new ArrayList<>();
    }

    public NotificationsAdapter(Context context, List<Notification> notificationList){
        this.mContext = context;
        this.notificationList = notificationList;
    }

    public List<Notification> getNotificationList(){
        return notificationList;
    }
    /**
     * Replaces the list and redraws every row; the expanded or collapsed state is kept.
     */
    public void setNotificationList(List<Notification> notificationList){
        this.notificationList = notificationList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType comes from getItemViewType, so TYPE_LOAD_MORE appears only at position
        // ITEMS_TO_SHOW while collapsed.
        if (viewType == TYPE_LOAD_MORE) {
            View root = View.inflate(viewGroup.getContext(), LAYOUT_LOAD_MORE, null);
            return new LoadMoreViewHolder(root);
        }
        View itemView = View.inflate(viewGroup.getContext(), LAYOUT_ITEM, null);
        return new NotificationViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The load-more row needs no data. Its click expands the list, and the full redraw makes
        // getItemCount and getItemViewType return the uncapped values.
        if(viewHolder instanceof LoadMoreViewHolder){
            LoadMoreViewHolder loadMoreViewHolder = (LoadMoreViewHolder) viewHolder;
            loadMoreViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAllItems = true;
                    notifyDataSetChanged();
                }
            });
        }else {
            NotificationViewHolder notificationViewHolder = (NotificationViewHolder) viewHolder;

            // While collapsed, i stays below ITEMS_TO_SHOW and below the list size here, so get(i)
            // stays in range.
            Notification notification = notificationList.get(i);
            notificationViewHolder.tvNotificationTitle.setText(notification.getTitle());

            String notificationDate = DateHelper.toCalendarShortDate(DateHelper.parseDate(notification.getAdded_at()));
            notificationViewHolder.tvNotificationDate.setText(notificationDate);

            notificationViewHolder.tvNotificationDescription.setText(notification.getDescription());

            // Read notifications (read == 1) are dimmed to 30% opacity. Any other value gets full
            // opacity, which also resets a recycled row that was dimmed before.
            if(notification.getRead() == 1){
                notificationViewHolder.viewBackground.setAlpha(0.3f);
            }else{
                notificationViewHolder.viewBackground.setAlpha(1f);
            }

            // set on click listener
            notificationViewHolder.viewBackground.setTag(i); // store position
            // The listener reads the position back from the tag set just above, so each rebind
            // points it at the row currently shown.
            notificationViewHolder.viewBackground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();

                    // mark notification as read
                    Notification notification = notificationList.get(position);
                    // The flag is set on the in-memory object and written to the database before
                    // the redraw, so the row shows as dimmed afterwards.
                    notification.setRead(1);
                    DatabaseHandler.getInstance(mContext).updateNotification(notification);
                    notifyDataSetChanged();

                    // start notification details activity
                    Intent intent = new Intent(mContext,NotificationDetailsActivity.class);
                    // The details screen receives only the id, under this key, not the
                    // Notification object.
                    intent.putExtra("id_notification", notification.getId_notification());
                    mContext.startActivity(intent);
                }
            });

            // set on long click listener
            notificationViewHolder.viewBackground.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Saved in a field because the dialog's button callback runs later, after this
                    // method has returned.
                    positionTouched = (int) v.getTag();

                    new AlertDialog.Builder(mContext)
                            .setMessage(R.string.notification_delete_warning)
                            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // set notification as deleted and update in database
                                    Notification notification = notificationList.get(positionTouched);
                                    // Deletion is a flag written to the database; the row is then
                                    // removed only from the in-memory list.
                                    notification.setDeleted(1);
                                    DatabaseHandler.getInstance(mContext).updateNotification(notification);

                                    // remove notification from recyclerview
                                    notificationList.remove(notification);
                                    // The count shrinks accordingly. For example, 7 items
                                    // collapsed show 6 rows; after one delete, 6 items still show
                                    // 6 rows, and the item that was at index 5 moves into view.
                                    notifyDataSetChanged();
                                }
                            })
                            .setNegativeButton(R.string.no, null)
                            .show();
                    // Consumed, so releasing the finger does not also click (open) the row.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Worked counts: 8 items while collapsed give 5 notifications plus load-more, so 6. 3
        // items give 3 with no load-more row. Once expanded, 8 items give 8.
        if(showAllItems){
            return notificationList.size();
        }

        if(notificationList.size() <= ITEMS_TO_SHOW){
            return notificationList.size();
        }

        return ITEMS_TO_SHOW + 1; // the + 1 is for the load more button
    }

    @Override
    public int getItemViewType(int position) {
        // Must mirror getItemCount. Position ITEMS_TO_SHOW is load-more only while collapsed, and
        // getItemCount reaches that position only when there are more than five items.
        if(showAllItems){
            return TYPE_NOTIFICATION;
        }

        if(position == ITEMS_TO_SHOW){
            return TYPE_LOAD_MORE;
        }

        return TYPE_NOTIFICATION;
    }

    /**
     * Holds the four views of one notification row, looked up once when the row is inflated.
     */
    public class NotificationViewHolder extends RecyclerView.ViewHolder{
        private View viewBackground;
        private TextView tvNotificationTitle;
        private TextView tvNotificationDate;
        private TextView tvNotificationDescription;

        public NotificationViewHolder(View itemView){
            super(itemView);

            viewBackground = itemView.findViewById(R.id.viewBackground);
            tvNotificationTitle = itemView.findViewById(R.id.tvNotificationTitle);
            tvNotificationDate = itemView.findViewById(R.id.tvNotificationDate);
            tvNotificationDescription = itemView.findViewById(R.id.tvNotificationDescription);
        }
    }

    /**
     * The load-more row has no view fields; onBindViewHolder only attaches its click listener.
     */
    public class LoadMoreViewHolder extends RecyclerView.ViewHolder{
        public LoadMoreViewHolder(View itemView){
            super(itemView);
        }
    }
}
