/*
 * A lazily created shared holder of location flags and a RongIM LocationCallback: getInstance
 * builds the object on its first call, and callers then share its fields.
 */
package la.shaomai.android.config;

import io.rong.imkit.RongIM;

public class LocationConfig {
    private boolean enabled;
    private boolean connected;
    private  RongIM.LocationProvider.LocationCallback locationCallback;
    /**
     * Public and non-final, so it can be reassigned directly; if it is set to null, getInstance
     * creates a fresh object with all flags false.
     */
    public static LocationConfig instance= null;
    private boolean mapMode;
    private boolean orderChanged;


    public static LocationConfig getInstance(){
        if (instance==null){
            instance = new LocationConfig();
        }
        return instance;
    }
    public void setLocationCallback(RongIM.LocationProvider.LocationCallback callback){
        this.locationCallback = callback;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }
    /**
     * Null until setLocationCallback is called.
     */
    public RongIM.LocationProvider.LocationCallback getLocationCallback(){
        return locationCallback;
    }

    public void setMapMode(boolean mapMode) {
        this.mapMode = mapMode;
    }

    public void setOrderChanged(boolean orderChanged) {
        this.orderChanged = orderChanged;
    }
}
