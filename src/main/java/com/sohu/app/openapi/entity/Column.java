/*
 * Holds one column read from data: its id, name, type, layout, the category code it jumps to and a
 * video URL. All fields are private with getters only.
 */
package com.sohu.app.openapi.entity;

public class Column {
    public static final int TYPE_FOCUS = 1;
    @Deprecated
    public static final int TYPE_ACTIVITY = 2;
    public static final int TYPE_DEFAULT = 3;
    public static final int TYPE_EDITOR_PICK = 4;
    /**
     * Layout codes reuse the numbers 3 and 4 that the type codes also use, so compare layout only
     * with LAYOUT_* and columnType only with TYPE_*.
     */
    public static final int LAYOUT_HORIZONTAL = 3;
    public static final int LAYOUT_VERTICAL = 4;
    private int columnId;
    private String name;
    private int columnType;
    private int jumpcateCode;
    private int layout;
    private String video_url;

    public int getColumnId() {
        return this.columnId;
    }

    public int getColumnType() {
        return this.columnType;
    }

    public int getJumpcateCode() {
        return this.jumpcateCode;
    }

    public int getLayout() {
        return this.layout;
    }

    public String getName() {
        return this.name;
    }

    public String getVideoUrl() {
        return this.video_url;
    }
}
