/*
 * Turns a string's bytes, in the platform default charset, into lowercase MD5 hex; both public
 * methods share the private helper that builds the 32-character text.
 */
package com.talletia.component.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

	public static String md5Short16(String str){
		 StringBuffer buf = md5Buffer(str);
		 // Keeps the middle 16 of the 32 hex characters, indexes 8 to 23.
		 return buf.toString().substring(8, 24);
	}
	
	public static String md5Hex(String str){
		 StringBuffer buf = md5Buffer(str);
		 return buf.toString();
	}
	
	private static StringBuffer md5Buffer(String str){
		StringBuffer buf = new StringBuffer("");  
		try{
		   MessageDigest md = MessageDigest.getInstance("MD5");
		   md.update(str.getBytes());
		   byte b[] = md.digest();
			 
		   int i;
			 
		   for (int offset = 0; offset < b.length; offset++) {
                i = b[offset];
                // Java bytes are signed, so -1 becomes 255 and prints as ff; a value below 16 gets
                // a leading zero, so 10 prints as 0a.
                if (i < 0)
                    i += 256;
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
           }
		}catch(NoSuchAlgorithmException e){  
			 e.printStackTrace();  
			 buf = null;
		}  
		return buf;
	}
}
