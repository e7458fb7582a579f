/*
 * Shows one day's screenings grouped by room: a header for each room, followed by a table of time
 * buttons, three to a row. newInStance sets the data through the setters and also stores the
 * events in the arguments, and setEvents groups them. onCreateView rebuilds the grouping from the
 * arguments when the setters never ran, and takes the host activity as callback if none was given.
 * It then builds the tables. Tapping an enabled time button reports the event's database id
 * through EventsFragmentCallback.
 */
package ro.ralvatro.cinemaone.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.database.models.Event;
import ro.ralvatro.cinemaone.utils.DateHelper;

/*
 * Fragment to show events grouped by room
 */

public class EventsFragment extends Fragment {

    @BindView(R.id.ll_events)
    LinearLayout mEventsGrid;

    private String mDate;
    /**
     * Maps each room name to its events, in input order.
     */
    private HashMap<String, ArrayList<Event>> mRoomsEvents;
    /**
     * Room names in order of first appearance; the HashMap keeps no order, so this list fixes the
     * order of the sections.
     */
    private ArrayList<String> mRooms;
    private EventsFragmentCallback mCallback;

    public EventsFragment( ) {
    }

    /**
     * The data is set through setters; the events are also kept in the fragment's arguments, for
     * a page the system recreates.
     */
    public static EventsFragment newInStance ( String date, ArrayList<Event> events, EventsFragmentCallback callback ) {

        EventsFragment fragment = new EventsFragment( );
        fragment.setDate( date );
        fragment.setEvents( events );
        fragment.setCallback( callback );
        Bundle args = new Bundle( );
        args.putSerializable( "events", events );
        fragment.setArguments( args );

        return fragment;
    }

    /**
     * Sets current date
     *
     * @param date String
     */
    public void setDate ( String date ) {
        mDate = date;
    }

    /**
     * Process events - creates maps rooms - events
     *
     * @param events ArrayList<Event>
     */
    public void setEvents ( ArrayList<Event> events ) {

        // Each call replaces the previous grouping. Example: events in rooms A, B, A give mRooms
        // [A, B], with A mapped to its two events in list order. The list must not be null, since
        // it is iterated directly.
        mRooms = new ArrayList<>( );
        mRoomsEvents = new HashMap<>( );

        for ( Event movie : events ) {

            if ( ! mRoomsEvents.containsKey( movie.getRoom( ) ) ) {
                mRoomsEvents.put( movie.getRoom( ), new ArrayList<Event>( ) );
                mRooms.add( movie.getRoom( ) );
            }

            mRoomsEvents.get( movie.getRoom( ) ).add( movie );
        }
    }

    /**
     * Specifies fragment's callback
     *
     * @param callback EventsFragmentCallback
     */
    public void setCallback ( EventsFragmentCallback callback ) {
        mCallback = callback;
    }

    @Override
    public View onCreateView ( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        // Inflate the layout for this fragment
        View view = inflater.inflate( R.layout.fragment_events, container, false );
        ButterKnife.bind( this, view );

        // A fragment the system recreates had no setters called: its events come from the
        // arguments, and its host activity is the callback, as the callers pass it.
        if ( mRooms == null && getArguments( ) != null ) {
            setEvents( ( ArrayList<Event> ) getArguments( ).getSerializable( "events" ) );
        }
        if ( mCallback == null && getActivity( ) instanceof EventsFragmentCallback ) {
            mCallback = ( EventsFragmentCallback ) getActivity( );
        }

        // get current date
        final Date now = Calendar.getInstance( ).getTime( );

        // get screen density
        float scale = getResources( ).getDisplayMetrics( ).density;
        // 40 dp and 8 dp are converted to pixels with rounding: at density 2.0, 40 * 2 + 0.5
        // truncates to 80 px, and the margin becomes 16 px.
        int cellHeight = ( int ) ( 40 * scale + 0.5f );
        int margin = ( int ) ( 8 * scale + 0.5f );

        // With no events nothing is added, and the layout stays empty.
        if ( mRooms != null && mRooms.size( ) > 0 ) {
            for ( final String room : mRooms ) {

                // Inflated with no parent, so the header takes the container's default layout
                // params. The layout's root must be a TextView for the cast below.
                View sectionView = inflater.inflate( R.layout.item_room_event_section, null );
                ( ( TextView ) sectionView ).setText( room );

                mEventsGrid.addView( sectionView );

                // create table
                TableLayout.LayoutParams params = new TableLayout.LayoutParams( TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT );
                TableLayout.LayoutParams rowP = new TableLayout.LayoutParams( TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT );
                TableRow.LayoutParams buttonsParams = new TableRow.LayoutParams( TableRow.LayoutParams.WRAP_CONTENT, cellHeight );
                buttonsParams.setMargins( margin, margin, margin, margin );

                TableLayout table = new TableLayout( getContext( ) );
                table.setLayoutParams( params );

                // create filler
                final TableRow.LayoutParams filler = new TableRow.LayoutParams( TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT );
                // Weight 1 on every filler splits the row's leftover width equally between the
                // gaps, spreading the three buttons across the row.
                filler.weight = 1;

                // Rows are the ceiling of events over three: 7 events give 2 + 1 = 3 rows, the
                // last holding one event and two placeholders.
                int rowsNumber = ( mRoomsEvents.get( room ).size( ) / 3 ) + ( mRoomsEvents.get( room ).size( ) % 3 != 0 ? 1 : 0 );

                for ( int i = 0; i < rowsNumber; i ++ ) {

                    TableRow rowData = new TableRow( getContext( ) );

                    for ( int j = 0; j < 3; j ++ ) {

                        // Row-major position of this cell: row 1, column 2 is event index 5.
                        int index = ( i * 3 ) + j;

                        if ( index < mRoomsEvents.get( room ).size( ) ) {

                            // show event
                            final Event event = mRoomsEvents.get( room ).get( index );
                            // The layout's root must be a Button. Its params are replaced below,
                            // because inflating with no parent keeps none from the XML.
                            Button button = ( Button ) inflater.inflate( R.layout.item_room_event_hour, null );

                            Date time = new Date( event.getDateTimestamp( ) );
                            button.setText( DateHelper.toRomanianTime( time ) );
                            button.setLayoutParams( buttonsParams );

                            // Screenings that started before this view was built are shown but
                            // cannot be tapped. now is captured once, so buttons do not disable
                            // themselves while the screen stays open.
                            if ( time.getTime( ) < now.getTime( ) ) {
                                button.setEnabled( false );
                            }

                            rowData.addView( button );
                            button.setOnClickListener( new View.OnClickListener( ) {
                                @Override
                                public void onClick ( View v ) {
                                    // A tap does nothing when the event has no positive database
                                    // id or no callback is set.
                                    if ( event.getDbId( ) > 0 && mCallback != null ) {
                                        mCallback.onEventSelected( event.getDbId( ) );
                                    }
                                }
                            } );

                        } else {
                            // no event - invisible disabled placeholder button
                            Button button = ( Button ) inflater.inflate( R.layout.item_room_event_hour, null );
                            button.setLayoutParams( buttonsParams );
                            // INVISIBLE rather than GONE, so the placeholder still takes its cell
                            // and the last row's buttons line up with the columns above.
                            button.setVisibility( Button.INVISIBLE );
                            button.setEnabled( false );

                            rowData.addView( button );
                        }

                        // add filler after the first and second button
                        if ( j == 0 || j == 1 ) {
                            // Two fillers per row sit between the three columns and none after the
                            // last, so the outer buttons reach the row's edges apart from their
                            // margins.
                            TextView filler1 = new TextView( getContext( ) );
                            filler1.setLayoutParams( filler );
                            rowData.addView( filler1 );
                        }
                    }

                    rowData.setLayoutParams( rowP );

                    table.addView( rowData );
                }

                mEventsGrid.addView( table );

            }//by room
        }

        return view;
    }

    /**
     * Callback for fragment
     */
    public interface EventsFragmentCallback {
        /**
         * Receives the database id of the tapped event; it is called only for ids above zero.
         */
        void onEventSelected ( long eventId );
    }
}
