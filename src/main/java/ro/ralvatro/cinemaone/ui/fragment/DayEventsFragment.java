/*
 * Shows one day's screenings in a single-column list, loaded from the app's content provider
 * through a cursor loader. The day is an offset from today, given to newInStance and kept both in
 * a field and in the arguments. onActivityCreated rereads the arguments, builds the adapter and
 * list, then starts the loader. The loader's callbacks query that day's time window and hand the
 * resulting cursor to the adapter. Tapping a row with a positive id opens RoomActivity for that
 * event.
 */
package ro.ralvatro.cinemaone.ui.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Calendar;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.app.AppApplication;
import ro.ralvatro.cinemaone.ui.activity.RoomActivity;
import ro.ralvatro.cinemaone.ui.adapter.DayEventsCursorAdapter;

public class DayEventsFragment extends Fragment {

    @BindView(R.id.rv_day_events)
    public RecyclerView mRecyclerView;

    public DayEventsCursorAdapter mAdapter;

    /**
     * Days after today; 0 means today. It sets both the query window and the loader id.
     */
    private int mDayOffset = 0;

    public DayEventsFragment( ) {

    }

    public static DayEventsFragment newInStance ( int dayOffset ) {

        DayEventsFragment fragment = new DayEventsFragment( );
        fragment.setDayOffset( dayOffset );
        // Also kept in the arguments, so a page the system recreates shows the same day.
        Bundle args = new Bundle( );
        args.putInt( "day_offset", dayOffset );
        fragment.setArguments( args );

        return fragment;
    }

    /**
     * Provides the offset in days from today
     *
     * @param dayOffset int
     */
    public void setDayOffset ( int dayOffset ) {
        mDayOffset = dayOffset;
    }

    @Override
    public View onCreateView ( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {

        // Inflate the layout for this fragment
        View v = inflater.inflate( R.layout.fragment_day_events, container, false );
        ButterKnife.bind( this, v );

        return v;
    }

    @Override
    public void onActivityCreated ( Bundle savedInstanceState ) {
        super.onActivityCreated( savedInstanceState );
        if ( getArguments( ) != null ) {
            // The arguments win over the setter value; a missing key reads as 0, which means
            // today.
            mDayOffset = getArguments( ).getInt( "day_offset" );
        }

        mAdapter = new DayEventsCursorAdapter( getActivity( ), null );
        mAdapter.setListener( new DayEventsCursorAdapter.OnDayEventItemClickListener( ) {
            @Override
            public void onDayEventItemClick ( int position, View view ) {

                long eventId = mAdapter.getItemId( position );
                if ( eventId > 0 ) {
                    Intent intent = new Intent( getActivity( ), RoomActivity.class );
                    intent.putExtra( "id_event", eventId );
                    startActivityForResult( intent, 5 );
                }
            }
        } );

        mRecyclerView.setItemAnimator( new DefaultItemAnimator( ) );
        mRecyclerView.setLayoutManager( new GridLayoutManager( getActivity( ), 1 ) );
        mRecyclerView.setAdapter( mAdapter );

        // The loader manager belongs to the activity, so each page needs its own id: offset 0 uses
        // 356 and offset 2 uses 358. Pages with the same offset would share one loader and its
        // cursor.
        int LOADER_ID = 356 + mDayOffset;
        getActivity( ).getSupportLoaderManager( ).initLoader( LOADER_ID, null, mLoaderCallbacks );
    }

    private LoaderManager.LoaderCallbacks<Cursor> mLoaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>( ) {
        @Override
        public Loader<Cursor> onCreateLoader ( int id, Bundle args ) {

            // date start
            Calendar dateStart = Calendar.getInstance( );

            // Today starts from the current moment, so screenings already past are not queried;
            // every other day starts at its midnight.
            if ( mDayOffset != 0 ) {
                dateStart.set( Calendar.HOUR_OF_DAY, 0 );
                dateStart.set( Calendar.MINUTE, 0 );
                dateStart.set( Calendar.SECOND, 0 );
                dateStart.set( Calendar.MILLISECOND, 0 );
            }

            dateStart.add( Calendar.DATE, mDayOffset );
            long dateStartL = dateStart.getTime( ).getTime( );

            // end date
            dateStart.set( Calendar.HOUR_OF_DAY, 0 );
            dateStart.set( Calendar.MINUTE, 0 );
            dateStart.set( Calendar.SECOND, 0 );
            dateStart.set( Calendar.MILLISECOND, 0 );
            // Adding one day and then six hours to that midnight gives 06:00 the next morning. For
            // offset 1 the window runs from tomorrow 00:00 to 06:00 the day after, so screenings
            // after midnight stay in the previous day's list.
            dateStart.add( Calendar.DATE, 1 );
            dateStart.add( Calendar.HOUR, 6 );
            long dateEnd = dateStart.getTime( ).getTime( );

            // The selected cinema and the window bounds, in epoch milliseconds, travel as URI
            // parameters; the cinema id is read again each time a loader is created.
            String sURI = "content://ro.ralvatro.cinemaone.provider/event/date/?id_cinema=" + AppApplication.getSettings( ).getCinemaID( ) + "&from=" + dateStartL + "&to=" + dateEnd;

            // Only the URI parameters narrow the query; the selection, its arguments and the sort
            // order are left null.
            return new CursorLoader(
                    getActivity( ),
                    Uri.parse( sURI ),
                    new String[]{ "_id", "id_event", "date", "id_room", "room", "id_movie", "title", "poster", "badge", "format", "length" },
                    null,
                    null,
                    null
            );
        }

        @Override
        public void onLoadFinished ( Loader<Cursor> loader, Cursor data ) {
            // Hands each result cursor to the adapter; the loader, not the fragment, closes old
            // cursors.
            mAdapter.swapCursor( data );
        }

        @Override
        public void onLoaderReset ( Loader<Cursor> loader ) {
            // Drops the adapter's reference before the loader closes the cursor, so the list never
            // reads a closed one.
            mAdapter.swapCursor( null );
        }
    };

}
