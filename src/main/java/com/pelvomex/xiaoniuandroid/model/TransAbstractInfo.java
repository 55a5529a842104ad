/*
 * Declares an empty Serializable type with no fields or behaviour.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

public class TransAbstractInfo implements Serializable{
}
