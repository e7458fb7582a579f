/*
 * Requests high-accuracy fixes from the fused location provider, shows each one, and saves the
 * latest fix with the typed details into the app Settings. The permission result, onResume and the
 * show tap all lead into startLocationUpdates, while onPause removes the callback. The callback
 * writes mCurrentLocation and the save button reads it, so saving does nothing until a fix has
 * arrived.
 */
package ro.ralvatro.cinemaone.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.app.AppApplication;
import ro.ralvatro.cinemaone.database.models.Settings;
import ro.ralvatro.cinemaone.ui.base.BaseActivity;

/**
 * Shows the device's current location once "show" is tapped, and saves it with the typed details
 * into Settings. The last saved location is shown below.
 */
public class LocationActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;

    @BindView(R.id.tv_current_location)
    public TextView mTvCurrentLocation;

    @BindView(R.id.et_current_location_details)
    public TextView mEtCurrentLocationDetails;

    @BindView(R.id.tv_last_location_saved)
    public TextView mTvLastLocationSaved;

    @BindView(R.id.tv_last_location_saved_details)
    public TextView mTvLastLocationDetails;

    @BindView(R.id.btn_show)
    public Button mBtnShow;

    private static final int REQUEST_LOCATION_PERM = 4435;
    public static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;
    /**
     * Half the normal interval: 10000 / 2 = 5000 ms, the quickest rate at which this screen
     * accepts fixes.
     */
    public static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = UPDATE_INTERVAL_IN_MILLISECONDS / 2;

    private FusedLocationProviderClient fusedLocationClient;

    private LocationRequest locationRequest;
    private LocationCallback locationCallback;
    /**
     * Becomes true on the first show tap and is never reset here, so from then on every onResume
     * restarts updates.
     */
    protected Boolean mRequestingLocationUpdates = false;
    /**
     * Latest fix written by the callback; it stays null until one arrives.
     */
    protected Location mCurrentLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);

            mToolbarTitle.setText(getString(R.string.location_title));
        }

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        // Must run before any startLocationUpdates call, since that call passes locationRequest
        // and locationCallback to the client.
        createLocationRequest();

        showLastSavedLocation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Updates start only when the first result is granted, which is fine location in the order
        // requested. A denial, or a cancelled dialog that returns empty results, leaves the screen
        // idle.
        if (requestCode == REQUEST_LOCATION_PERM &&
                grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startLocationUpdates();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts updates paused by onPause, but only after the user has asked for them with
        // show.
        if (mRequestingLocationUpdates) {
            startLocationUpdates();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, whether or not updates were requested, so no fixes arrive while the
        // screen is hidden.
        stopLocationUpdates();
    }

    private void createLocationRequest() {
        locationRequest = LocationRequest.create();
        locationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        locationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        // Built once and kept in a field, so removeLocationUpdates is handed the same instance
        // that requestLocationUpdates registered.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    return;
                }
                // Each fix overwrites the one before it, so the text and mCurrentLocation end on
                // the last location in the result.
                for (Location location : locationResult.getLocations()) {
                    mCurrentLocation = location;
                    mTvCurrentLocation.setText(formatLocation(location.getLatitude(), location.getLongitude()));
                }
            }
        };
    }

    private void startLocationUpdates() {
        // Returns without doing anything when neither fine nor coarse location is granted; either
        // one is enough to go on.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        fusedLocationClient.requestLocationUpdates(locationRequest,
                locationCallback,
                Looper.getMainLooper());
    }

    private void stopLocationUpdates() {
        fusedLocationClient.removeLocationUpdates(locationCallback);
    }

    @OnClick(R.id.btn_show)
    public void onShowClick() {
        // Set before the permission check, so a later onResume also restarts updates even when
        // this tap only opens the permission dialog.
        mRequestingLocationUpdates = true;

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Asks for both permissions in one dialog. The answer arrives in
            // onRequestPermissionsResult, which starts updates if fine location was granted.
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            }, REQUEST_LOCATION_PERM);
            return;
        }

        startLocationUpdates();
    }

    @OnClick(R.id.btn_save)
    public void onBtnSaveClick() {
        // Nothing to save until a location has arrived.
        if (mCurrentLocation == null) {
            return;
        }

        // The fetched Settings object is changed through its setters and handed to saveSettings,
        // so latitude, longitude and the details text are stored together.
        Settings settings = AppApplication.getSettings();
        settings.setLatitude(mCurrentLocation.getLatitude());
        settings.setLongitude(mCurrentLocation.getLongitude());
        settings.setLocationDetails(mEtCurrentLocationDetails.getText().toString());
        AppApplication.getInstance().saveSettings(settings);

        showLastSavedLocation();
        Toast.makeText(this, R.string.location_saved, Toast.LENGTH_SHORT).show();
    }

    /**
     * Settings hold 0, 0 until a location is saved, so that pair shows nothing.
     */
    private void showLastSavedLocation() {
        Settings settings = AppApplication.getSettings();
        if (settings.getLatitude() == 0 && settings.getLongitude() == 0) {
            return;
        }

        mTvLastLocationSaved.setText(formatLocation(settings.getLatitude(), settings.getLongitude()));
        mTvLastLocationDetails.setText(settings.getLocationDetails());
    }

    /**
     * Joins the raw double values with a comma and no rounding, e.g. 44.43 and 26.1 give "44.43,
     * 26.1".
     */
    private String formatLocation(double latitude, double longitude) {
        return latitude + ", " + longitude;
    }
}
