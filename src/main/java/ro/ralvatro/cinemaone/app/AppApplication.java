/*
 * Keeps process-wide state in static fields: the application instance and the one Settings object
 * that every screen reads through getSettings. onCreate loads Settings from private shared
 * preferences and writes them straight back. It then applies the saved locale and registers the
 * notification channel. saveSettings swaps the shared object and persists it. The analytics
 * tracker is built on first request. logout clears the session fields, wipes the local database
 * and both carts, broadcasts a logout action to this package only, and restarts the task at the
 * login screen.
 */
package ro.ralvatro.cinemaone.app;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.jakewharton.processphoenix.ProcessPhoenix;

import java.util.Locale;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.database.DatabaseHandler;
import ro.ralvatro.cinemaone.database.models.Settings;
import ro.ralvatro.cinemaone.database.models.UserInfo;
import ro.ralvatro.cinemaone.ui.activity.LoginActivity;
import ro.ralvatro.cinemaone.utils.RefillShoppingCart;
import ro.ralvatro.cinemaone.utils.ShoppingCart;

/**
 * The application: holds the one shared Settings, the analytics tracker and the logout.
 */
public class AppApplication extends Application {

    /**
     * Set before the ProcessPhoenix check, so getInstance works in every process, including the
     * restart one.
     */
    private static AppApplication sInstance;
    /**
     * Stays null until onCreate loads it, and is never loaded in the ProcessPhoenix restart
     * process, so getSettings returns null there.
     */
    private static Settings sSettings;

    private Tracker mTracker;

    public static AppApplication getInstance( ) {
        return sInstance;
    }

    public static Settings getSettings( ) {
        return sSettings;
    }

    @Override
    public void onCreate( ) {
        super.onCreate( );
        sInstance = this;

        // isPhoenixProcess is true in ProcessPhoenix's short-lived restart process, and that
        // process stops here before loading settings, setting the locale or creating the channel.
        if ( ProcessPhoenix.isPhoenixProcess( this ) ) {
            return;
        }

        sSettings = new Settings( null );
        sSettings.load( getPreferences( ) );
        // Saved once, so the device code that load makes up stays the same from now on.
        saveSettings( sSettings );

        // The chosen language also holds for what the services and receivers show.
        Configuration configuration = getResources( ).getConfiguration( );
        configuration.setLocale( new Locale( sSettings.getLocale( ) ) );
        getResources( ).updateConfiguration( configuration, getResources( ).getDisplayMetrics( ) );

        NotificationChannel channel = new NotificationChannel( getString( R.string.channel_id ),
                getString( R.string.channel_name ), NotificationManager.IMPORTANCE_HIGH );
        channel.setDescription( getString( R.string.channel_description ) );
        getSystemService( NotificationManager.class ).createNotificationChannel( channel );
    }

    private SharedPreferences getPreferences( ) {
        return getSharedPreferences( "cinemaone.ro", Context.MODE_PRIVATE );
    }

    /**
     * Synchronized, so two saves cannot interleave their edits; the in-memory sSettings changes at
     * once, while apply writes to disk in the background.
     */
    public synchronized void saveSettings( Settings settings ) {
        sSettings = settings;
        SharedPreferences.Editor editor = getPreferences( ).edit( );
        settings.save( editor );
        editor.apply( );
    }

    /**
     * Synchronized, so two concurrent first calls cannot build two trackers from the R.xml.tracker
     * configuration.
     */
    public synchronized Tracker getDefaultTracker( ) {
        if ( mTracker == null ) {
            mTracker = GoogleAnalytics.getInstance( this ).newTracker( R.xml.tracker );
        }
        return mTracker;
    }

    /**
     * Ends the session: the user's data goes, every open screen closes and the login screen opens.
     */
    public void logout( ) {
        // Only the email is carried over; every other user field takes a fresh UserInfo's
        // defaults.
        UserInfo userInfo = new UserInfo( );
        userInfo.setEmail( sSettings.getUserInfo( ).getEmail( ) );
        sSettings.setUserInfo( userInfo );
        sSettings.setToken( "" );
        sSettings.setHasCard( 0 );
        sSettings.setPromoCode( "" );
        sSettings.setLastUpdateBookings( 0 );
        sSettings.setLastUpdateTickets( 0 );
        saveSettings( sSettings );

        DatabaseHandler.getInstance( this ).cleanData( );
        ShoppingCart.INSTANCE.emptyCart( );
        RefillShoppingCart.INSTANCE.emptyCart( );

        // The broadcast is limited to this app's package. The new-task flag is required because
        // the activity is started from the Application context rather than an Activity. Clear-task
        // drops every activity that was under the login screen.
        sendBroadcast( new Intent( "ro.cinemaon.ACTION_LOGOUT" ).setPackage( getPackageName( ) ) );
        startActivity( new Intent( this, LoginActivity.class )
                .addFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK ) );
    }
}
