/*
 * Maps Android permission strings to enum constants. Any string without a match, including null,
 * resolves to UNKNOWN_PERMISSION.
 */
package com.lorbelio.weshare.ui.base;

public enum Permission {

    CONTACTS("android.permission.READ_CONTACTS"),
    SD_CARD("android.permission.READ_EXTERNAL_STORAGE"),
    CAMERA("android.permission.CAMERA"),
    GPS("android.permission.ACCESS_FINE_LOCATION"),
    UNKNOWN_PERMISSION("UNKNOWN_PERMISSION");


    private final String name;

    Permission(String name){
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Linear scan over all constants. The first constant whose name equals the input wins, and
     * UNKNOWN_PERMISSION is the fallback.
     */
    public static Permission fromName(String name) {
        for (Permission item : Permission.values()) {
            if(item.getName().equals(name)) {
                return item;
            }
        }

        return UNKNOWN_PERMISSION;
    }
}
