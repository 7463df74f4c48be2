/*
 * Wraps request parameters in one JSON envelope holding a "token" string and a "data" object,
 * built from a string map, a map of JSON arrays, or a ready JSONObject; no encryption is done
 * here.
 */
package com.dravovan.norratix.patient.util;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RequestParamsHolder {
    
    public static JSONObject getAESParams(Map<String,String> datas,String token){
        
        JSONObject dataJSonObject = new JSONObject(datas);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", token);
            jsonObject.put("data", dataJSonObject);
        } catch (Exception e) {
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }
    
    public static JSONObject getAESArrayParams(Map<String,JSONArray> datas,String token){
        
        JSONObject dataJSonObject = new JSONObject(datas);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", token);
            jsonObject.put("data", dataJSonObject);
        } catch (Exception e) {
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }
    
    
    /**
     * The given object is nested as it is under "data", with no conversion.
     */
    public static JSONObject getAESJsonObjectParams(JSONObject datas,String token){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", token);
            jsonObject.put("data", datas);
        } catch (Exception e) {
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }
    
}
