package ro.ralvatro.cinemaone.ui.adapter;

import android.database.Cursor;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base adapter over a Cursor. Subclasses bind one row at a time with the cursor already moved to
 * it, and the cursor must have an _id column.
 */
public abstract class RecyclerViewCursorAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>{
    // The Cursor (data object) for the Recycler View
    protected Cursor mCursor;

    // A boolean value representing whether the cursor is valid
    protected boolean mDataValid;

    protected int mRowIDColumn;

    public RecyclerViewCursorAdapter(Cursor cursor){
        init(cursor);
    }

    // Gets the cursor of the adapter
    public Cursor getCursor(){
        return mCursor;
    }

    // Gets the cursor item for the position
    public Cursor getItem(int position){
        // Returns the shared cursor moved to position, not a copy, so the next move changes what
        // the caller sees.
        if( hasStableIds() && mDataValid && mCursor != null && mCursor.moveToPosition(position) ){
            return mCursor;
        }else{
            return null;
        }
    }

    // Bind ViewHolder items and Cursor items together
    @Override
    public final void onBindViewHolder(VH viewHolder, int position) {
        // Binding with no cursor, or past the cursor's last row, throws instead of showing wrong
        // data.
        if(!mDataValid){
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }
        if(!mCursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }

        onBindViewHolder(viewHolder,mCursor,position);
    }

    // Gets the number of items in the cursor
    @Override
    public int getItemCount(){
        // A null or invalid cursor yields zero items.
        return mDataValid && mCursor!=null ? mCursor.getCount() : 0;
    }

    // Gets the row id of an item
    @Override
    public long getItemId(int position){
        if( hasStableIds() && mDataValid && mCursor != null && mCursor.moveToPosition(position) ){
            // The _id value serves as the stable id, so rows keep their identity across cursor
            // swaps.
            return mCursor.getLong(mRowIDColumn);
        }else{
            return RecyclerView.NO_ID;
        }
    }

    private void init(Cursor cursor){
        boolean cursorPresent = cursor != null;
        mCursor = cursor;
        mDataValid = cursorPresent;
        // A non-null cursor without an _id column throws here, at construction.
        mRowIDColumn = cursorPresent ? cursor.getColumnIndexOrThrow("_id") : -1;
        // RecyclerView refuses to change stable ids once observers are registered, so this must
        // run before the adapter is attached.
        setHasStableIds(true);
    }

    // Swap in a new cursor, closing the old cursor
    public void changeCursor(Cursor cursor){
        // Unlike swapCursor, this closes the replaced cursor, so callers must not use the old one
        // afterwards.
        Cursor old = swapCursor(cursor);
        if(old!=null){
            old.close();
        }
    }

    // will be called by onBindViewHolder
    public abstract void onBindViewHolder(VH viewHolder,Cursor cursor, int position);

    // swap in a new cursor, returning the old cursor.
    public Cursor swapCursor(Cursor cursor){
        // if the cursor is the same, do nothing and return null
        if (cursor==mCursor){
            // Returning null here stops changeCursor from closing a cursor that is still in use.
            return null;
        }
        // otherwise, update the adapter to the new state
        Cursor oldCursor=mCursor;
        // item count of the old cursor, needed to notify the removal
        int oldCount=getItemCount();
        mCursor=cursor;
        if (cursor!=null){
            mRowIDColumn=cursor.getColumnIndexOrThrow("_id");
            mDataValid=true;
            notifyDataSetChanged();
        }else{
            mRowIDColumn=-1;
            mDataValid=false;
            // A null cursor removes every old row, for example 8 rows gives removal of positions 0
            // to 7.
            notifyItemRangeRemoved(0,oldCount);
        }
        return oldCursor;
    }
}
