/*
 * Base model whose serverId Gson fills from the JSON key "id".
 */
package com.eltevel.core.models;

import com.google.gson.annotations.SerializedName;

public class BaseModel {
    @SerializedName("id")
    public int serverId;
}
