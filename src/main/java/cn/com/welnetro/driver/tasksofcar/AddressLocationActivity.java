/*
 * Shows one operation location on an AMap map. processExtra parses the "latitude" and "longitude"
 * string extras, and initWidgets centres the camera on that point at zoom 12 and drops a marker
 * drawn with the ic_location drawable. The MapView is created in initWidgets, and the activity's
 * onResume, onPause and onDestroy callbacks are forwarded to it, as the MapView requires.
 */
package cn.com.welnetro.driver.tasksofcar;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseChildActivity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;

/***
 * 定位
 */
public class AddressLocationActivity extends BaseChildActivity
{
    private MapView mMapView;

    private AMap aMap;// 地图控制器

    /**
     * Stays 0.0, as does longitude, unless both extras are non-empty, so a missing coordinate puts
     * the map at 0,0.
     */
    private double latitude = 0.000;

    private double longitude = 0.000;

    @Override
    protected void doSetContentView()
    {
        setContentView(R.layout.activity_address_location);
    }

    @Override
    protected void processExtra()
    {

        String lat = getIntent().getStringExtra("latitude");//纬度
        String lon = getIntent().getStringExtra("longitude");//经度

        if (lat != null && !lat.equals("") && lon != null && !lon.equals(""))
        {
            // Double.valueOf throws NumberFormatException for text that is not a number, such as
            // "31.2a"; the check above filters out only null and empty strings.
            latitude = Double.valueOf(getIntent().getStringExtra("latitude"));
            longitude = Double.valueOf(getIntent().getStringExtra("longitude"));
        }


    }

    @Override
    protected void initWidgets()
    {

        mTxtTitle.setText("操作地点定位");
        mImgLeft.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View paramView)
            {
                finish();
            }
        });

        mMapView = (MapView) findViewById(R.id.map_activity_address_location);
        // Given a new empty Bundle instead of saved instance state, so no earlier map state is
        // restored.
        mMapView.onCreate(new Bundle());
        aMap = mMapView.getMap();
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 12));
        //添加一个Marker  
        aMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude))
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                        R.drawable.ic_location))));

    }

    @Override
    protected void doWhenSwitchLeft()
    {
    }

    @Override
    protected void doWhenSwitchMiddle()
    {

    }

    @Override
    protected void doWhenSwitchRight()
    {

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Uses the mMapView assigned in initWidgets; the field is null before that runs.
        mMapView.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected String getActivityName()
    {
        return AddressLocationActivity.class.getName();
    }

}
