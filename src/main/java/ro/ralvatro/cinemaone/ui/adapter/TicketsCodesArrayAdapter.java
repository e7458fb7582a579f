/*
 * Shows one QR code image for each ticket string, in list order. Each bind encodes the string at
 * that position into a bitmap through QRCodeUtils and sets it on the row's image view, and an
 * encoding failure leaves the row blank. Nothing is cached, so a row that scrolls back into view
 * is encoded again.
 */
package ro.ralvatro.cinemaone.ui.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.WriterException;

import java.util.List;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.utils.QRCodeUtils;

public class TicketsCodesArrayAdapter extends RecyclerView.Adapter<TicketsCodesArrayAdapter.TicketViewHolder> {
    private List<String> mTickets;

    /**
     * The list is held by reference, so the count and the codes follow whatever it contains when
     * the RecyclerView asks.
     */
    public TicketsCodesArrayAdapter(List<String> tickets) {
        mTickets = tickets;
    }

    @Override
    public TicketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with the parent's context, because this adapter keeps no context of
        // its own.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ticket_code, parent, false);
        return new TicketViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TicketViewHolder holder, int position) {
        Bitmap bitmap = null;
        try {
            // encodeAsBitmap may throw zxing's WriterException, which the catch below turns into
            // an empty image.
            bitmap = QRCodeUtils.encodeAsBitmap(mTickets.get(position));
            holder.mQRCode.setImageBitmap(bitmap);
        } catch (WriterException e) {
            // No code is shown rather than the one of the ticket this holder showed before.
            holder.mQRCode.setImageBitmap(null);
        }

    }

    @Override
    public int getItemCount() {
        return mTickets.size();
    }

    public static class TicketViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_qr_code)
        ImageView mQRCode;

        public TicketViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
