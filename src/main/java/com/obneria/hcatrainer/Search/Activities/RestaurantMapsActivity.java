/*
 * Shows a restaurant's location on a Google map, using a RestaurantBean passed in the Intent under
 * Constants.DATA. onCreate requests the map asynchronously and reads the bean. When the map
 * arrives, onMapReady places a marker titled with the address and zooms to it. The header shows
 * the restaurant name, and its back button closes the screen.
 */
package com.obneria.hcatrainer.Search.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Search.Beans.RestaurantBean;
import com.obneria.hcatrainer.Utils.Constants;

public class RestaurantMapsActivity extends FragmentActivity implements OnMapReadyCallback {

    /**
     * Assigned when onMapReady delivers the map, and unset before that callback.
     */
    private GoogleMap mMap;
    ImageView ivBack;
    TextView tvName;
    RestaurantBean restaurantBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurant_maps);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map arrives later through onMapReady, which reads the bean loaded just below.
        mapFragment.getMapAsync(this);
        restaurantBean= (RestaurantBean) getIntent().getSerializableExtra(Constants.DATA);
        init();
    }

    private void init() {
        tvName=findViewById(R.id.tvName);
        ivBack=findViewById(R.id.ivBack);
        tvName.setText(restaurantBean.getRestaurantName());
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RestaurantMapsActivity.this.finish();
            }
        });
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Latitude and longitude are stored as strings and parsed to floats here; a string that is
        // not a number throws NumberFormatException.
        LatLng sydney = new LatLng(Float.parseFloat(restaurantBean.getLatitude()), Float.parseFloat(restaurantBean.getLongitude()));
        mMap.addMarker(new MarkerOptions().position(sydney).title(restaurantBean.getRestaurantAddress()));
        // Centres the camera at once; the animation below then eases in to zoom level 16 on the
        // same point.
        mMap.moveCamera(CameraUpdateFactory.newLatLng(sydney));
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(new LatLng(Float.parseFloat(restaurantBean.getLatitude()), Float.parseFloat(restaurantBean.getLongitude())))      // Sets the center of the map to the restaurant
                .zoom(16)                   // Sets the zoom
                .build();
                mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }
}
