package cz.xb1.perseus.system;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.app.ActivityCompat;

/**
 * Service that also listens to the GPS provider itself. The constructor registers for updates at
 * once, and onBind returns null, so it cannot be bound.
 */
public class GPS extends Service implements LocationListener
{
	public static final int ACCURACY_FOR_GETTING_POSITION = 50;
	public static final int ACCURACY_FOR_SAVING_POSITION = 20;
	public static final int FIX_TIME = 300;

	// we have instance
	public static GPS mInstance;

	/**
	 * Get the global (maybe only instance) GPS
	 * @return Instance of GPS class
	 */
	public static GPS getInstance()
	{
		return mInstance;
	}

	/**
	 * Builds a separate GPS from this object's context and stores it as the shared instance. Only
	 * the first call has any effect.
	 */
	public void firstInit()
	{
		/*
		 * Init instance only if not exist to avoid make more instance of
		 * this class.
		 */
		if (mInstance == null)
			mInstance = new GPS(mContext);
	}

	private final Context mContext;

	// flag for GPS status
	boolean isGPSEnabled = false;

	// flag for GPS status
	boolean canGetLocation = false;

	/**
	 * The last fix, replaced by each onLocationChanged. The latitude and longitude fields below
	 * keep their old values, or 0 before any fix, while this is null.
	 */
	Location location; // location
	double latitude; // latitude
	double longitude; // longitude
	float accuracy;
	long fixTime;

	public String text = "";

	// The minimum distance to change Updates in meters
	private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 0;

	// The minimum time between updates in milliseconds
	private static final long MIN_TIME_BW_UPDATES = 0;

	// Declaring a Location Manager
	protected LocationManager locationManager;

	public GPS(Context context) {
			this.mContext = context;
		getLocation();

	}

	 /**
	  * Registers the listener and reads the last known fix only while no fix is held. After that
	  * it returns the cached fix that onLocationChanged keeps current. Any exception, such as a
	  * SecurityException from requestLocationUpdates when permission is not granted, is printed
	  * and swallowed.
	  */
	 public Location getLocation()
	 {
		 try
		 {
			 locationManager = (LocationManager) mContext
					 .getSystemService(LOCATION_SERVICE);

			 // getting GPS status
			 isGPSEnabled = locationManager
					 .isProviderEnabled(LocationManager.GPS_PROVIDER);

			 if (!isGPSEnabled)
			 {
				 SystemFunctions.printComment("GPS JE ZAKAZANA");
			 }
             else
			 {
				 SystemFunctions.printComment("GPS JE POVOLENA");
			 }

			 if (!isGPSEnabled)
			 {
				 // GPS provider is disabled
				 this.canGetLocation = false;
			 }
			 else
			 {
				 this.canGetLocation = true;
				 // if GPS Enabled get lat/long using GPS Services
				 if (isGPSEnabled)
				 {
					 if (location == null)
					 {
						 if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
							 // missing permissions are not requested here
						 }
						 // Zero time and zero distance ask for every update the provider delivers.
						 locationManager.requestLocationUpdates(
								 LocationManager.GPS_PROVIDER,
								 MIN_TIME_BW_UPDATES,
								 MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
						 if (locationManager != null)
						 {
							 // The last known fix may be old or null until the first callback
							 // arrives.
							 location = locationManager
									 .getLastKnownLocation(LocationManager.GPS_PROVIDER);
							 if (location != null)
							 {
								 latitude = location.getLatitude();
								 longitude = location.getLongitude();
							 }
						 }
					 }
				 }
			 }
		 }
		 catch (Exception e)
		 {
			 e.printStackTrace();
		 }

		 // Null if GPS is disabled or no fix has arrived yet.
		 return location;
	 }

	 /**
	 * Stop using GPS listener
	 * Calling this function will stop using GPS in your app
	 * */
	public void stopUsingGPS(){
		if(locationManager != null){
			// Stops callbacks, but the last fix stays cached and the getters keep returning it.
			locationManager.removeUpdates(GPS.this);
		}
	}

	/**
	 * Function to get latitude
	 * */
	public double getLatitude(){
		if(location != null){
			latitude = location.getLatitude();
		}

		// return latitude
		return latitude;
	}

	public float getAccuracy()
	{
		if(location != null){
			accuracy = location.getAccuracy();
		}

		// return accuracy
		return accuracy;
	}

	/**
	 * Function to get longitude
	 * */
	public double getLongitude(){
		if(location != null){
			longitude = location.getLongitude();
		}

		// return longitude
		return longitude;
	}

	public long getFixTime()
	{
		if (location != null)
		{
			fixTime = location.getTime();
		}

		// return fix time
		return fixTime;
	}

	/**
	 * Function to check GPS enabled
	 * @return boolean
	 * */
	public boolean canGetLocation() {
		// Rereads the provider state on every call. This depends on locationManager having been
		// set, which the constructor does through getLocation.
		this.isGPSEnabled = locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);

		if (!isGPSEnabled) {
			this.canGetLocation = false;
		}
		else
		{
			this.canGetLocation = true;
		}
		// return true if GPS is enabled
		return this.canGetLocation;
	}

    @Override
    public void onLocationChanged(Location newLocation) {

		// Only the Location is kept. The getters copy its values into the cached fields when
		// asked.
		location = newLocation;
		double newLatitude = location.getLatitude();
		double newLongitude = location.getLongitude();
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


	/**
	 *
	 * @param longitude		Longitude of the position to check
	 * @param latitude 		Latitude of the position to check
	 * @param maxDistance	Maximum distance in meters
	 * @return	true if the current position is closer than maxDistance
	 */
	public boolean compareLocation(double longitude, double latitude, double maxDistance)
	{
		boolean result = false;
		// Parameters come longitude first. A null fix always gives false.
		Location currentLocation = getLocation();
		Location destinationLocation = new Location("loc2");
		destinationLocation.setLatitude(latitude);
		destinationLocation.setLongitude(longitude);

		if (currentLocation != null)
		{
			// The distance is in meters. The comparison is strict, so a distance exactly equal to
			// maxDistance gives false.
			float distance = currentLocation.distanceTo(destinationLocation);
			SystemFunctions.printComment("Distance: "  + currentLocation.distanceTo(destinationLocation));

			if (distance < maxDistance)
			{
				result = true;
			}
		}

		return result;
	}


	/**
	 * Zjištění vzdálenosti
	 * @param longitude
	 * @param latitude
	 * @return Vrací vzdálenost nebo -1, pokud není známa aktuální poloha
	 */
	public float getDistance(double longitude, double latitude)
	{
		// Stays -1 when there is no fix.
		float result = -1;
		Location currentLocation = getLocation();
		Location destinationLocation = new Location("loc2");
		destinationLocation.setLatitude(latitude);
		destinationLocation.setLongitude(longitude);

		if (currentLocation != null)
		{
			result = currentLocation.distanceTo(destinationLocation);
			SystemFunctions.printComment("Distance: "  + currentLocation.distanceTo(destinationLocation));
		}

		return result;
	}
}
