/*
 * Answers the IM library's request for a location. It stores the library's callback in the
 * LocationConfig singleton before starting LocationActivity1, so the callback is already in place
 * when that screen opens.
 */
package la.shaomai.android;

import android.content.Context;
import android.content.Intent;

import io.rong.imkit.RongIM;

import la.shaomai.android.config.LocationConfig;

class LocationProviderImpl implements RongIM.LocationProvider {
    final App app;
    LocationProviderImpl(App app){
        this.app=app;
    }
    @Override
    public void onStartLocation(Context context, RongIM.LocationProvider.LocationCallback locationCallback) {
        LocationConfig.getInstance().setLocationCallback(locationCallback);
        context.startActivity(new Intent(context, LocationActivity1.class));
    }
}
