package com.sohu.app.entity;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 本地文件对象
 */
public class LocalFile implements Serializable
{
	/**
	 * Serializable entry for a local file or folder in a listing. Folders use childSize and
	 * firstChildName, and preloaded entries carry PreloadData.
	 */
	public static final String TAG = "LocalFile";
	/**
	 * Keep this value unchanged so previously serialized instances still deserialize; a different
	 * value makes reading them fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -5579836263538218982L;
	/**
	 * 类型-目录
	 */
	public static final int TYPE_DIRECTOTY = 1;
	/**
	 * 类型-文件
	 */
	public static final int TYPE_FILE = 2;
	
	// 文件内部使用
	/**
	 * 文件-支持的格式
	 */
	public static final int TYPE_FILE_SUPPORT = 3;
	/**
	 * 文件-不支持的格式
	 */
	public static final int TYPE_FILE_NOT_SUPPORT = 4;
	
	/**
	 * 文件名
	 */
	private String name;
	/**
	 * 文件路径
	 */
	private String path;
	/**
	 * 父文件路径
	 */
	private String parentPath;
	/**
	 * 文件大小
	 */
	private long size;
	/**
	 * 文件类型: <br>
	 * 1)文件夹: TYPE_DIRECTOTY <br>
	 * 2)文件: TYPE_FILE
	 * 
	 */
	private int type;
	/**
	 * 子文件总数
	 */
	private int childSize;
	/**
	 * 文件夹下第一个文件的名称
	 */
	private String firstChildName;
	/**
	 * 预加载数据
	 */
	private PreloadData preloadData;
	
	

	/**
	 * @return the childSize
	 */
	public int getChildSize(){
    	return childSize;
    }

	/**
	 * @return the firstChildName
	 */
	public String getFirstChildName(){
    	return firstChildName;
    }

	/**
	 * @return the name
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * @return the parentPath
	 */
	public String getParentPath()
	{
		return parentPath;
	}

	/**
	 * @return the path
	 */
	public String getPath()
	{
		return path;
	}

	/**
	 * @return the preloadData
	 */
	public PreloadData getPreloadData(){
    	return preloadData;
    }

	/**
	 * @return the size
	 */
	public long getSize()
	{
		return size;
	}
	
	/**
	 * Builds an int sort key from the name without its last extension. If digits are present, the
	 * last digit run counts by its numeric value. For example, "ep9.mp4" gives hash("ep") + 9 and
	 * "ep12.mp4" gives hash("ep") + 12, so their keys differ by exactly 3. Without digits the key
	 * is the base name's hashCode. A null name throws.
	 */
	public  int getSortCode(){
		String _fileName = name;
		
		// Only the last dot counts: "a.b.mp4" keeps "a.b", and a name without a dot is used whole.
		int lastIndex = _fileName.lastIndexOf(".");
		if(lastIndex >= 0){
		_fileName = _fileName.substring(0,lastIndex);
		}
		
		Pattern pattern = Pattern.compile("(\\d+)");
		Matcher matcher = pattern.matcher(_fileName);
		
        boolean containsDigtial = false;
        String before = "";
        String number = "";
        String end = "";
        
        int hash = _fileName.hashCode();
    
        // Each match overwrites before, number and end, so only the last digit run is used;
        // earlier runs stay inside before.
        while(matcher.find()){
        	
        	int index =-1;
        	containsDigtial = true;

        	number = matcher.group().toString();

        	// No digits follow the last run, so lastIndexOf lands on its start.
        	index = _fileName.lastIndexOf(number);
        	
        	before =  _fileName.substring(0, index);
        	try{
		       // Leading zeros drop out, so "007" and "7" both give 7. Runs too long for an int
		       // throw here and fall back to the string's hashCode.
		       hash = Integer.valueOf(number).hashCode();
        	}catch(Exception e){
        		
        		hash = number.hashCode();

        		e.printStackTrace();
        	}
        	

        	end = _fileName.substring(matcher.end());
        	
        };
        
        if(containsDigtial){
        	
            int codeBefore = before.hashCode();
            int codeEnd = end.hashCode();

            // The int sum may wrap. Keys only line up names sharing prefix and suffix, and
            // different names can share a key.
            hash = codeBefore + hash + codeEnd;
        }

        return hash;
	}

	/**
	 * @return the type
	 */
	public int getType()
	{
		return type;
	}
	
	/**
	 * @return the preloadData != null
	 */
	public boolean isFromPreload(){
		boolean isFromPreload = preloadData != null;
    	return isFromPreload;
    }

	/**
	 * @param childSize the childSize to set
	 */
	public void setChildSize(int childSize){
    	this.childSize = childSize;
    }

	/**
	 * @param firstChildName the firstChildName to set
	 */
	public void setFirstChildName(String firstChildName){
    	this.firstChildName = firstChildName;
    }

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * @param parentPath
	 *            the parentPath to set
	 */
	public void setParentPath(String parentPath)
	{
		this.parentPath = parentPath;
	}

	/**
	 * @param path
	 *            the path to set
	 */
	public void setPath(String path)
	{
		this.path = path;
	}

	/**
	 * @param preloadData the preloadData to set
	 */
	public void setPreloadData(PreloadData preloadData){
    	this.preloadData = preloadData;
    }

	/**
	 * @param size
	 *            the size to set
	 */
	public void setSize(long size)
	{
		this.size = size;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(int type)
	{
		this.type = type;
	}
	
	/**
	 * 
	 * @ClassName: PreloadData
	 * @Description: 预加载数据
	 */
	public static class PreloadData implements Serializable{
		/**
		 * 序列ID
		 */
		private static final long serialVersionUID = -1556657037243494105L;
		
		/**
		 * 分类ID
		 */
		private int cid;
		
		/**
		 * 视频Title
		 */
		private String videoTitle;
		
		/**
		 * 视频时长
		 */
		private String duration = "";
		
		/**
		 * 图片路径
		 */
		private String picPath;
		
		/**
		 * 专辑ID
		 */
		private long sid;
	
		/**
		 * 视频ID
		 */
		private long vid;
		
		/**
		 * 视频url
		 */
		private String url;
		
		/**
		 * 集数
		 */
		private int ji;
		
		/**
		 * 清晰度
		 */
		private int definitionId = 0;

		/**
		 * @return the cid
		 */
		public int getCid(){
        	return cid;
        }

		/**
		 * @return the definitionId
		 */
		public int getDefinitionId(){
        	return definitionId;
        }

		/**
		 * @return the duration
		 */
		public String getDuration(){
        	return duration;
        }

		/**
		 * @return the ji
		 */
		public int getJi(){
        	return ji;
        }

		/**
		 * @return the picPath
		 */
		public String getPicPath(){
        	return picPath;
        }

		/**
		 * @return the sid
		 */
		public long getSid(){
        	return sid;
        }

		/**
		 * @return the url
		 */
		public String getUrl(){
        	return url;
        }

		/**
		 * @return the vid
		 */
		public long getVid(){
        	return vid;
        }

		/**
		 * @return the videoTitle
		 */
		public String getVideoTitle(){
        	return videoTitle;
        }

		/**
		 * @param cid the cid to set
		 */
		public void setCid(int cid){
        	this.cid = cid;
        }

		/**
		 * @param definitionId the definitionId to set
		 */
		public void setDefinitionId(int definitionId){
        	this.definitionId = definitionId;
        }

		/**
		 * @param duration the duration to set
		 */
		public void setDuration(String duration){
        	this.duration = duration;
        }

		/**
		 * @param ji the ji to set
		 */
		public void setJi(int ji){
        	this.ji = ji;
        }

		/**
		 * @param picPath the picPath to set
		 */
		public void setPicPath(String picPath){
        	this.picPath = picPath;
        }

		/**
		 * @param sid the sid to set
		 */
		public void setSid(long sid){
        	this.sid = sid;
        }

		/**
		 * @param url the url to set
		 */
		public void setUrl(String url){
        	this.url = url;
        }

		/**
		 * @param vid the vid to set
		 */
		public void setVid(long vid){
        	this.vid = vid;
        }

		/**
		 * @param videoTitle the videoTitle to set
		 */
		public void setVideoTitle(String videoTitle){
        	this.videoTitle = videoTitle;
        }

	
		
	}

}
