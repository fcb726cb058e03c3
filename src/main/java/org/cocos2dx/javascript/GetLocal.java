/*
 * Reads the device's last known location and passes it to the JavaScript side as a JSON string
 * through cc.platform.onLocalPositionCallBack, adding country code and city when reverse geocoding
 * finds them. getLocation reports only when both location permissions are already held.
 * requestLocation asks for them with LOCATION_CODE, and the activity must route the answer to
 * onRequestPermissionsResult, which reports on approval. The single shared instance holds the
 * activity, the chosen provider and a reported flag, which allows one successful report and also
 * stops reports after a refusal.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class GetLocal {

    private AppActivity appActivity;

    public static GetLocal ins;

    /**
     * The activity passed on the first call is kept; later calls return the same instance and
     * ignore their argument.
     */
    public static GetLocal getInstance(AppActivity activity) {
        if (ins == null) {
            ins = new GetLocal();
            ins.appActivity = activity;
        }
        return ins;
    }

    public void getLocation() {
        // Before API 23 permissions are granted at install time, so no runtime check is made.
        if (Build.VERSION.SDK_INT < 23) {
            ins.reportLocation();
        } else {
            int fineLocation = ContextCompat.checkSelfPermission(ins.appActivity, Manifest.permission.ACCESS_FINE_LOCATION);
            int coarseLocation = ActivityCompat.checkSelfPermission(ins.appActivity, Manifest.permission.ACCESS_COARSE_LOCATION);
            // Both fine and coarse permission are required. requestLocation is the variant that asks
            // for them.
            if (fineLocation != PackageManager.PERMISSION_GRANTED || coarseLocation != PackageManager.PERMISSION_GRANTED) { //检测权限
                // 没有权限时不请求，直接返回
            } else {
                // 你已经获得了权限
                ins.reportLocation();
            }
        }
    }

    public void requestLocation(){
        int fineLocation = ContextCompat.checkSelfPermission(ins.appActivity, Manifest.permission.ACCESS_FINE_LOCATION);
        int coarseLocation = ActivityCompat.checkSelfPermission(ins.appActivity, Manifest.permission.ACCESS_COARSE_LOCATION);
        // If either permission is missing, both are requested. The answer arrives asynchronously
        // in onRequestPermissionsResult, so this method only logs afterwards.
        if (fineLocation != PackageManager.PERMISSION_GRANTED || coarseLocation != PackageManager.PERMISSION_GRANTED) { //检测权限
            // 你需要申请权限
            //请求权限
            ActivityCompat.requestPermissions(ins.appActivity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_CODE);
        } else {
            // 你已经获得了权限
            ins.reportLocation();
            return;
        }

        System.out.println("weizhi----获取权限");
    }

    public void reportLocation() {
        // Once a location has been sent, or permission was refused, further calls do nothing.
        if(ins.reported){
            return;
        }
        try {
            locationManager = (LocationManager) ins.appActivity.getSystemService(Context.LOCATION_SERVICE);
            List<String> providers = locationManager.getProviders(true);
            // The network provider is preferred over GPS when both are enabled. With neither
            // enabled, a toast is shown and nothing is reported.
            if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                locationProvider = LocationManager.NETWORK_PROVIDER;//网络定位
                System.out.println("weizhi----定位方式Network");
            } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
                locationProvider = LocationManager.GPS_PROVIDER;//GPS定位
                System.out.println("weizhi----定位方式GPS");
            } else {
                Toast.makeText(ins.appActivity, "没有可用的位置提供器", Toast.LENGTH_SHORT).show();
                return;
            }
            System.out.println("weizhi----开始查询位置");
            // Only the cached last fix is read and no updates are requested. A null result leaves
            // reported false, so a later call can try again.
            Location location = locationManager.getLastKnownLocation(locationProvider);

            if (location != null) {
                JSONObject dicValue = new JSONObject();
                dicValue.put("Longitude", location.getLongitude());
                dicValue.put("Latitude", location.getLatitude());

                List<Address> addresses = getAddress(location);

                // Country code and city are added only when the first address has a locality;
                // otherwise the JSON holds just the coordinates.
                if (addresses != null && addresses.size() > 0 && addresses.get(0).getLocality() != null) {
                    String countryCode = addresses.get(0).getCountryCode(); //当前国家
                    String locality = addresses.get(0).getLocality(); //当前城市
                    dicValue.put("countryCode", countryCode);
                    dicValue.put("Locality", locality);
                }
                System.out.println("weizhi----信息" +  dicValue.toString());
                // 转义后放入JS单引号字符串
                String escaped = dicValue.toString().replace("\\", "\\\\").replace("'", "\\'");
                // Example: the JSON {"Locality":"O'Hara"} is passed as '{"Locality":"O\'Hara"}',
                // which JavaScript reads back as the original JSON text.
                String jsStr = String.format("cc.platform.onLocalPositionCallBack('%s')", escaped);
                ins.reported = true;
                AppActivity.ins.evalJS(jsStr);
            } else {
                System.out.println("weizhi----没有获取到");
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取Location信息
     *
     * @param location 通过GPS获取的location
     * @return
     */
    private List<Address> getAddress(Location location) {
        List<Address> result = null;
        try {
            if (location != null) {
                Geocoder gc = new Geocoder(ins.appActivity, Locale.getDefault());
                // Asks for at most one address. Any exception is printed and the method returns
                // null.
                result = gc.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                System.out.println("weizhi----获取地址信息：" + result.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 权限请求结果回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == LOCATION_CODE) {

            // Index 0 is fine location and index 1 is coarse location, in the order
            // requestLocation asked for them.
            if(grantResults.length > 0){
                int fineLocation = grantResults[0];
                ins.appActivity.getPackageManager();
                if (fineLocation == PackageManager.PERMISSION_GRANTED &&
                        grantResults[1] == PackageManager.PERMISSION_GRANTED) {    //如果允许了
                    ins.reportLocation();
                    return;
                }
            }

            // Refusal sets reported, so later reportLocation calls return without querying.
            ins.isAccept = false;
            System.out.println("weizhi----缺少权限");
            ins.reported = true;
        }
    }


    /**
     * Request code that links requestLocation's permission request to its result callback.
     */
    public static final int LOCATION_CODE = 301;
    private LocationManager locationManager;
    private String locationProvider = null;
    private Boolean isAccept = true;
    private Boolean reported = false;

}
