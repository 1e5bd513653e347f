/*
 * Gathers network checks, one JSON-over-HTTP request path and conversions between org.json values
 * and BaseInfo maps. getResultListData first checks connectivity with isNetworkAvailable. It then
 * posts the request map, either under HttpConstant.URL_PATH through post or to a full URL through
 * postAllUrl, and reads a status from the reply. On success it turns the whole reply into a nested
 * BaseInfo through parseJsonToInfo, JSON2Map and JSON2List. No-network, HTTP and JSON failures are
 * written into the HttpResult's status and message instead of being thrown, while Map2JSON and
 * List2JSON convert BaseInfo maps back to JSON.
 */
package com.pelvorix.utils.control;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.pelvorix.utils.R;
import com.pelvorix.utils.base.BaseInfo;
import com.pelvorix.utils.base.Constant;
import com.pelvorix.utils.http.HttpConstant;
import com.pelvorix.utils.http.HttpResult;
import com.pelvorix.utils.http.HttpUtils;
import com.pelvorix.utils.http.SHTException;
import com.quabezo.photolib.util.LogUtil;
import com.pelvorix.utils.util.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpManager {
	public static final String LOGTAG = "HttpManger"; 
	/**
	 * Lazily created shared instance; getInstance and destroy both synchronize on the class, so a
	 * getInstance call after destroy builds a fresh manager.
	 */
	private static HttpManager instance;
	public synchronized static HttpManager getInstance() {
		if (instance == null) {
			instance = new HttpManager();
		}
		return instance;
	}
	public synchronized static void destroy(){
		if (instance != null) {
			instance = null;
		}
	}
	/**
	 * Returns true at the first network from getAllNetworkInfo whose state is CONNECTED; a missing
	 * ConnectivityManager, a null array or a SecurityException all give false.
	 */
	public static boolean isNetworkAvailable(Context context){
		boolean cnd = false;
		try{
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);   
	        if(cm == null){
	        	LogUtil.i(LOGTAG, "Unavailabel");
	        	return false;
	        }
	        NetworkInfo[] netarr = cm.getAllNetworkInfo();
	        if(netarr != null){   
	            for(int i=0;i<netarr.length;i++){
	                if(netarr[i].getState() == NetworkInfo.State.CONNECTED){
	                	cnd = true;
	                	LogUtil.i(LOGTAG, "Availabel");
	                    break;
	                }
	            }
	        }   
		}catch(SecurityException e){
			LogUtil.e(e);
		}
		return cnd;
	}
	
	/**
	 * Only the Wi-Fi entry is checked, and isAvailable rather than a connected state decides the
	 * answer; a null context or no Wi-Fi info gives false.
	 */
	public static boolean isWifiConnected(Context context) {
		if(context != null){
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mWiFiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			return mWiFiNetworkInfo == null?false:mWiFiNetworkInfo.isAvailable();
		}
		return false;
	}
	
	


	/**
	 * Builds one BaseInfo per array element and stores each value in the string form that
	 * getString gives; an empty array gives null rather than an empty list, and a JSONException
	 * ends the loop and returns the elements built so far.
	 */
	public static List<BaseInfo> parseResultListOfJson(JSONArray json_arr) {
		Log.d(LOGTAG, "json_arr:"+json_arr.toString());
		List<BaseInfo> resultlistdata = null;
		try {
			if (json_arr.length() > 0) {
				resultlistdata = new ArrayList<BaseInfo>();
				for (int i = 0; i < json_arr.length(); i++) {
					BaseInfo map = new BaseInfo();
					JSONObject json = json_arr.getJSONObject(i);
					for (Iterator iter = json.keys(); iter.hasNext();) {
						String k = iter.next().toString();
						String v = json.getString(k);
						map.saveInfo(k, v);
					}
					resultlistdata.add(map);
				}
			}
		} catch (JSONException e) {
			LogUtil.e(e);
		}
		return resultlistdata;
	}


	/**
	 * Status codes: 9000 means no network, 9003 means the post failed, and 9004 means
	 * the reply is not JSON. Otherwise the status comes from the reply. With nonuserdata, code is
	 * a path under the merchant base URL. Without it, code is a full URL.
	 */
	public HttpResult getResultListData(Context context,String code,BaseInfo map,boolean nonuserdata){
		// A null map is replaced by an empty one, so both the request and setRequesData get a map.
		Map<String, Object> userdata = map==null?new HashMap<String, Object>():map.getInfoMap() ;
		HttpResult result = new HttpResult();
		result.setRequesData(userdata);
		String json;
		int status = 0;
		String errorMsg = "";
		// With no connected network the method returns at once with the no-network status, and
		// nothing is posted.
		if(!isNetworkAvailable(context)){
			result.setStatus(Constant.ERROR_NET_NOT_CONNECTEED);
			result.setErrorMsg(context.getString(R.string.net_connect_error));
			return result;
		}else{
			try {
				Log.e(LOGTAG, "上行参数："+userdata.toString()+"url="+ code);
				if(nonuserdata){
					// The getUserSimpleData map is the base and the caller's entries are put over
					// it, so a caller key replaces a default key of the same name.
					Map<String, Object> userSimpleData = getUserSimpleData();
					userSimpleData.putAll(userdata);
					json = post(code,userSimpleData,context);
				}else{
					json = postAllUrl(code,userdata,context);
				}
				Log.e(LOGTAG, "下行数据："+ json);
				try{
					JSONObject jsonobj = new JSONObject(json);
					// An errorcode field takes precedence over status; an errorcode such as "abc"
					// gives -1, "0" gives 0, and with neither field optInt yields 0.
					if(jsonobj.has("errorcode")){
						String errorcode = jsonobj.optString("errorcode");
						if(StringUtils.isNumeric(errorcode)){
							status = Integer.valueOf(errorcode);
						}else{
							status = -1;
						}
					}else{
						status = jsonobj.optInt("status");
					}
					errorMsg = jsonobj.optString("errormessage");
					result.setErrorMsg(errorMsg);
					result.setStatus(status);
					// Only a success status parses the reply, and the stored object is then the
					// whole reply, status and message fields included.
					if(status == Constant.HTTP_SUCCESS){
						BaseInfo res = parseJsonToInfo(jsonobj);
						result.setResultObject(res);
					}
				}catch(JSONException e){
					LogUtil.e(e);
					result.setStatus(Constant.ERROR_JSON_EXCEPTION);
					result.setErrorMsg(context.getString(R.string.json_error));
					return result;
				}
			} catch (SHTException e) {
				LogUtil.e(e);
				// An SHTException coded E_JSON is reported as a JSON error; any other code is
				// reported as an HTTP error.
				if (e.getCode() == SHTException.E_JSON) {
					setHttpResultJsonERR(result, context);
				} else {
					result.setStatus(Constant.ERROR_HTTP_EXCEPTION);
					result.setErrorMsg(context.getString(R.string.http_error));
				}
			}
		}
		return result;
	}



	/**
	 * Reads a canned reply from assets instead of the network: the URL with every slash removed
	 * names a .json file under www, so "user/login" reads www/userlogin.json; a missing asset
	 * becomes an SHTException coded E_HTTP.
	 */
	public String postDemo(Context context, String url) throws SHTException {
		AssetManager am = context.getAssets();
		InputStream is;
		String json = "";
			try {
				is = am.open("www/"+url.replace("/", "")+".json");
			json = readContentByInputStream(is);
		} catch (IOException e) {
			e.printStackTrace();
			throw new SHTException("io error", SHTException.E_HTTP);
		}
		return json;
	}
	/**
	 * Lines are trimmed and joined with no separator, which drops line breaks; an IOException
	 * returns null. Closing the reader also closes the stream passed in.
	 */
	public String readContentByInputStream(InputStream input){
		StringBuilder builder = new StringBuilder();  
        BufferedReader reader = null;  
        try {  
            reader = new BufferedReader(new InputStreamReader(input));  
            String tmp = "";  
            while((tmp=reader.readLine())!=null){  
                builder.append(tmp.trim());  
            }  
            return builder.toString().trim();  
        } catch (IOException e) {  
            e.printStackTrace();  
        } finally {  
            if(reader!=null)  
                try {  
                    reader.close();  
                } catch (IOException e) {  
                    e.printStackTrace();  
                }  
        }  
        return null;  	
	}

	/**
	 * These error helpers pair each error status with its string resource and an optional result
	 * object; each two-argument form passes a null object.
	 */
	private HttpResult setHttpResultJsonERR(
			HttpResult result,Object obj,Context context) {
		return setHttpResult(result,Constant.ERROR_JSON_EXCEPTION,context.getString(R.string.json_error),obj);
	}
	private HttpResult setHttpResultJsonERR(
			HttpResult result,Context context) {
		return setHttpResultJsonERR(result,null,context);
	}
	
	private HttpResult setHttpResultHttpERR(
			HttpResult result,Context context) {
		return setHttpResultHttpERR(result,null,context);
	}
	private HttpResult setHttpResultHttpERR(
			HttpResult result,Object obj,Context context) {
		return setHttpResult(result,Constant.ERROR_HTTP_EXCEPTION,context.getString(R.string.http_error),obj);
	}

	private HttpResult setHttpResultSendERR(
			HttpResult result,Context context) {
		return setHttpResultSendERR(result,null,context);
	}
	public HttpResult setHttpResultSendERR(
			HttpResult result,Object obj,Context context) {
		return setHttpResult(result,Constant.ERROR_SEND_PARAM,context.getString(R.string.send_error),obj);
	}
	private HttpResult setHttpResultNetERR(
			HttpResult result,Context context) {
		return setHttpResultNetERR(result,null,context);
	}
	private HttpResult setHttpResultNetERR(
			HttpResult result,Object obj,Context context) {
		return setHttpResult(result,Constant.ERROR_NET_NOT_CONNECTEED,context.getString(R.string.net_connect_error),obj);
	}

	

	private HttpResult setHttpResult(HttpResult result,int status,String errorMsg){
		return setHttpResult(result,status,errorMsg,null);
	}
	/**
	 * A null result gives null; a status of -1 keeps the current status and a null message keeps
	 * the current message, but the result object is always overwritten, even with null.
	 */
	private HttpResult setHttpResult(HttpResult result,int status,String errorMsg,Object obj){
		if(result == null)return null;
		if(status != -1)result.setStatus(status);
		if(errorMsg != null)result.setErrorMsg(errorMsg);
		result.setResultObject(obj);
		return result;
	}

	/**
	 * json转BaseInfo对象
	 */
	public static BaseInfo parseJsonToInfo( JSONObject jsonobj) throws JSONException{
		return JSON2Map(jsonobj);
	}
	/**
	 * Copies each key recursively: arrays go through JSON2List, nested objects through JSON2Map,
	 * and every other value is stored as String.valueOf, so numbers and booleans become strings.
	 */
	public static BaseInfo JSON2Map(JSONObject json) throws JSONException {
		Iterator<?> keys = json.keys();
		BaseInfo map = new BaseInfo();
		while(keys.hasNext()){
			String k = keys.next().toString();
			Object v = json.get(k) instanceof JSONArray ? JSON2List(json.getJSONArray(k)):
					json.get(k) instanceof JSONObject ? JSON2Map(json.getJSONObject(k)):String.valueOf(json.get(k));
					map.saveInfo(k, v);
		}
		return map;
	}

	/**
	 * Unlike JSON2Map, this keeps non-object elements in their JSON types rather than as strings,
	 * and a nested array stays a JSONArray; an empty array gives null, and a JSONException is
	 * swallowed, leaving the partial list.
	 */
	public static List<Object> JSON2List(JSONArray json_arr) {
		List<Object> resultlistdata = null;
		try {
			if (json_arr.length() > 0) {
				resultlistdata = new ArrayList<Object>();
				for (int i = 0; i < json_arr.length(); i++) {
					Object json = json_arr.get(i);
					if(json instanceof JSONObject){
						resultlistdata.add(JSON2Map((JSONObject)json));
					}else{
						resultlistdata.add(json);
					}
				}
			}
		} catch (JSONException e) {

		}
		return resultlistdata;
	}
	/**
	 * Works like JSON2List but drops every element that is not an object, so [1,{"a":2}] yields a
	 * single BaseInfo.
	 */
	public List<BaseInfo> JSON2BaseList(JSONArray json_arr) {
		List<BaseInfo> resultlistdata = null;
		try {
			if (json_arr.length() > 0) {
				resultlistdata = new ArrayList<BaseInfo>();
				for (int i = 0; i < json_arr.length(); i++) {
					Object json = json_arr.get(i);
					if(json instanceof JSONObject){
						resultlistdata.add(JSON2Map((JSONObject)json));
					}
				}
			}
		} catch (JSONException e) {

		}
		return resultlistdata;
	}

	/**
	 * Each value is put unchanged under its key, so nested maps or lists are not converted first.
	 */
	public static JSONObject Map2JSON(Map<String, Object> objmap) throws JSONException {
		JSONObject json = new JSONObject();
		Iterator<String> iter = objmap.keySet().iterator();
		String key = "";
		while (iter.hasNext()) {
			key = iter.next();
			json.put(key, objmap.get(key));
		}
		return json;
	}

	/**
	 * Null or empty input gives null; an entry whose map cannot be converted is skipped after its
	 * stack trace is printed.
	 */
	public static JSONArray List2JSON(List<BaseInfo> mapList) {
		if(mapList == null || mapList.size() == 0){
			return null;
		}
		JSONArray array = new JSONArray();
		JSONObject jsonobj = null;
		for(BaseInfo map:mapList){
			try {
				jsonobj = Map2JSON(map.getInfoMap());
				array.put(jsonobj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return array;
	}
	/**
	 * code is appended to HttpConstant.URL_PATH; context is not used.
	 */
	private String post(String code, Map<String,Object> map, Context context) throws SHTException {
		return HttpUtils.post(HttpConstant.URL_PATH+code, map);
	}
	/**
	 * code is used as the whole URL.
	 */
	private String postAllUrl(String code, Map<String,Object> map, Context context) throws SHTException {
		return HttpUtils.post(code, map);
	}
	/**
	 * Returns the map of a freshly constructed BaseInfo; getResultListData and the
	 * ImageloadManager uploads merge it into their request parameters.
	 */
	public Map<String, Object> getUserSimpleData() {
		return new BaseInfo().getInfoMap();
	}
	
}
