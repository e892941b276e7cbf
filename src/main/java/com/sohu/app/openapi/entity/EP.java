/*
 * Serializable pair of two strings, k and v, with static helpers that build a copy of a pair.
 */
package com.sohu.app.openapi.entity;

import java.io.Serializable;

public class EP implements Serializable {
    private static final long serialVersionUID = -8626957513032801227L;

    private String k;
    private String v;
    
    
    /**
     * Returns a new EP holding the same k and v references; a null argument throws
     * NullPointerException.
     */
    public static EP convert(EP kv){
        EP  convert= new EP();
        convert.setK(kv.getK());
        convert.setV(kv.getV());
        return convert;
    }
    
    /**
     * Builds the same field-by-field copy as convert.
     */
    public static EP convertToOld(EP kv){
        EP  convert= new EP();
        convert.setK(kv.getK());
        convert.setV(kv.getV());
        return convert;
    }
    public String getK() {
        return k;
    }

    public String getV() {
        return v;
    }

    public void setK(String k) {
        this.k = k;
    }

    public void setV(String v) {
        this.v = v;
    }

}
