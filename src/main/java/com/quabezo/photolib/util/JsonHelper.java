/*
 * Converts between objects, maps and JSON by reflection over getter and setter names, and between
 * JSON text and string-valued maps. Only methods declared by the bean's own class are seen, not
 * inherited ones, and values pass through as strings, so a round trip through toMap and toJavaBean
 * reaches only setters that accept a String.
 */
package com.quabezo.photolib.util;

import java.lang.reflect.Method;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {

    /** 把对象转成map
     * @param bean   转换的对象
     * @return
     */
    @SuppressWarnings("rawtypes")
    public static Map toMap(Object bean) {
        Map returnMap = new HashMap();
        Method[] methods = bean.getClass().getDeclaredMethods();
        Object rtn ;
        String str ;
        for (Method method : methods) {
            try {
                if (method.getName().startsWith("get")) {
                    str = method.getName();
                    str = (str.substring(str.indexOf("get")+3));
                    // For example getUserName gives the key userName; a method named just get
                    // throws on charAt and is skipped through the catch.
                    str = str.toLowerCase().charAt(0) + str.substring(1);
                    // Getters that take arguments or are not accessible throw here; the exception
                    // is printed and that key is left out.
                    rtn = method.invoke(bean, (Object[]) null);
                    returnMap.put(str, rtn==null?"":rtn.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return returnMap;
    }

    /** 把json字符串转成map
     * @param json   json字符串
     * @return
     */
    @SuppressWarnings("rawtypes")
    public static Map toMap(String json) throws JSONException {
        JSONObject jo=new JSONObject(json);
        String key ;
        Map map = new HashMap();
        Iterator it = jo.keys();
        while(it.hasNext()){
            key = (String)it.next(); //key就是json字符串里的数据的key值。
            // getString turns every value into text, so nested objects and arrays arrive as their
            // JSON strings.
            map.put(key,jo.getString(key));
        }
        return map ;
    }

    /** 把对象转成json对象
     * @param bean   转换的对象
     * @return
     */
    @SuppressWarnings("rawtypes")
    public static JSONObject toJSON(Object bean){
        return new JSONObject(toMap(bean));
    }

    /** 把map转成对象
     * @param bean   要转换的对象
     * @param map    map对象
     * @return
     */
    @SuppressWarnings("rawtypes")
    public static Object toJavaBean(Object bean, Map map) {
        Method[] methods = bean.getClass().getDeclaredMethods();
        for (Method method : methods) {
            try {
                if (method.getName().startsWith("set")) {
                    String str = method.getName();
                    str = (str.substring(str.indexOf("set")+3));
                    str = str.toLowerCase().charAt(0) + str.substring(1);
                    // A missing key passes null; a value whose type does not fit the setter, such
                    // as a String for setAge(int), throws and is silently skipped, leaving that
                    // field unchanged.
                    method.invoke(bean, map.get(str));
                }

            } catch(Exception e) {
            }
        }

        return bean;
    }

    /**
     * 将json字符串转换成相应的对象
     * @param bean 要填充的对象
     * @param str  json字符串
     * @return 返回相应的对象
     * @throws ParseException
     * @throws JSONException
     */
    @SuppressWarnings({ "rawtypes"})
    public Object toJavaBean(Object bean,String str) throws ParseException, JSONException {
        // Values from toMap are all strings, so only setters taking a String or Object receive
        // them.
        return toJavaBean(bean, toMap((new JSONObject(str)).toString()));
    }
}
