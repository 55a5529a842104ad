package com.pelvomex.xiaoniuandroid.interfaces;

import com.google.gson.JsonObject;

/**
 * Evaluate view interface.
 */
public interface EvaluateViewInterface extends NetWorkInterface<JsonObject>{

}
