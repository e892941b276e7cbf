/*
 * Builds Java objects from org.json values by reflection, guided by a caller-supplied map from
 * JSON key to setter method. The text entry points parse a string and hand the result to
 * parseObject or to the FromArray variants, which call parseObject once per element. parseObject
 * creates the target through its no-arg constructor. Map targets get every JSON key copied in; any
 * other target has each map entry resolved to a field and filled by fillField, which converts
 * scalar values through setFieldValue. Errors are logged or printed and leave null results or
 * unset fields instead of propagating.
 */
package com.talletia.stats.model;

import android.util.Log;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonMapper{
	private static JsonMapper instance;
	private JsonMapper(){}
	/**
	 * Creates the instance on first call only; every parsing method is static, so the instance
	 * holds no state.
	 */
	public static JsonMapper getInstance(){
		if(instance==null){
			instance = new JsonMapper();
		}
		return instance;	
	}
	/**
	 * char and Character count as strings, so such fields go down the scalar path in fillField.
	 */
	public static boolean isString(Class<?> cls){
		return cls!=null&&
		(String.class.isAssignableFrom(cls)||
		char.class.isAssignableFrom(cls)||
		Character.class.isAssignableFrom(cls));
	}
	/**
	 * Covers the primitive numeric types and any Number subclass; char is not treated as a number
	 * here.
	 */
	public static boolean isNumber(Class<?> cls){
		return cls!=null&&
		(byte.class.isAssignableFrom(cls)||
		short.class.isAssignableFrom(cls)||
		int.class.isAssignableFrom(cls)||
		long.class.isAssignableFrom(cls)||
		float.class.isAssignableFrom(cls)||
		double.class.isAssignableFrom(cls)||
		Number.class.isAssignableFrom(cls));
	}
	public static boolean isBoolean(Class<?> cls){
		return cls!=null&&
		(boolean.class.isAssignableFrom(cls)||
		Boolean.class.isAssignableFrom(cls));
	}
	public static boolean isList(Class<?> cls){
		return cls!=null&&
		List.class.isAssignableFrom(cls);
	}
	public static boolean isMap(Class<?> cls){
		return cls!=null&&
		Map.class.isAssignableFrom(cls);
	}
	public static boolean isCollection(Class<?> cls){
		return cls!=null&&
		Collection.class.isAssignableFrom(cls);
	}
	public static boolean isArray(Class<?> cls){
		return cls!=null&&
		cls.isArray();
	}
	private static boolean isPrimitiveLike(Class<?> cls){
		return isBoolean(cls)||
		isNumber(cls)||
		isString(cls);
	}
	/**
	 * Everything that is not scalar, array or collection lands here, including Map types.
	 */
	private static boolean isObjectType(Class<?> cls){
		return cls!=null&&
		!(
		isPrimitiveLike(cls)||
		isArray(cls)||
		isCollection(cls)
		);
	}
	/**
	 * A null reference counts as null JSON; a JSONObject instance is compared against the
	 * JSONObject.NULL sentinel.
	 */
	private static boolean isNullJson(Object obj){
		if(obj instanceof JSONObject){
			return JSONObject.NULL.equals(obj);
		} else{
		    return obj == null;
		}
	}
	/**
	 * Needs an accessible no-arg constructor; any failure is printed and null is returned, which
	 * every caller checks.
	 */
	private static <T> T createInstance(Class<T> cls){
		T t = null;
		try{
			if(cls!=null){
				t = cls.newInstance();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return t;
	}
	/**
	 * Picks the conversion by the field's simple type name and parses the value's string form, so
	 * type "int" with value "42" invokes the setter with 42. Null or an empty string is skipped,
	 * leaving the field at its current value. Long, Double and Boolean match ignoring case, so the
	 * primitives long, double and boolean are covered too. Other types receive the raw value. Any
	 * parse or invoke exception is logged and the field stays unchanged.
	 */
	public static void setFieldValue(Object obj,Method setMethod,String type,Object value){
		try{
			if(value!=null&&!"".equals(value)){
				if("String".equals(type)){
					setMethod.invoke(obj, value.toString());
				} else if("Date".equals(type)){
					setMethod.invoke(obj, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.CHINA).parse(value.toString()));
				} else if("Integer".equals(type)||"int".equals(type)){
					setMethod.invoke(obj, Integer.parseInt(value.toString()));
				} else if("Long".equalsIgnoreCase(type)){
					setMethod.invoke(obj, Long.parseLong(value.toString()));
				} else if("Double".equalsIgnoreCase(type)){
					setMethod.invoke(obj, Double.parseDouble(value.toString()));
				} else if("Boolean".equalsIgnoreCase(type)){
					setMethod.invoke(obj, Boolean.parseBoolean(value.toString()));
				} else{
					setMethod.invoke(obj, value);
                    Log.e("test" , ">>>>setFiedlValue -> not supper type" + type);
				}
			}
		}catch(Exception e){
			Log.e("test", ">>>>>>>>>>set value error.", e);
		}
	}
	/**
	 * Dispatches on the field's declared type, but only the scalar branch writes a value. The
	 * scalar branch reads the JSON key attrName, while the other branches look up the field name.
	 */
	private static void fillField(Object obj,Method setMethod,Field field,JSONObject json,String attrName){
		// A null field throws here, before the try, and the exception is caught by the loop in
		// parseObject.
		String name = field.getName();
		Class<?> cls = field.getType();
		try{
			if(isArray(cls)){
				Log.d("trafficManagement","is array");
				Class<?> compType = cls.getComponentType();
				JSONArray array = json.optJSONArray(name);
				// array fields are left unset
				if(!isNullJson(array)){
				}
			} else if(isCollection(cls)){
			    Log.d("trafficManagement","is collection");
                Type collectType = field.getGenericType();
                Class<?> elementType = null;

                if (collectType instanceof ParameterizedType) {
                    Type[] types =  ((ParameterizedType) collectType).getActualTypeArguments();
                    if (types != null && types.length > 0) {
                    	// The cast needs the first type argument to be a plain class; anything
                    	// else throws and is printed by the catch below.
                    	elementType = (Class<?>)types[0];
                    }
                }

				JSONArray array = json.optJSONArray(name);
				// collection fields are left unset
				if(!isNullJson(array)){
				}
			} else if(isPrimitiveLike(cls)){
                Log.d("trafficManagement","is single");
				// A missing key yields null and is skipped, so the setter is never called for it.
				Object o = json.opt(attrName);
                Log.d("trafficManagement", "is single");
                Log.d("trafficManagement", "name:" + name);
                Log.d("trafficManagement", "o:" + o);
				if(o!=null){
					setFieldValue(obj,setMethod,cls.getSimpleName(),o);
				}
			} else if(isObjectType(cls)){
                Log.d("trafficManagement","is object");
				JSONObject nested = json.optJSONObject(name);
				// nested object fields are left unset
				if(!isNullJson(nested)){
				}
			} else{	
                Log.d("trafficManagement","unknow type");

				throw new Exception("unknow type!");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

    /**
     * Strips the first "set" and lower-cases the next letter, so setUserName maps to userName.
     * Only fields declared on clz itself are searched, not inherited ones. When the field is
     * missing, the exception is printed and null is returned.
     */
    private static Field findSetterField(Method setMethod, Class<?> clz) {
        String name = null;
        String fieldName = null;
        Field field = null;
        name = setMethod.getName().replaceFirst("set", "");
        fieldName = name.substring(0, 1).toLowerCase() + name.substring(1);
        try {
            Log.d("trafficManagement", "fieldName:" + fieldName);
            field = clz.getDeclaredField(fieldName);
            Log.d("trafficManagement", "field:" + field);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return field;
    }
	
	/**
	 * Each map entry is handled in its own try, so one failing key does not stop the rest. The map
	 * is ignored for Map targets.
	 */
	public static <T> T parseObject(JSONObject jsonObj,Class<T> cls,Map<String , Method> map){
		T obj = null;
		if(cls!=null&&!isNullJson(jsonObj)){
			obj = createInstance(cls);
			if(obj!=null){
				if(isMap(cls)){
					fillMap(obj,jsonObj);
				} else{
					cls.getDeclaredMethods();
					cls.getDeclaredFields();
					for (String name : map.keySet()) {
                        try{
                            Method method = map.get(name);
                            Field field = findSetterField(method, cls);
                            fillField(obj, method, field, jsonObj, name);
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }
				}
			}
		}
		return obj;
	}
	/**
	 * listType is instantiated reflectively, so it must be a concrete collection class with a
	 * no-arg constructor. Malformed text is printed and gives null.
	 */
	public static <T> Collection<T> parseList(String text,Class<?> listType,Class<T> elementType,Map<String,Method> map){
		Collection<T> list = null;
		if(listType!=null&&elementType!=null&&text!=null&&text.length()!=0){
			JSONArray array = null;
			try{
				array = new JSONArray(text);
			}catch(JSONException e){
				e.printStackTrace();
			}
			if(!isNullJson(array)){
				list = parseListFromArray(array, listType, elementType, map);
			}
		}
		return list;
	}
	public static <T> T parseObjectText(String text,Class<T> cls,Map<String,Method> map){
		T obj = null;
		if(cls!=null&&text!=null&&text.length()!=0){
			JSONObject jsonObj = null;
			try{
				jsonObj = new JSONObject(text);
			}catch(JSONException e){
				e.printStackTrace();
			}
			if(!isNullJson(jsonObj)){
				obj = parseObject(jsonObj,cls,map);
			}
		}
		return obj;
	}
	/**
	 * Each element must be a JSONObject. Elements that throw JSONException are skipped, so the
	 * result can be shorter than the input, while elements that parse to null are still added.
	 */
	public static <T> Collection<T> parseListFromArray(JSONArray array,Class<?> listType,Class<T> elementType,Map<String,Method> map){
		Collection<T> list = null;
		if(listType!=null&&elementType!=null&&!isNullJson(array)){
			@SuppressWarnings("unchecked")
			Collection<T> list2 = (Collection<T>) createInstance(listType);
			list = list2;
			for(int i=0;i<array.length();i++){
				try{
					list2.add(parseObject(array.getJSONObject(i), elementType, map));
				}catch(JSONException e){
					e.printStackTrace();
				}
			}
		}
		return list;
	}
	public static <T> T[] parseArray(String text,Class<T> cls,Map<String,Method> map){
		T[] array = null;
		if(cls!=null&&text!=null&&text.length()!=0){
			JSONArray json = null;
			try{
				json = new JSONArray(text);
			}catch(JSONException e){
				e.printStackTrace();
			}
			if(!isNullJson(json))
				array = parseArrayFromArray(json,cls,map);
		}
		return array;
	}
	/**
	 * The result is sized to the input and failed elements stay null, so indices line up. For
	 * example, [{...}, 5] gives length 2 with index 1 null.
	 */
	public static <T> T[] parseArrayFromArray(JSONArray array,Class<T> cls,Map<String,Method> map){
		T[] array2 = null;
		if(cls!=null&&!isNullJson(array)){
			@SuppressWarnings("unchecked")
			T[] array3 = (T[]) Array.newInstance(cls, array.length());
			array2 = array3;
			for(int i=0;i<array3.length;i++){
				try{
					array3[i] = parseObject(array.getJSONObject(i), cls,map);
				}catch(JSONException e){
					e.printStackTrace();
				}
			}
		}
		return array2;
	}
	/**
	 * Copies raw values, so nested objects stay JSONObject or JSONArray, and JSON null stays the
	 * JSONObject.NULL sentinel.
	 */
	private static void  fillMap(Object obj,JSONObject jsonObj){
		try{
			Iterator<String> iter =  jsonObj.keys();
			Map<String, Object> map = (Map<String, Object>) obj;
			while(iter.hasNext()){
				String key = iter.next();
				
				map.put(key,jsonObj.get(key));
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
	}
}
