/*
 * Fetches JSON from the configured base URL and turns it into instances of a caller-given class,
 * either as a list or as a single object. The post methods send the params map through
 * HttpUtil.postData, and the get methods append it to the URL as query pairs. In each method,
 * mapAnnotatedMethods then builds a map from SourceField names to the methods carrying them, and
 * the shared JsonMapper instance parses the response using that map. When a DataAcceptor is given,
 * it receives the result tagged with dataType, and the same result is returned.
 */
package com.talletia.stats.model;

import android.net.Uri;
import android.util.Log;

import com.talletia.component.annotation.SourceField;
import com.talletia.component.delegate.DataAcceptor;
import com.talletia.component.util.TrafficConfig;
import com.talletia.component.util.HttpUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class RemoteDataLoader {

	/**
	 * Params are sent only as the POST body; nothing is added to the base URL. If the response is
	 * null or blank, dataList stays null and the acceptor is not called, so callers must expect a
	 * null return.
	 */
	public static List postList(short dataType,Class<?> clazz,Map<String,String> params,DataAcceptor dataAcceptor){
		Log.d("trafficManagement", "begin:"+dataType);
		List dataList=null;
		
		HttpUtil httpUtil=new HttpUtil();
		
		StringBuffer urlBuffer=new StringBuffer();
		urlBuffer.append(TrafficConfig.getBaseUrl());
		Log.d("networkAcclert", "url:"+urlBuffer.toString());
		String jsonStr=httpUtil.postData(urlBuffer.toString(),params);
		Log.d("ServerProcess", "getData.result:"+jsonStr);
		// The method map is built before the emptiness check, so reflection over clazz runs even
		// when nothing will be parsed.
		Map<String,Method> setMethodMap=mapAnnotatedMethods(clazz);
		if((jsonStr!=null)&&(jsonStr.trim().length()!=0)){
			Log.d("trafficManagement", "jsonStr:"+jsonStr);
			JsonMapper jsonMapper=JsonMapper.getInstance();
			// ArrayList.class is the container type and clazz the element type; the result is cast
			// to a raw List with no element check.
			dataList=(List)jsonMapper.parseList(jsonStr, ArrayList.class, clazz, setMethodMap);
			
			if(dataAcceptor!=null){
				dataAcceptor.acceptData(dataType, dataList);
			}
		}
		Log.d("trafficManagement", "end:"+dataType);
		return dataList;
	}

	/**
	 * Maps each {@link SourceField#sourceFieldName()} to the declared method carrying that annotation.
	 */
	public static Map<String, Method> mapAnnotatedMethods(Class<?> clazz) {
		// getDeclaredMethods returns only methods declared on clazz itself, not inherited ones. If
		// two methods share a sourceFieldName, the one iterated later replaces the earlier, and
		// that order is not specified.
		Method[] methods=clazz.getDeclaredMethods();
		Map<String,Method> setMethodMap=new ConcurrentHashMap<String,Method>();
		for(Method method:methods){
			if(method.isAnnotationPresent(SourceField.class)){
				String sourceFieldName=method.getAnnotation(SourceField.class).sourceFieldName();
				setMethodMap.put(sourceFieldName, method);
			}
		}
		return setMethodMap;
	}


	/**
	 * Unlike postList, this has no blank-response check. Whatever postData returns, including null
	 * or empty text, goes straight to parseObjectText, and the acceptor receives the parsed result
	 * whatever it is.
	 */
	public static Object postObject(short dataType,Class<?> clazz,Map<String,String> params,DataAcceptor dataAcceptor){
		Log.d("trafficManagement", "begin:"+dataType);
		HttpUtil httpUtil=new HttpUtil();
		
		StringBuffer urlBuffer=new StringBuffer();
		urlBuffer.append(TrafficConfig.getBaseUrl());

		
		String jsonStr=httpUtil.postData(urlBuffer.toString() ,params);
		Log.d("ServerProcess", "postData.result:"+jsonStr);
		Map<String,Method> setMethodMap=mapAnnotatedMethods(clazz);
		
		JsonMapper jsonMapper=JsonMapper.getInstance();
		Object data=jsonMapper.parseObjectText(jsonStr, clazz,setMethodMap);
		if(dataAcceptor!=null){
			dataAcceptor.acceptData(dataType, data);
		}
		Log.d("trafficManagement", "end:"+dataType);
		return data;
	}

	/**
	 * This is the GET counterpart of postObject. The params are carried in the URL, not the body,
	 * and the response is likewise parsed without a blank check.
	 */
	public static Object getObject(short dataType,Class<?> clazz,Map<String,String> params,DataAcceptor dataAcceptor){
		Log.d("trafficManagement", "begin:"+dataType);
		HttpUtil httpUtil=new HttpUtil();
		
		StringBuffer urlBuffer=new StringBuffer();
		urlBuffer.append(TrafficConfig.getBaseUrl());
		// Each pair is prefixed with "&", never "?", keys are appended as given and values URL-encoded; an
		// empty map leaves the base URL unchanged, and a null map throws here.
		Set<String> keySet=params.keySet();
		for(String key:keySet){
			urlBuffer.append("&");
			urlBuffer.append(key);
			urlBuffer.append("=");
			urlBuffer.append(Uri.encode(params.get(key)));
		}
		
		// The complete URL, with its encoded pairs, is the only input to the request.
		String jsonStr=httpUtil.requestUrl(urlBuffer.toString());
		Log.d("ServerProcess", "getData.result:"+jsonStr);
		Map<String,Method> setMethodMap=mapAnnotatedMethods(clazz);
		
		JsonMapper jsonMapper=JsonMapper.getInstance();
		Object data=jsonMapper.parseObjectText(jsonStr, clazz,setMethodMap);
		if(dataAcceptor!=null){
			dataAcceptor.acceptData(dataType, data);
		}
		Log.d("trafficManagement", "end:"+dataType);
		return data;
	}

	/**
	 * This is the GET counterpart of postList. It returns null without notifying the acceptor when
	 * the response is null or blank.
	 */
	public static List getList(short dataType,Class<?> clazz,Map<String,String> params,DataAcceptor dataAcceptor){
		Log.d("trafficManagement", "begin:"+dataType);
		List dataList=null;
		
		HttpUtil httpUtil=new HttpUtil();
		
		StringBuffer urlBuffer=new StringBuffer();
		urlBuffer.append(TrafficConfig.getBaseUrl());
		// Each pair is prefixed with "&", never "?", keys are appended as given and values URL-encoded; an
		// empty map leaves the base URL unchanged, and a null map throws here.
		Set<String> keySet=params.keySet();
		for(String key:keySet){
			urlBuffer.append("&");
			urlBuffer.append(key);
			urlBuffer.append("=");
			urlBuffer.append(Uri.encode(params.get(key)));
		}
		Log.d("networkAcclert", "url:"+urlBuffer.toString());
		String jsonStr=httpUtil.requestUrl(urlBuffer.toString());
		Log.d("ServerProcess", "getData.result:"+jsonStr);
		Map<String,Method> setMethodMap=mapAnnotatedMethods(clazz);
		if((jsonStr!=null)&&(jsonStr.trim().length()!=0)){
			Log.d("trafficManagement", "jsonStr:"+jsonStr);
			JsonMapper jsonMapper=JsonMapper.getInstance();
			dataList=(List)jsonMapper.parseList(jsonStr, ArrayList.class, clazz, setMethodMap);
			
			if(dataAcceptor!=null){
				dataAcceptor.acceptData(dataType, dataList);
			}
		}
		Log.d("trafficManagement", "end:"+dataType);
		return dataList;
	}
	
}
