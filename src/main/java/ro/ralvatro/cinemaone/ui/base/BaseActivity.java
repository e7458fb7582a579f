/*
 * Shared base for the app's screens: each subclass closes when the in-app logout action is
 * broadcast, reports a screen view on every resume, and treats the toolbar home button as back.
 * The receiver registered in onCreate is removed in onDestroy, so those two steps must stay
 * paired. isAuthError turns a 403 from a Retrofit call into a logout that also closes the current
 * screen.
 */
package ro.ralvatro.cinemaone.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import retrofit.RetrofitError;

import ro.ralvatro.cinemaone.app.AppApplication;
import ro.ralvatro.cinemaone.utils.LocaleUtils;

public class BaseActivity extends AppCompatActivity {

    BroadcastReceiver finishActivitiesReceiver = new BroadcastReceiver( ) {
        @Override
        public void onReceive ( Context context, Intent intent ) {
            finish( );
        }
    };

    public BaseActivity ( ) {
        // Updates the locale for an app resource.
        LocaleUtils.updateConfig( this );
    }

    @Override
    public boolean onOptionsItemSelected ( MenuItem item ) {

        // The up arrow acts like back, returning to the previous screen in the stack.
        if ( item.getItemId( ) == android.R.id.home ) {

            onBackPressed( );

            return true;
        }

        return super.onOptionsItemSelected( item );
    }

    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        // Not exported, so only broadcasts sent from inside the app can close screens.
        registerReceiver( finishActivitiesReceiver,
                new IntentFilter( "ro.cinemaon.ACTION_LOGOUT" ), Context.RECEIVER_NOT_EXPORTED );
    }

    @Override
    protected void onResume ( ) {
        super.onResume( );
        // [START google analytics code]
        // Get tracker.
        Tracker t = AppApplication.getInstance( ).getDefaultTracker( );

        // Screens are named by runtime class, so each subclass reports under its own fully
        // qualified name; nothing is sent while the tracker is unavailable.
        if ( t != null ) {
            // Set screen name.
            t.setScreenName( this.getClass( ).getName( ) );

            // Send a screen view.
            t.send( new HitBuilders.ScreenViewBuilder( ).build( ) );
        }
        // [END google analytics code]
    }

    @Override
    protected void onDestroy ( ) {
        super.onDestroy( );

        if ( finishActivitiesReceiver != null ) {
            unregisterReceiver( finishActivitiesReceiver );
        }
    }

    /**
     * Handle auth errors
     */
    protected boolean isAuthError ( RetrofitError ex ) {

        // Only a response with status 403 counts; errors with no response, such as network
        // failures, return false for the caller to handle.
        if ( ex.getResponse( ) != null && ex.getResponse( ).getStatus( ) == 403 ) {

            // forbidden - logout
            AppApplication.getInstance( ).logout( );
            finish( );

            return true;
        }

        return false;
    }
}
