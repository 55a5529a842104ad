package com.pelvomex.xiaoniuandroid.interfaces;

import com.google.gson.JsonObject;

/**
 * complaint view interface.
 */
public interface ComplaintViewInterface extends NetWorkInterface<JsonObject>{

}
