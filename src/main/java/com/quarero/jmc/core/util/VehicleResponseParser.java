/*
 * Converts two kinds of JSON vehicle response into response objects by reading their "status"
 * field, compared case-insensitively with BaseResponse.Status values. A success status fills
 * results from "result", and a no-data status returns a response without results. Other statuses
 * copy errorCode and errorMessage when present; for snapshots this happens only for FAIL. Both
 * methods return null when "status" is missing or a success response has no "result" field. Both
 * throw JSONException when the input is not a JSON object.
 */
package com.quarero.jmc.core.util;

import com.quarero.jmc.core.model.entity.response.BaseResponse;
import com.quarero.jmc.core.model.entity.response.CarSnapshotResponse;
import com.quarero.jmc.core.model.entity.response.VehicleStatusResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VehicleResponseParser {

    /**
     * Each element of the "result" array is an object, and every value inside it is itself an
     * object that GsonUtils turns into one VehicleStatus; all of them go into a single flat list.
     * For example, [{"a":{..},"b":{..}},{"c":{..}}] yields three entries.
     */
    public static VehicleStatusResponse parseVehicleStatus(String vehicleInfo) throws JSONException {
        VehicleStatusResponse vehicleStatusResponse = new VehicleStatusResponse();
        List<VehicleStatusResponse.VehicleStatus> results = new ArrayList<>();

        JSONObject jsonObject = new JSONObject(vehicleInfo);

        if (jsonObject.has("status")) {
            String status = jsonObject.optString("status");
            if (BaseResponse.Status.SUCCESS.getStatus().equalsIgnoreCase(status)) {
                vehicleStatusResponse.setStatus(status);
                if (jsonObject.has("result")) {
                    // If "result" is not an array, optJSONArray returns null and length() throws
                    // NullPointerException; an empty array falls through to return null.
                    JSONArray jsonArray = jsonObject.optJSONArray("result");
                    int len = jsonArray.length();
                    if (len > 0) {
                        for (int i = 0; i < len; i++) {
                            JSONObject result = jsonArray.optJSONObject(i);
                            Iterator<String> iterator = result.keys();
                            while (iterator.hasNext()) {
                                String key = String.valueOf(iterator.next());
                                // A value that is not a JSON object makes this cast throw
                                // ClassCastException.
                                JSONObject statusJSON = (JSONObject) result.get(key);
                                VehicleStatusResponse.VehicleStatus vehicleStatus =
                                        GsonUtils.fromJson(statusJSON.toString(), VehicleStatusResponse.VehicleStatus.class);
                                results.add(vehicleStatus);
                            }
                        }
                        vehicleStatusResponse.setResult(results);
                        return vehicleStatusResponse;
                    }
                }
            } else if (BaseResponse.Status.NO_DATA.getStatus().equalsIgnoreCase(status)) {
                // No data is reported as SUCCESS with no result list set, whereas parseCarSnapshot
                // keeps the NO_DATA status.
                vehicleStatusResponse.setStatus(BaseResponse.Status.SUCCESS.getStatus());
                return vehicleStatusResponse;
            } else {
                vehicleStatusResponse.setStatus(status);
                if (jsonObject.has("errorCode")) {
                    vehicleStatusResponse.setErrorCode(jsonObject.optString("errorCode"));
                }
                if (jsonObject.has("errorMessage")) {
                    vehicleStatusResponse.setErrorMessage(jsonObject.optString("errorMessage"));
                }
                return vehicleStatusResponse;
            }
        }

        return null;
    }

    /**
     * The "result" object carries reportTime and a "mapData" object. Each mapData key becomes a
     * Result whose status code is the key, and sts, val, pkg_ts and statusUnit are copied only
     * when present. For example, {"k1":{"sts":"1","pkg_ts":1000}} gives one Result with status "1"
     * and upload time 1000, with value and unit left unset.
     */
    public static CarSnapshotResponse parseCarSnapshot(String vehicleInfo) throws JSONException {
        CarSnapshotResponse carSnapshotResponse = new CarSnapshotResponse();
        List<CarSnapshotResponse.Result> results = new ArrayList<>();

        JSONObject jsonObject = new JSONObject(vehicleInfo);

        if (jsonObject.has("status")) {
            String status = jsonObject.optString("status");
            if (BaseResponse.Status.SUCCESS.getStatus().equalsIgnoreCase(status)) {
                carSnapshotResponse.setStatus(status);
                if (jsonObject.has("result")) {
                    JSONObject arrayObject = jsonObject.optJSONObject("result");
                    // optLong yields 0 when reportTime is missing or not numeric, and a missing
                    // mapData leaves an empty result list rather than null.
                    carSnapshotResponse.setReportTime(arrayObject.optLong("reportTime"));
                    if (arrayObject.has("mapData")) {
                        JSONObject mapObject = arrayObject.optJSONObject("mapData");
                        Iterator<String> iterator = mapObject.keys();
                        while (iterator.hasNext()) {
                            String key = String.valueOf(iterator.next());
                            JSONObject statusJSON = (JSONObject) mapObject.get(key);
                            CarSnapshotResponse.Result result = new CarSnapshotResponse.Result();
                            result.setStatusCode(key);
                            if (statusJSON.has("sts")) {
                                result.setStatus(statusJSON.optString("sts"));
                            }
                            if (statusJSON.has("val")) {
                                result.setStatusVal(statusJSON.optString("val"));
                            }
                            if (statusJSON.has("pkg_ts")) {
                                result.setUploadTime(statusJSON.optLong("pkg_ts"));
                            }
                            if (statusJSON.has("statusUnit")) {
                                result.setStatusUnit(statusJSON.optString("statusUnit"));
                            }
                            results.add(result);
                        }
                    }
                    carSnapshotResponse.setResult(results);
                    return carSnapshotResponse;
                }
            } else if (BaseResponse.Status.NO_DATA.getStatus().equalsIgnoreCase(status)) {
                carSnapshotResponse.setStatus(BaseResponse.Status.NO_DATA.getStatus());
                return carSnapshotResponse;
            } else if (BaseResponse.Status.FAIL.getStatus().equalsIgnoreCase(status)) {
                carSnapshotResponse.setStatus(status);
                if (jsonObject.has("errorCode")) {
                    carSnapshotResponse.setErrorCode(jsonObject.optString("errorCode"));
                }
                if (jsonObject.has("errorMessage")) {
                    carSnapshotResponse.setErrorMessage(jsonObject.optString("errorMessage"));
                }
                return carSnapshotResponse;
            }
        }

        return null;
    }
}
