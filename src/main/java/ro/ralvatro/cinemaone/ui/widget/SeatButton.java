package ro.ralvatro.cinemaone.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.database.models.Seat;

/**
 * One place on the seat map: a single seat, or a sofa that holds a parent seat and its child seat.
 * A tap toggles the selection through the SelectListener; a disabled (taken) place ignores taps.
 */
public class SeatButton extends AppCompatButton {

    public interface SelectListener {
        /**
         * Asked before a place gets selected; returning false keeps it unselected.
         */
        boolean onBeforeSelected(SeatButton button);

        /**
         * Called after the selection changed; isSelected() tells the new state.
         */
        void onSelected(SeatButton button);
    }

    private Seat mSeat;
    private Seat mSeatChild;
    private boolean mIsSofa;
    private SelectListener mSelectListener;

    public SeatButton(Context context, Seat seat) {
        this(context, seat, null, false);
    }

    public SeatButton(Context context, Seat parent, Seat child, boolean isSofa) {
        // No button style: the place drawables are the whole background.
        super(context, null, 0);
        mSeat = parent;
        mSeatChild = child;
        mIsSofa = isSofa;
        setGravity(Gravity.CENTER);
        setPadding(0, 0, 0, 0);
        setText(child == null ? parent.getCode() : parent.getCode() + " " + child.getCode());
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
        setDisabled(false);
    }

    /**
     * A disabled place is taken: it is not enabled, and its seats read as not available to the
     * screen's margin checks.
     */
    public void setDisabled(boolean disabled) {
        setEnabled(!disabled);
        mSeat.setIsAvailable(disabled ? 0 : 1);
        if (mSeatChild != null) {
            mSeatChild.setIsAvailable(disabled ? 0 : 1);
        }
        refreshBackground();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        refreshBackground();
    }

    public void setSelectListener(SelectListener selectListener) {
        mSelectListener = selectListener;
    }

    public Seat getSeat() {
        return mSeat;
    }

    /**
     * @return the sofa's second seat, or null for a single seat
     */
    public Seat getSeatChild() {
        return mSeatChild;
    }

    /**
     * A key unique to this sofa: "parentID##childID".
     */
    public String getCanapeaHash() {
        return mSeat.getSeatID() + "##" + (mSeatChild == null ? "" : String.valueOf(mSeatChild.getSeatID()));
    }

    private void toggle() {
        if (!isEnabled()) {
            return;
        }
        if (!isSelected() && mSelectListener != null && !mSelectListener.onBeforeSelected(this)) {
            return;
        }
        setSelected(!isSelected());
        if (mSelectListener != null) {
            mSelectListener.onSelected(this);
        }
    }

    private void refreshBackground() {
        if (!isEnabled()) {
            setBackgroundResource(mIsSofa ? R.drawable.canapea_ocupata : R.drawable.loc_normal_ocupat);
        } else if (isSelected()) {
            setBackgroundResource(mIsSofa ? R.drawable.canapea_selectat : R.drawable.loc_normal_selectat);
        } else {
            setBackgroundResource(mIsSofa ? R.drawable.canapea_libera : R.drawable.loc_normal_liber);
        }
    }
}
